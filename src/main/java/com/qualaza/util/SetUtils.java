/*
 * Set intersection, difference and union, each built in a new HashSet copied from set1 and then
 * narrowed or widened by set2, leaving both arguments unchanged.
 */
package com.qualaza.util;

import java.util.HashSet;
import java.util.Set;

public class SetUtils {
    public static Set<Object> intersection(Set<?> set1, Set<?> set2) {
        Set<Object> result = new HashSet<>(set1);
        result.retainAll(set2);
        return result;
    }

    public static Set<Object> difference(Set<?> set1, Set<?> set2) {
        Set<Object> result = new HashSet<>(set1);
        result.removeAll(set2);
        return result;
    }

    public static Set<Object> union(final Set<?> set1, final Set<?> set2) {
        Set<Object> result = new HashSet<>(set1);
        result.addAll(set2);
        return result;
    }
}

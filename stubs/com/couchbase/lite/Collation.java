// Part of the stand-in for Couchbase Lite 1.x: orders view keys the way Couchbase Lite's JSON collation does:
// null < false < true < numbers < strings (Unicode collation) < arrays < objects.
package com.couchbase.lite;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Collation implements Comparator<Object> {

    private final Collator strings = Collator.getInstance(Locale.ROOT);

    Collation() {
        strings.setStrength(Collator.TERTIARY);
    }

    @Override
    public int compare(Object a, Object b) {
        int rankA = rank(a);
        int rankB = rank(b);
        if (rankA != rankB) {
            return rankA < rankB ? -1 : 1;
        }
        switch (rankA) {
            case 0:
                return 0;
            case 1:
                return Boolean.compare((Boolean) a, (Boolean) b);
            case 2:
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            case 3:
                return strings.compare(a.toString(), b.toString());
            case 4:
                return compareLists(asList(a), asList(b));
            default:
                return compareMaps((Map<?, ?>) a, (Map<?, ?>) b);
        }
    }

    private static int rank(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Boolean) {
            return 1;
        }
        if (value instanceof Number) {
            return 2;
        }
        if (value instanceof Iterable || value instanceof Object[]) {
            return 4;
        }
        if (value instanceof Map) {
            return 5;
        }
        return 3;
    }

    private static List<Object> asList(Object value) {
        List<Object> list = new ArrayList<>();
        if (value instanceof Object[]) {
            for (Object item : (Object[]) value) {
                list.add(item);
            }
        } else {
            for (Object item : (Iterable<?>) value) {
                list.add(item);
            }
        }
        return list;
    }

    private int compareLists(List<Object> a, List<Object> b) {
        for (int i = 0; i < Math.min(a.size(), b.size()); i++) {
            int result = compare(a.get(i), b.get(i));
            if (result != 0) {
                return result;
            }
        }
        return Integer.compare(a.size(), b.size());
    }

    private int compareMaps(Map<?, ?> a, Map<?, ?> b) {
        Iterator<? extends Map.Entry<?, ?>> itA = a.entrySet().iterator();
        Iterator<? extends Map.Entry<?, ?>> itB = b.entrySet().iterator();
        while (itA.hasNext() && itB.hasNext()) {
            Map.Entry<?, ?> entryA = itA.next();
            Map.Entry<?, ?> entryB = itB.next();
            int result = strings.compare(String.valueOf(entryA.getKey()), String.valueOf(entryB.getKey()));
            if (result == 0) {
                result = compare(entryA.getValue(), entryB.getValue());
            }
            if (result != 0) {
                return result;
            }
        }
        return Integer.compare(a.size(), b.size());
    }
}

// Stand-in for Couchbase Lite 1.x (com.couchbase.lite.util.TextUtils): joins tokens with a delimiter.
package com.couchbase.lite.util;

public final class TextUtils {

    private TextUtils() {
    }

    public static String join(CharSequence delimiter, Iterable<?> tokens) {
        StringBuilder joined = new StringBuilder();
        boolean first = true;
        for (Object token : tokens) {
            if (!first) {
                joined.append(delimiter);
            }
            joined.append(token);
            first = false;
        }
        return joined.toString();
    }
}

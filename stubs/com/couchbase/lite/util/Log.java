// Stand-in for Couchbase Lite 1.x (com.couchbase.lite.util.Log): the debug log call the app uses, passed on to
// Android's log.
package com.couchbase.lite.util;

public final class Log {

    private Log() {
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}

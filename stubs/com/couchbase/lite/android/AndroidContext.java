// Stand-in for Couchbase Lite 1.x (com.couchbase.lite.android.AndroidContext): wraps an Android context so the
// replacement Manager keeps its databases in the app's files directory.
package com.couchbase.lite.android;

import com.couchbase.lite.Context;

import java.io.File;

public class AndroidContext implements Context {

    private final android.content.Context wrappedContext;

    public AndroidContext(android.content.Context wrappedContext) {
        this.wrappedContext = wrappedContext;
    }

    @Override
    public File getFilesDir() {
        return wrappedContext.getFilesDir();
    }
}

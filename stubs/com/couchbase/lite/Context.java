// Stand-in for Couchbase Lite 1.x (com.couchbase.lite.Context): the platform context a Manager opens its databases
// under. Only what the replacement Manager needs.
package com.couchbase.lite;

import java.io.File;

public interface Context {

    /** The directory the manager keeps its databases in. */
    File getFilesDir();
}

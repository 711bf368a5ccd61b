// Stand-in for Couchbase Lite 1.x (com.couchbase.lite.Manager): opens named databases in the context's files
// directory, each one kept in "<name>.cblite2/db.sqlite3" (the file the app's backup alarm copies).
package com.couchbase.lite;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class Manager {

    public static final ManagerOptions DEFAULT_OPTIONS = new ManagerOptions();

    // One Database object per file in the process, so that every Manager shares the same connection and views.
    private static final Map<String, Database> OPEN_DATABASES = new HashMap<>();

    private final File directory;

    public Manager(Context context, ManagerOptions options) throws IOException {
        this.directory = context.getFilesDir();
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Cannot create the directory " + directory);
        }
    }

    /** Returns the named database, creating it if it does not exist yet and opening it if it was closed. */
    public Database getDatabase(String name) throws CouchbaseLiteException {
        // Only an empty name fails here; Couchbase Lite also rejects names with uppercase letters.
        if (name == null || name.isEmpty()) {
            throw new CouchbaseLiteException("Invalid database name");
        }
        File databaseDir = new File(directory, name + ".cblite2");
        Database database;
        synchronized (OPEN_DATABASES) {
            database = OPEN_DATABASES.get(databaseDir.getAbsolutePath());
            if (database == null) {
                database = new Database(name, databaseDir);
                OPEN_DATABASES.put(databaseDir.getAbsolutePath(), database);
            }
        }
        if (!database.isOpen()) {
            database.open();
        }
        return database;
    }
}

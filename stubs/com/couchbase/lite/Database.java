// Stand-in for Couchbase Lite 1.x (com.couchbase.lite.Database): a working replacement of the members the app
// uses. Documents and their revisions are kept as JSON in an Android SQLite file, <name>.cblite2/db.sqlite3.
// Views hold their map/reduce functions in memory (as Couchbase Lite does) and are run over the documents when
// queried.
package com.couchbase.lite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Database {

    static final String DB_FILE = "db.sqlite3";
    // Older revision bodies beyond this many per document are dropped, as a compaction would.
    private static final int MAX_REVISIONS = 20;

    private final String name;
    private final File directory;
    private final Map<String, View> views = new HashMap<>();
    private SQLiteDatabase sqlite;
    // Counts writes, so that a Document knows when its cached revision may be stale.
    private volatile long changeCount;

    Database(String name, File directory) {
        this.name = name;
        this.directory = directory;
    }

    /** Current revision of one document (live or deleted). */
    static final class Current {
        final String revId;
        final boolean deleted;
        final String json;

        Current(String revId, boolean deleted, String json) {
            this.revId = revId;
            this.deleted = deleted;
            this.json = json;
        }
    }

    public synchronized boolean isOpen() {
        return sqlite != null && sqlite.isOpen();
    }

    public synchronized void open() throws CouchbaseLiteException {
        if (isOpen()) {
            return;
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new CouchbaseLiteException("Cannot create the database directory " + directory);
        }
        try {
            sqlite = SQLiteDatabase.openOrCreateDatabase(new File(directory, DB_FILE), null);
            sqlite.execSQL("CREATE TABLE IF NOT EXISTS docs (doc_id TEXT PRIMARY KEY, rev_id TEXT NOT NULL, "
                    + "deleted INTEGER NOT NULL DEFAULT 0, json TEXT)");
            sqlite.execSQL("CREATE TABLE IF NOT EXISTS revs (sequence INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "doc_id TEXT NOT NULL, rev_id TEXT NOT NULL, deleted INTEGER NOT NULL DEFAULT 0, json TEXT)");
            sqlite.execSQL("CREATE INDEX IF NOT EXISTS revs_by_doc ON revs (doc_id)");
        } catch (SQLiteException e) {
            sqlite = null;
            throw new CouchbaseLiteException("Cannot open the database " + name, e);
        }
    }

    /** Closes the file. Map and reduce functions live only in memory, so they are dropped with it. */
    public synchronized boolean close() {
        if (sqlite != null) {
            sqlite.close();
            sqlite = null;
        }
        views.clear();
        changeCount++;
        return true;
    }

    /** Returns the named view, creating it (without functions) if it is not registered yet. */
    public synchronized View getView(String viewName) {
        View view = views.get(viewName);
        if (view == null) {
            view = new View(this, viewName);
            views.put(viewName, view);
        }
        return view;
    }

    /** Returns the named view only if it was registered since the database was opened. */
    public synchronized View getExistingView(String viewName) {
        return views.get(viewName);
    }

    /** Returns the document with this id; it is stored only once properties are put on it. */
    public Document getDocument(String documentId) {
        return new Document(this, documentId);
    }

    /** Returns the document with this id if it exists and is not deleted, else null. */
    public Document getExistingDocument(String documentId) {
        Current current = current(documentId);
        if (current == null || current.deleted) {
            return null;
        }
        return new Document(this, documentId);
    }

    /** A query over every live document, ordered by document id. */
    public Query createAllDocumentsQuery() {
        return new Query(this, null);
    }

    // ---------------------------------------------------------------- storage used by Document, View and Query

    long getChangeCount() {
        return changeCount;
    }

    private SQLiteDatabase sqlite() {
        if (sqlite == null) {
            throw new IllegalStateException("The database " + name + " is closed");
        }
        return sqlite;
    }

    synchronized Current current(String documentId) {
        try (Cursor cursor = sqlite().rawQuery("SELECT rev_id, deleted, json FROM docs WHERE doc_id = ?",
                new String[]{documentId})) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return new Current(cursor.getString(0), cursor.getInt(1) != 0, cursor.getString(2));
        }
    }

    /** Live documents as (doc id, rev id, json) rows, ordered by doc id. */
    synchronized List<String[]> liveDocuments() {
        List<String[]> rows = new ArrayList<>();
        try (Cursor cursor = sqlite().rawQuery(
                "SELECT doc_id, rev_id, json FROM docs WHERE deleted = 0 ORDER BY doc_id", null)) {
            while (cursor.moveToNext()) {
                rows.add(new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2)});
            }
        }
        return rows;
    }

    /** Revisions of a document, oldest first, as (rev id, deleted "1"/"0", json) rows. */
    synchronized List<String[]> revisions(String documentId) {
        List<String[]> rows = new ArrayList<>();
        try (Cursor cursor = sqlite().rawQuery(
                "SELECT rev_id, deleted, json FROM revs WHERE doc_id = ? ORDER BY sequence", new String[]{documentId})) {
            while (cursor.moveToNext()) {
                rows.add(new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2)});
            }
        }
        return rows;
    }

    /**
     * Adds a revision on top of the current one. parentRevId must name the current revision of a live document;
     * a new or deleted document takes no parent (or the deleted one's). Returns the new revision id.
     */
    synchronized String putRevision(String documentId, String parentRevId, String json, boolean deleted)
            throws CouchbaseLiteException {
        if (!isOpen()) {
            throw new CouchbaseLiteException("The database " + name + " is closed");
        }
        Current current = current(documentId);
        if (current != null && !current.deleted) {
            if (!current.revId.equals(parentRevId)) {
                throw new CouchbaseLiteException("Document update conflict: " + documentId);
            }
        } else if (parentRevId != null && (current == null || !current.revId.equals(parentRevId))) {
            throw new CouchbaseLiteException("Document not found: " + documentId);
        }
        int generation = current == null ? 1 : generation(current.revId) + 1;
        String revId = generation + "-" + digest((current == null ? "" : current.revId) + (deleted ? "D" : "") + json);

        SQLiteDatabase db = sqlite();
        db.beginTransaction();
        try {
            ContentValues rev = new ContentValues();
            rev.put("doc_id", documentId);
            rev.put("rev_id", revId);
            rev.put("deleted", deleted ? 1 : 0);
            rev.put("json", json);
            db.insertOrThrow("revs", null, rev);
            db.execSQL("DELETE FROM revs WHERE doc_id = ? AND sequence NOT IN "
                            + "(SELECT sequence FROM revs WHERE doc_id = ? ORDER BY sequence DESC LIMIT " + MAX_REVISIONS + ")",
                    new Object[]{documentId, documentId});
            ContentValues doc = new ContentValues();
            doc.put("doc_id", documentId);
            doc.put("rev_id", revId);
            doc.put("deleted", deleted ? 1 : 0);
            doc.put("json", json);
            db.insertWithOnConflict("docs", null, doc, SQLiteDatabase.CONFLICT_REPLACE);
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            throw new CouchbaseLiteException("Cannot save the document " + documentId, e);
        } finally {
            db.endTransaction();
            changeCount++;
        }
        return revId;
    }

    /** Removes a document and all its revisions, leaving no trace. */
    synchronized void purge(String documentId) throws CouchbaseLiteException {
        if (!isOpen()) {
            throw new CouchbaseLiteException("The database " + name + " is closed");
        }
        SQLiteDatabase db = sqlite();
        db.beginTransaction();
        try {
            db.delete("revs", "doc_id = ?", new String[]{documentId});
            db.delete("docs", "doc_id = ?", new String[]{documentId});
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            throw new CouchbaseLiteException("Cannot purge the document " + documentId, e);
        } finally {
            db.endTransaction();
            changeCount++;
        }
    }

    static int generation(String revId) {
        int dash = revId.indexOf('-');
        try {
            return Integer.parseInt(dash < 0 ? revId : revId.substring(0, dash));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

// Stand-in for Couchbase Lite 1.x (com.couchbase.lite.Document): a document of the replacement database, with
// the members the app uses: properties of the current revision, saving new properties (the _rev of the current
// revision must be given to update a live document, as Couchbase Lite requires), revision history, delete
// (leaves a deletion revision) and purge (removes every trace).
package com.couchbase.lite;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Document {

    private final Database database;
    private final String documentId;
    private SavedRevision currentRevision;
    private long loadedAt = -1;

    Document(Database database, String documentId) {
        this.database = database;
        this.documentId = documentId;
    }

    public String getId() {
        return documentId;
    }

    /** The properties of the current revision (with _id and _rev), or null if the document is new or deleted. */
    public Map<String, Object> getProperties() {
        SavedRevision revision = currentRevision();
        return revision == null ? null : revision.getProperties();
    }

    public Object getProperty(String key) {
        Map<String, Object> properties = getProperties();
        return properties == null ? null : properties.get(key);
    }

    /** Saves the properties as a new revision. "_rev" must name the current revision when the document exists. */
    public SavedRevision putProperties(Map<String, Object> properties) throws CouchbaseLiteException {
        Object parent = properties.get("_rev");
        boolean deletion = Boolean.TRUE.equals(properties.get("_deleted"));
        String json = deletion ? "{}" : Json.write(properties);
        String revId = database.putRevision(documentId, parent == null ? null : parent.toString(), json, deletion);
        SavedRevision revision = new SavedRevision(documentId, revId, deletion, json);
        remember(deletion ? null : revision);
        return revision;
    }

    /** The stored revisions of this document, oldest first, ending with the current one. */
    public List<SavedRevision> getRevisionHistory() throws CouchbaseLiteException {
        List<SavedRevision> history = new ArrayList<>();
        try {
            for (String[] row : database.revisions(documentId)) {
                history.add(new SavedRevision(documentId, row[0], "1".equals(row[1]), row[2]));
            }
        } catch (IllegalStateException e) {
            throw new CouchbaseLiteException(e.getMessage(), e);
        }
        return history;
    }

    /** Deletes the document by adding a deletion revision; it then no longer shows in queries. */
    public boolean delete() throws CouchbaseLiteException {
        SavedRevision revision = currentRevision();
        if (revision == null) {
            throw new CouchbaseLiteException("Document not found: " + documentId);
        }
        database.putRevision(documentId, revision.getRevisionId(), "{}", true);
        remember(null);
        return true;
    }

    /** Removes the document and its history from the database. */
    public void purge() throws CouchbaseLiteException {
        database.purge(documentId);
        remember(null);
    }

    private synchronized void remember(SavedRevision revision) {
        currentRevision = revision;
        loadedAt = database.getChangeCount();
    }

    private synchronized SavedRevision currentRevision() {
        long changes = database.getChangeCount();
        if (loadedAt != changes) {
            Database.Current current = database.current(documentId);
            currentRevision = current == null || current.deleted
                    ? null : new SavedRevision(documentId, current.revId, false, current.json);
            loadedAt = changes;
        }
        return currentRevision;
    }
}

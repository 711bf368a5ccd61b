// Stand-in for Couchbase Lite 1.x (com.couchbase.lite.QueryRow): one row of a query result.
package com.couchbase.lite;

public class QueryRow {

    private final Database database;
    private final Object key;
    private final Object value;
    private final String documentId;

    QueryRow(Database database, Object key, Object value, String documentId) {
        this.database = database;
        this.key = key;
        this.value = value;
        this.documentId = documentId;
    }

    /**
     * Package-private here; Couchbase Lite's QueryRow.getKey is public.
     */
    Object getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    /** The id of the document that emitted the row; null for a reduced row. */
    public String getDocumentId() {
        return documentId;
    }

    /** The document that emitted the row; null for a reduced row. */
    public Document getDocument() {
        return documentId == null ? null : database.getDocument(documentId);
    }
}

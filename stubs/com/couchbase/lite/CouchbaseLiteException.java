// Stand-in for Couchbase Lite 1.x (com.couchbase.lite.CouchbaseLiteException): the checked error of the
// replacement database (not found, conflict, closed database, storage failure).
package com.couchbase.lite;

public class CouchbaseLiteException extends Exception {

    /**
     * Holds no Status, unlike Couchbase Lite's getCBLStatus.
     */
    public CouchbaseLiteException(String message) {
        super(message);
    }

    public CouchbaseLiteException(String message, Throwable cause) {
        super(message, cause);
    }
}

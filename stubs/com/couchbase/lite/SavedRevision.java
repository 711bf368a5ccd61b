// Stand-in for Couchbase Lite 1.x (com.couchbase.lite.SavedRevision): one stored revision of a document, with
// its properties (including _id and _rev, and _deleted for a deletion).
package com.couchbase.lite;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class SavedRevision {

    private final String documentId;
    private final String revisionId;
    private final boolean deletion;
    private final Map<String, Object> properties;

    SavedRevision(String documentId, String revisionId, boolean deletion, String json) {
        this.documentId = documentId;
        this.revisionId = revisionId;
        this.deletion = deletion;
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("_id", documentId);
        map.put("_rev", revisionId);
        if (deletion) {
            map.put("_deleted", true);
        } else {
            map.putAll(Json.read(json));
        }
        this.properties = Collections.unmodifiableMap(map);
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    String getDocumentId() {
        return documentId;
    }

    String getRevisionId() {
        return revisionId;
    }

    /**
     * Package-private here; Couchbase Lite's revisions expose isDeletion publicly.
     */
    boolean isDeletion() {
        return deletion;
    }
}

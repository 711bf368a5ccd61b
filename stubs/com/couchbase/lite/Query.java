// Stand-in for Couchbase Lite 1.x (com.couchbase.lite.Query): a query on a view, or on all documents. The only
// option the app sets is the list of keys. A view query runs the map function over every live document, orders
// the rows by key (Couchbase's collation: null, booleans, numbers, strings, arrays, objects) and then document
// id, keeps the rows whose key is one of the given keys (in the order of the keys), and, when the view has a
// reduce function, reduces them all into one row.
package com.couchbase.lite;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {

    private static final String TAG = "Query";

    private final Database database;
    private final View view;
    private List<Object> keys;

    Query(Database database, View view) {
        this.database = database;
        this.view = view;
    }

    public void setKeys(List<Object> keys) {
        this.keys = keys;
    }

    public QueryEnumerator run() throws CouchbaseLiteException {
        if (!database.isOpen()) {
            throw new CouchbaseLiteException("The database is closed");
        }
        List<String[]> documents;
        try {
            documents = database.liveDocuments();
        } catch (IllegalStateException e) {
            throw new CouchbaseLiteException(e.getMessage(), e);
        }
        return view == null ? allDocuments(documents) : viewRows(documents);
    }

    private QueryEnumerator allDocuments(List<String[]> documents) {
        List<QueryRow> rows = new ArrayList<>();
        for (String[] document : documents) {
            Map<String, Object> value = new LinkedHashMap<>();
            value.put("rev", document[1]);
            rows.add(new QueryRow(database, document[0], value, document[0]));
        }
        return new QueryEnumerator(selectKeys(rows, new Collation()));
    }

    private QueryEnumerator viewRows(List<String[]> documents) throws CouchbaseLiteException {
        Mapper mapper = view.getMap();
        if (mapper == null) {
            throw new CouchbaseLiteException("The view " + view.getName() + " has no map function");
        }
        final List<QueryRow> rows = new ArrayList<>();
        for (final String[] document : documents) {
            Map<String, Object> properties = new LinkedHashMap<>();
            properties.put("_id", document[0]);
            properties.put("_rev", document[1]);
            properties.putAll(Json.read(document[2]));
            try {
                mapper.map(Collections.unmodifiableMap(properties), new Emitter() {
                    @Override
                    public void emit(Object key, Object value) {
                        rows.add(new QueryRow(database, key, value, document[0]));
                    }
                });
            } catch (RuntimeException e) {
                // As in Couchbase Lite, a map function that throws on one document skips that document.
                Log.w(TAG, "Map function of " + view.getName() + " failed on " + document[0] + ": " + e);
            }
        }
        final Collation collation = new Collation();
        Collections.sort(rows, (a, b) -> {
            int byKey = collation.compare(a.getKey(), b.getKey());
            return byKey != 0 ? byKey : a.getDocumentId().compareTo(b.getDocumentId());
        });
        List<QueryRow> selected = selectKeys(rows, collation);

        Reducer reducer = view.getReduce();
        if (reducer == null || selected.isEmpty()) {
            return new QueryEnumerator(selected);
        }
        List<Object> rowKeys = new ArrayList<>();
        List<Object> rowValues = new ArrayList<>();
        for (QueryRow row : selected) {
            rowKeys.add(row.getKey());
            rowValues.add(row.getValue());
        }
        Object reduced = reducer.reduce(rowKeys, rowValues, false);
        List<QueryRow> result = new ArrayList<>();
        result.add(new QueryRow(database, null, reduced, null));
        return new QueryEnumerator(result);
    }

    /** Keeps, for each of the query's keys in turn, the rows with that key; all rows when no keys are set. */
    private List<QueryRow> selectKeys(List<QueryRow> rows, Collation collation) {
        if (keys == null) {
            return rows;
        }
        List<QueryRow> selected = new ArrayList<>();
        for (Object key : keys) {
            for (QueryRow row : rows) {
                if (collation.compare(key, row.getKey()) == 0) {
                    selected.add(row);
                }
            }
        }
        return selected;
    }
}

// Stand-in for Couchbase Lite 1.x (com.couchbase.lite.QueryEnumerator): the rows of a query result, in order.
package com.couchbase.lite;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class QueryEnumerator implements Iterator<QueryRow> {

    private final List<QueryRow> rows;
    private int nextRow;

    QueryEnumerator(List<QueryRow> rows) {
        this.rows = rows;
    }

    public int getCount() {
        return rows.size();
    }

    @Override
    public boolean hasNext() {
        return nextRow < rows.size();
    }

    @Override
    public QueryRow next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return rows.get(nextRow++);
    }
}

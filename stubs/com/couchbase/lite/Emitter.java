// Stand-in for Couchbase Lite 1.x (com.couchbase.lite.Emitter): receives the rows a map function emits.
package com.couchbase.lite;

public interface Emitter {

    void emit(Object key, Object value);
}

// Stand-in for Couchbase Lite 1.x (com.couchbase.lite.View): a named view holding its map (and optional reduce)
// function in memory. The replacement keeps no index: a query runs the map function over the live documents.
package com.couchbase.lite;

public class View {

    private final Database database;
    private final String name;
    private Mapper mapper;
    private Reducer reducer;
    private String version;

    View(Database database, String name) {
        this.database = database;
        this.name = name;
    }

    /** Sets the map function; returns true if the version differs from the one set before. */
    public boolean setMap(Mapper mapBlock, String version) {
        return setMapReduce(mapBlock, null, version);
    }

    /** Sets the map and reduce functions; returns true if the version differs from the one set before. */
    public boolean setMapReduce(Mapper mapBlock, Reducer reduceBlock, String version) {
        boolean changed = this.version == null || !this.version.equals(version);
        this.mapper = mapBlock;
        this.reducer = reduceBlock;
        this.version = version;
        return changed;
    }

    public Mapper getMap() {
        return mapper;
    }

    /**
     * Package-private here, like getName; both are public in Couchbase Lite.
     */
    Reducer getReduce() {
        return reducer;
    }

    String getName() {
        return name;
    }

    public Query createQuery() {
        return new Query(database, this);
    }
}

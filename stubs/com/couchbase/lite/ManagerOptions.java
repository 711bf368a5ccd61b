// Stand-in for Couchbase Lite 1.x (com.couchbase.lite.ManagerOptions): the options type of Manager.DEFAULT_OPTIONS.
// The replacement has no options to set.
package com.couchbase.lite;

public class ManagerOptions {
}

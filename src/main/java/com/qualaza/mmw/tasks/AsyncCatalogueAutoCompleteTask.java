/*
 * Runs a catalogue search off the UI thread for an autocomplete field and hands the matching
 * CatalogueItem list to a listener. The constructor opens a CatalogueItemAdaptor. doInBackground
 * escapes the typed text and picks one of four adaptor queries from the search type and whether a
 * whitelist was given. onPostExecute or onCancelled closes the adaptor again.
 */
package com.qualaza.mmw.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.qualaza.mmw.data.database.adaptors.CatalogueItemAdaptor;
import com.qualaza.mmw.models.menu.routes.customers.CatalogueItem;
import com.qualaza.mmw.tasks.results.CatalogueAutoCompleteListener;

import java.util.ArrayList;

public class AsyncCatalogueAutoCompleteTask extends AsyncTask<String, Integer, ArrayList<CatalogueItem>> {

    private final String tag = this.getClass().getSimpleName();
    private CatalogueAutoCompleteListener caller;
    private Context c;
    private CatalogueItemAdaptor catalogueItemAdaptor;
    private Boolean searchStartOnly;
    /**
     * When non-null, the whitelist restricts results and the blacklist is not consulted at all.
     */
    private final ArrayList<String> whitelist;
    private final ArrayList<String> blacklist;
    /**
     * The row limit is kept as a string because the adaptor queries take it that way. It defaults
     * to 30.
     */
    private String limitStr = "30";
    private String searchType;

    /**
     * The adaptor is opened on the constructing thread and stays open until the task finishes or
     * is cancelled.
     */
    public AsyncCatalogueAutoCompleteTask(CatalogueAutoCompleteListener caller, Context c, Boolean searchStartOnly, ArrayList<String> blacklist, ArrayList<String> whitelist, String searchType) {
        this.caller = caller;
        this.c = c;
        this.searchStartOnly = searchStartOnly;
        this.blacklist = blacklist;
        this.whitelist = whitelist;
        this.searchType = searchType;
        Log.d("PRODUCTCODESEARCH", "AsyncCatalogueAutoCompleteTask type - " + searchType);
        catalogueItemAdaptor = new CatalogueItemAdaptor(c);
        catalogueItemAdaptor.open();
    }

    @Override
    protected ArrayList<CatalogueItem> doInBackground(String... arg0) {
        // Only the first execute argument is used as the search text.
        String query = arg0[0];
        // Single quotes are doubled for SQL string literals, so "O'Neil" becomes "O''Neil".
        query = query.replace("'", "''");
        ArrayList<CatalogueItem> results;

        Log.d("PRODUCTCODESEARCH", "doInBackground type - " + searchType);

        // Only the exact value "name" searches by item name. Any other non-null type searches by
        // product.
        if (searchType.equals("name")) {
            if (whitelist != null) {
                Log.d("PRODUCTCODESEARCH", "query - whitelist name");
                results = catalogueItemAdaptor.getCatalogueItemWhiteList(query, limitStr, searchStartOnly, whitelist);
            } else {
                Log.d("PRODUCTCODESEARCH", "query - no whitelist name");
                results = catalogueItemAdaptor.getCatalogueItemLike(query, limitStr, searchStartOnly, blacklist);
            }
        } else {
            if (whitelist != null) {
                Log.d("PRODUCTCODESEARCH", "query - whitelist product");
                results = catalogueItemAdaptor.getCatalogueProductWhiteList(query, limitStr, searchStartOnly, whitelist);
            } else {
                Log.d("PRODUCTCODESEARCH", "query - no whitelist product");

                results = catalogueItemAdaptor.getCatalogueProductLike(query, limitStr, searchStartOnly, blacklist);
            }
        }
        return results;
    }

    protected void onCancelled() {
        catalogueItemAdaptor.close();
        super.onCancelled();
    }

    protected void onPostExecute(ArrayList<CatalogueItem> result) {
        catalogueItemAdaptor.close();
        this.caller.onCompletion(result);
    }

    public void setC(Context c) {
        this.c = c;
    }

    /**
     * This has to be called before execute for the new limit to reach the query. For example, 50
     * becomes "50".
     */
    public void setLimit(int limit) {
        limitStr = String.valueOf(limit);
    }

}

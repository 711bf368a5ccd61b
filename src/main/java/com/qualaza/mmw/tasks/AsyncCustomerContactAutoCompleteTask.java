/*
 * Searches customer contacts on a background thread and returns matches to a
 * CustomerContactAutoCompleteListener. Its lifecycle is the same as the customer search: the
 * adaptor is opened in the constructor and closed in onPostExecute or onCancelled.
 */
package com.qualaza.mmw.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.qualaza.mmw.data.database.adaptors.CustomerContactAdaptor;
import com.qualaza.mmw.models.menu.routes.customers.CustomerContact;
import com.qualaza.mmw.tasks.results.CustomerContactAutoCompleteListener;

import java.util.ArrayList;

public class AsyncCustomerContactAutoCompleteTask extends AsyncTask<String, Integer, ArrayList<CustomerContact>> {

    private final String tag = this.getClass().getSimpleName();
    private CustomerContactAutoCompleteListener caller;
    private Context c;
    private CustomerContactAdaptor customerAdaptor;
    private Boolean searchStartOnly;
    private String limitStr = "30";

    public AsyncCustomerContactAutoCompleteTask(CustomerContactAutoCompleteListener caller, Context c, Boolean searchStartOnly) {
        this.caller = caller;
        this.c = c;
        this.searchStartOnly = searchStartOnly;
        customerAdaptor = new CustomerContactAdaptor(c);
        customerAdaptor.open();
    }

    @Override
    protected ArrayList<CustomerContact> doInBackground(String... arg0) {
        String query = arg0[0];
        // Escapes single quotes for SQL. For example, "it's" becomes "it''s".
        query = query.replace("'", "''");
        // The adaptor receives the row limit, "30" unless setLimit changed it, and whether
        // matching is from the start only.
        return customerAdaptor.getCustomerContactLike(query, limitStr, searchStartOnly);
    }

    protected void onCancelled() {
        customerAdaptor.close();
        super.onCancelled();
    }

    /**
     * Runs on the UI thread, so the listener can update views directly.
     */
    protected void onPostExecute(ArrayList<CustomerContact> result) {
        customerAdaptor.close();
        this.caller.onCompletion(result);
    }

    public void setC(Context c) {
        this.c = c;
    }

    public void setLimit(int limit) {
        limitStr = String.valueOf(limit);
    }

}

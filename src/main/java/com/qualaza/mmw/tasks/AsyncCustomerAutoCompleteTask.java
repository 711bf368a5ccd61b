/*
 * Looks up customers matching typed text on a background thread and passes the list to a
 * CustomerAutoCompleteListener. The CustomerAdaptor opened in the constructor is closed when the
 * task completes or is cancelled.
 */
package com.qualaza.mmw.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.qualaza.mmw.data.database.adaptors.CustomerAdaptor;
import com.qualaza.mmw.models.menu.routes.customers.Customer;
import com.qualaza.mmw.tasks.results.CustomerAutoCompleteListener;

import java.util.ArrayList;

public class AsyncCustomerAutoCompleteTask extends AsyncTask<String, Integer, ArrayList<Customer>> {

    private final String tag = this.getClass().getSimpleName();
    private CustomerAutoCompleteListener caller;
    private Context c;
    private CustomerAdaptor customerAdaptor;
    private Boolean searchStartOnly;
    private String limitStr = "30";

    public AsyncCustomerAutoCompleteTask(CustomerAutoCompleteListener caller, Context c, Boolean searchStartOnly) {
        this.caller = caller;
        this.c = c;
        this.searchStartOnly = searchStartOnly;
        customerAdaptor = new CustomerAdaptor(c);
        customerAdaptor.open();
    }

    @Override
    protected ArrayList<Customer> doInBackground(String... arg0) {
        String query = arg0[0];
        // Doubles single quotes so the text is a valid SQL literal. For example, "D'Arcy" becomes
        // "D''Arcy".
        query = query.replace("'", "''");
        // searchStartOnly and limitStr, default "30", are forwarded to the adaptor's LIKE query.
        ArrayList<Customer> results = customerAdaptor.getCustomerLike(query, limitStr, searchStartOnly);
        return results;
    }

    protected void onCancelled() {
        customerAdaptor.close();
        super.onCancelled();
    }

    /**
     * Closes the adaptor before notifying, so the listener must not rely on it.
     */
    protected void onPostExecute(ArrayList<Customer> result) {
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

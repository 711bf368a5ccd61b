/*
 * Finds projects whose text contains the typed query, using the Room ProjectDao, and delivers them
 * to a ProjectAutoCompleteListener. A CustomerAdaptor is opened in the constructor and closed on
 * completion or cancellation.
 */
package com.qualaza.mmw.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.database.adaptors.CustomerAdaptor;
import com.qualaza.mmw.data.database.room.general.Project;
import com.qualaza.mmw.tasks.results.ProjectAutoCompleteListener;

import java.util.List;

public class AsyncProjectAutoCompleteTask extends AsyncTask<String, Integer, List<Project>> {

    private final String tag = this.getClass().getSimpleName();
    private ProjectAutoCompleteListener caller;
    private Context c;
    private CustomerAdaptor customerAdaptor;
    private Boolean searchStartOnly;
    private String limitStr = "30";

    public AsyncProjectAutoCompleteTask(ProjectAutoCompleteListener caller, Context c, Boolean searchStartOnly) {
        this.caller = caller;
        this.c = c;
        this.searchStartOnly = searchStartOnly;
        customerAdaptor = new CustomerAdaptor(c);
        customerAdaptor.open();
    }

    @Override
    protected List<Project> doInBackground(String... arg0) {
        String query = arg0[0];
        // Single quotes are doubled before the text is wrapped in wildcards.
        query = query.replace("'", "''");
        // Surrounding the text with "%" makes a contains match. For example, "road" becomes
        // "%road%" and matches "Old Road Works".
        List<Project> results = DataModel.getInstance().getRoomDb().ProjectDao().getProjectsLikeNL("%"+query+"%");
        return results;
    }

    protected void onCancelled() {
        customerAdaptor.close();
        super.onCancelled();
    }

    /**
     * The adaptor is closed here and in onCancelled, whichever ends the task.
     */
    protected void onPostExecute(List<Project> result) {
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

/*
 * Shows finished job documents in a list. onCreate sets up an empty adapter and starts
 * LoadCompletedDocumentsFromDatabase with the "COMPLETED" key. The loader calls back
 * onTaskComplete, whose documents replace the adapter contents.
 */
package com.qualaza.mmw.ui.support;

import android.os.Bundle;
import android.view.View;

import com.couchbase.lite.Document;
import com.qualaza.mmw.R;
import com.qualaza.mmw.databinding.ActivityCompletedJobsBinding;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.ui.old.MMWActivity;
import com.qualaza.mmw.ui.support.adapters.CompletedJobAdapter;
import com.qualaza.mmw.ui.support.adapters.LoadCompletedDocumentsFromDatabase;

import java.util.List;

/**
 * Support list of the finished job documents held in the local database, with the date each was
 * created, its id and the user it belongs to.
 */
public class CompletedJobsActivity extends MMWActivity implements AsyncTaskCompleteListener<List<Document>> {

    private ActivityCompletedJobsBinding mBinding;
    private CompletedJobAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityCompletedJobsBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mAdapter = new CompletedJobAdapter(this, R.layout.completed_job_item);
        mBinding.completedJobs.setAdapter(mAdapter);
        // The bar starts hidden and is handed to the loader below, with this activity as the
        // listener for the result.
        mBinding.progressBar.setVisibility(View.GONE);

        new LoadCompletedDocumentsFromDatabase(this, "COMPLETED", this, mBinding.progressBar).execute();
    }

    @Override
    public void onTaskComplete(List<Document> result) {
        // Clearing first means a repeated result replaces the list rather than appending to it; a
        // null result leaves the list empty.
        mAdapter.clear();
        if (result != null) {
            mAdapter.addAll(result);
        }
        mAdapter.notifyDataSetChanged();
    }
}

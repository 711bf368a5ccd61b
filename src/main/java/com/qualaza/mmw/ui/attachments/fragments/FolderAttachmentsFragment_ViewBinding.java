/*
 * Fills FolderAttachmentsFragment's list, progress bar and button-row fields from its inflated
 * view, and fails if any required view is missing or has another type. unbind sets the same three
 * fields back to null and may run only once. A second call throws IllegalStateException.
 */
package com.qualaza.mmw.ui.attachments.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;

public class FolderAttachmentsFragment_ViewBinding implements Unbinder {
    private FolderAttachmentsFragment target;

    public FolderAttachmentsFragment_ViewBinding(FolderAttachmentsFragment target, View source) {
        this.target = target;

        target.mFoldersList = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mFoldersList'", ListView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.top_progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mCustomLayout = Utils.findRequiredViewAsType(source, R.id.button_layout1, "field 'mCustomLayout'", CustomButtonLayout1.class);
    }

    @Override
    public void unbind() {
        FolderAttachmentsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing target before the fields means any later unbind call hits the exception above.
        this.target = null;

        target.mFoldersList = null;
        target.mProgressBar = null;
        target.mCustomLayout = null;
    }
}

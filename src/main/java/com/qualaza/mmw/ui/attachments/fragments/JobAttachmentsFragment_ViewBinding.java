/*
 * Connects the fragment's refresh and upload buttons to its fields and click methods. The
 * constructor looks up each required view, casts it into the fragment's field, and routes
 * debounced clicks to refresh or upload. unbind clears those fields and listeners, then clears the
 * inherited bindings.
 */
package com.qualaza.mmw.ui.attachments.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public class JobAttachmentsFragment_ViewBinding extends AbstractAttachmentsListFragment_ViewBinding {
    private JobAttachmentsFragment target;

    private View view7f0a0172;

    private View view7f0a0187;

    public JobAttachmentsFragment_ViewBinding(final JobAttachmentsFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView fails at once if the layout lacks the button, and the message names
        // both the field and the method.
        view = Utils.findRequiredView(source, R.id.buttonRefresh, "field 'mRefreshButton' and method 'refresh'");
        target.mRefreshButton = Utils.castView(view, R.id.buttonRefresh, "field 'mRefreshButton'", FontAwesomeButton.class);
        view7f0a0172 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.refresh(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonUploadNew, "field 'mUploadButton' and method 'upload'");
        target.mUploadButton = Utils.castView(view, R.id.buttonUploadNew, "field 'mUploadButton'", FontAwesomeButton.class);
        view7f0a0187 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.upload(p0);
            }
        });
    }

    @Override
    public void unbind() {
        JobAttachmentsFragment target = this.target;
        // A second call to unbind fails, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshButton = null;
        target.mUploadButton = null;

        view7f0a0172.setOnClickListener(null);
        view7f0a0172 = null;
        view7f0a0187.setOnClickListener(null);
        view7f0a0187 = null;

        super.unbind();
    }
}

/*
 * Binds the two buttons of FormAttachmentsFragment on top of the parent's bindings: each is looked
 * up as a required view, stored in the fragment's field and given a debouncing listener that calls
 * refresh or upload. unbind undoes this, then the parent's bindings, and works only once.
 */
package com.qualaza.mmw.ui.attachments.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public class FormAttachmentsFragment_ViewBinding extends AbstractAttachmentsListFragment_ViewBinding {
    private FormAttachmentsFragment target;

    private View viewRefresh;
    private View viewUpload;

    public FormAttachmentsFragment_ViewBinding(final FormAttachmentsFragment target, View source) {
        super(target,source);
        this.target = target;

        View view;
        // findRequiredView fails with this description when the layout lacks the id, so both
        // button ids must exist in the inflated layout.
        view = Utils.findRequiredView(source, R.id.buttonRefresh, "field 'mRefreshButton' and method 'refresh'");
        target.mRefreshButton = Utils.castView(view, R.id.buttonRefresh, "field 'mRefreshButton'", FontAwesomeButton.class);
        viewRefresh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.refresh(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.buttonUploadNew, "field 'mUploadButton' and method 'upload'");
        target.mUploadButton=Utils.castView(view, R.id.buttonUploadNew,"field 'mUploadButton'", FontAwesomeButton.class);
        viewUpload=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.upload(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FormAttachmentsFragment currentTarget = target;
        // target is nulled right after this check, so a second unbind throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        currentTarget.mRefreshButton = null;
        currentTarget.mUploadButton = null;

        // Listeners are removed so the views no longer call into a fragment whose bindings are
        // gone.
        viewRefresh.setOnClickListener(null);
        viewRefresh = null;

        viewUpload.setOnClickListener(null);
        viewUpload = null;

        super.unbind();
    }
}

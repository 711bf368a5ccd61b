/*
 * Connects CompanyAttachmentsFragment's refresh button to its field and click method, on top of
 * the parent class's bindings. The constructor finds the required view, casts it into
 * mButtonRefresh and installs a debouncing listener that calls refresh. unbind reverses this and
 * throws if called a second time.
 */
package com.qualaza.mmw.ui.attachments.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public class CompanyAttachmentsFragment_ViewBinding extends AbstractAttachmentsListFragment_ViewBinding {
    private CompanyAttachmentsFragment target;

    /**
     * Kept so that unbind can detach the click listener from the same view.
     */
    private View view7f09012e;

    public CompanyAttachmentsFragment_ViewBinding(final CompanyAttachmentsFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.buttonRefresh, "field 'mButtonRefresh' and method 'refresh'");
        target.mButtonRefresh = Utils.castView(view, R.id.buttonRefresh, "field 'mButtonRefresh'", FontAwesomeButton.class);
        this.view7f09012e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.refresh(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        CompanyAttachmentsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mButtonRefresh = null;

        this.view7f09012e.setOnClickListener(null);
        this.view7f09012e = null;

        // The parent's bindings are cleared last, after this class's own.
        super.unbind();
    }
}

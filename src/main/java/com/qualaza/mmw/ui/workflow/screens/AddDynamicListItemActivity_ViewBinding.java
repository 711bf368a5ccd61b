/*
 * Wires AddDynamicListItemActivity's continue button with ButterKnife. The constructor finds the
 * required view, stores it in the activity's mContinuteButton and routes debounced clicks to
 * onContinue, and unbind undoes this.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity_ViewBinding;

public class AddDynamicListItemActivity_ViewBinding extends WorkflowTypeActivity_ViewBinding {
    private AddDynamicListItemActivity target;

    private View view2131296535;

    public AddDynamicListItemActivity_ViewBinding(AddDynamicListItemActivity target) {
        // Without an explicit source view, the activity's window decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public AddDynamicListItemActivity_ViewBinding(final AddDynamicListItemActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.button_continue, "field 'mContinuteButton' and method 'onContinue'");
        target.mContinuteButton = Utils.castView(view, R.id.button_continue, "field 'mContinuteButton'", FontAwesomeButton.class);
        view2131296535 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContinue(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AddDynamicListItemActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContinuteButton = null;

        // The listener is cleared so the view no longer calls into the activity, then the base
        // bindings are released.
        view2131296535.setOnClickListener(null);
        view2131296535 = null;

        super.unbind();
    }
}

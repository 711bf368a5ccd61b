/*
 * Connects CallActivity's bound fields to the views in a layout and routes taps on the continue
 * button to onContinueClicked; unbind undoes this and may run only once per binding.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity_ViewBinding;

public class CallActivity_ViewBinding extends WorkflowTypeActivity_ViewBinding {
  private CallActivity target;

  private View continueButtonView;

  public CallActivity_ViewBinding(CallActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CallActivity_ViewBinding(final CallActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or of the wrong type, naming the field in the
    // message.
    target.mAdditionNoLayout = Utils.findRequiredViewAsType(source, R.id.layout_additional_numbers, "field 'mAdditionNoLayout'", LinearLayout.class);
    target.mDescriptionTxtViw = Utils.findRequiredViewAsType(source, R.id.textview_description, "field 'mDescriptionTxtViw'", TextView.class);
    target.mContactsTableLayoutt = Utils.findRequiredViewAsType(source, R.id.tablelayout_contacts, "field 'mContactsTableLayoutt'", TableLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button_continue, "field 'mContinueBtn' and method 'onContinueClicked'");
    target.mContinueBtn = Utils.castView(view, R.id.button_continue, "field 'mContinueBtn'", FontAwesomeButton.class);
    // The view is kept here so that unbind can still detach its listener after the target's field
    // is cleared.
    continueButtonView = view;
    // The debouncing listener ignores taps that come too close together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onContinueClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    CallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw instead of nulling the fields twice.
    this.target = null;

    target.mAdditionNoLayout = null;
    target.mDescriptionTxtViw = null;
    target.mContactsTableLayoutt = null;
    target.mContinueBtn = null;

    continueButtonView.setOnClickListener(null);
    continueButtonView = null;

    super.unbind();
  }
}

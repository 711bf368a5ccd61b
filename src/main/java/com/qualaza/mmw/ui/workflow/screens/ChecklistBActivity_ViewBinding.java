/*
 * Butter Knife binding for ChecklistBActivity. It finds the required continue view in the source
 * view, casts it to FontAwesomeButton, stores it on the activity field and routes debounced clicks
 * to onContinue. unbind clears the field and the listener, then hands over to the parent binding.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity_ViewBinding;

public class ChecklistBActivity_ViewBinding extends WorkflowTypeActivity_ViewBinding {
  private ChecklistBActivity target;

  private View view7f090117;

  public ChecklistBActivity_ViewBinding(ChecklistBActivity target) {
    // The decor view of the activity's window serves as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public ChecklistBActivity_ViewBinding(final ChecklistBActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_continue, "field 'mContinuteButton' and method 'onContinue'");
    target.mContinuteButton = Utils.castView(view, R.id.button_continue, "field 'mContinuteButton'", FontAwesomeButton.class);
    view7f090117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onContinue(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ChecklistBActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContinuteButton = null;

    view7f090117.setOnClickListener(null);
    view7f090117 = null;

    super.unbind();
  }
}

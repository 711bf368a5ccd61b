/*
 * Binds eleven views from a root view onto ViewBActivity's fields: a CustomViewFlipper, a start
 * button, header and description TextViews, a WebView for special instructions, a custom-fields
 * LinearLayout and a tutorial overlay with its text. No listeners are attached, so unbind only
 * nulls the fields before releasing the parent bindings. Each lookup is required and typed, so a
 * missing id or a wrong view type makes the constructor fail.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomViewFlipper;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity_ViewBinding;

public class ViewBActivity_ViewBinding extends WorkflowTypeActivity_ViewBinding {
  /**
   * Non-null only between construction and unbind; null marks the bindings as cleared.
   */
  private ViewBActivity target;

  public ViewBActivity_ViewBinding(ViewBActivity target) {
    // Searches from the window's decor view, so every bound id must be somewhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public ViewBActivity_ViewBinding(ViewBActivity target, View source) {
    super(target, source);

    this.target = target;

    // Field names and ids differ here, for example addressSwitcher is bound to view_job_data, so
    // renaming either side means editing both strings.
    target.addressSwitcher = Utils.findRequiredViewAsType(source, R.id.view_job_data, "field 'addressSwitcher'", CustomViewFlipper.class);
    target.startJobButton = Utils.findRequiredViewAsType(source, R.id.buttonJobViewStart, "field 'startJobButton'", FontAwesomeButton.class);
    target.productHeader = Utils.findRequiredViewAsType(source, R.id.productHeader, "field 'productHeader'", TextView.class);
    target.productDescription = Utils.findRequiredViewAsType(source, R.id.jobViewProduct, "field 'productDescription'", TextView.class);
    target.taskHeader = Utils.findRequiredViewAsType(source, R.id.taskHeader, "field 'taskHeader'", TextView.class);
    target.taskDescription = Utils.findRequiredViewAsType(source, R.id.jobViewFault, "field 'taskDescription'", TextView.class);
    target.specInstructionsHeader = Utils.findRequiredViewAsType(source, R.id.specialInstructionsheader, "field 'specInstructionsHeader'", TextView.class);
    // The special instructions are bound as a WebView rather than a TextView, so the cast expects
    // a WebView under jobViewSpecial.
    target.specInstructionsDescriptions = Utils.findRequiredViewAsType(source, R.id.jobViewSpecial, "field 'specInstructionsDescriptions'", WebView.class);
    target.customFieldsLayout = Utils.findRequiredViewAsType(source, R.id.customfields_layout, "field 'customFieldsLayout'", LinearLayout.class);
    target.swipeTutorial = Utils.findRequiredViewAsType(source, R.id.swipe_tut_overlay, "field 'swipeTutorial'", RelativeLayout.class);
    target.tutorialDescription = Utils.findRequiredViewAsType(source, R.id.swipe_description, "field 'tutorialDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    ViewBActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes a second unbind throw instead of nulling the fields
    // again.
    this.target = null;

    target.addressSwitcher = null;
    target.startJobButton = null;
    target.productHeader = null;
    target.productDescription = null;
    target.taskHeader = null;
    target.taskDescription = null;
    target.specInstructionsHeader = null;
    target.specInstructionsDescriptions = null;
    target.customFieldsLayout = null;
    target.swipeTutorial = null;
    target.tutorialDescription = null;

    // Parent bindings are released only after all eleven fields are nulled.
    super.unbind();
  }
}

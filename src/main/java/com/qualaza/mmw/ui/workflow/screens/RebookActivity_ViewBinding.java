/*
 * Finds the rebook screen's views and stores them in RebookActivity's fields: eleven toggles with
 * their matching title labels, the workflow title, layout and spinner, the date and time labels,
 * and the instructions box. Four buttons get debounced click listeners that call
 * selectDateClicked, selectTimeClicked, continueClicked and skipClicked. Every view is required,
 * so a layout lacking any of these ids throws while binding. unbind clears the fields and the four
 * listeners and can run only once.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity_ViewBinding;

/**
 * Binds the rebook screen: which details of the original job to copy, the new workflow, date,
 * time and instructions, and the date, time, continue and skip buttons.
 */
public class RebookActivity_ViewBinding extends WorkflowTypeActivity_ViewBinding {
  private RebookActivity target;
  /**
   * The button views are kept only so unbind can remove their listeners.
   */
  private View setDateView;
  private View setTimeView;
  private View continueView;
  private View skipView;

  public RebookActivity_ViewBinding(RebookActivity target) {
    // The decor view is the search root for every id.
    this(target, target.getWindow().getDecorView());
  }

  public RebookActivity_ViewBinding(final RebookActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Eleven toggles, one per original_*_toggle id; a view of the wrong type throws just as a
    // missing one does.
    target.mjobNoToggle = Utils.findRequiredViewAsType(source, R.id.original_jobno_toggle, "field 'mjobNoToggle'", ToggleButton.class);
    target.mDateToggle = Utils.findRequiredViewAsType(source, R.id.original_date_toggle, "field 'mDateToggle'", ToggleButton.class);
    target.mNotesToggle = Utils.findRequiredViewAsType(source, R.id.original_notes_toggle, "field 'mNotesToggle'", ToggleButton.class);
    target.mUserToggle = Utils.findRequiredViewAsType(source, R.id.original_user_toggle, "field 'mUserToggle'", ToggleButton.class);
    target.mItemsToggle = Utils.findRequiredViewAsType(source, R.id.original_items_toggle, "field 'mItemsToggle'", ToggleButton.class);
    // The custom field and title use the original_fields ids.
    target.mCustomToggle = Utils.findRequiredViewAsType(source, R.id.original_fields_toggle, "field 'mCustomToggle'", ToggleButton.class);
    target.mPhotosToggle = Utils.findRequiredViewAsType(source, R.id.original_photos_toggle, "field 'mPhotosToggle'", ToggleButton.class);
    target.mVideosToggle = Utils.findRequiredViewAsType(source, R.id.original_videos_toggle, "field 'mVideosToggle'", ToggleButton.class);
    target.mAttachmentsToggle = Utils.findRequiredViewAsType(source, R.id.original_attachments_toggle, "field 'mAttachmentsToggle'", ToggleButton.class);
    target.mAssignToggle = Utils.findRequiredViewAsType(source, R.id.original_assign_toggle, "field 'mAssignToggle'", ToggleButton.class);
    target.mProjectToggle = Utils.findRequiredViewAsType(source, R.id.original_project_toggle, "field 'mProjectToggle'", ToggleButton.class);
    // The titles follow the toggles in the same order and use the matching original_*_title ids,
    // so the toggle and title for one detail share the same middle part of the id.
    target.mJobNoTitle = Utils.findRequiredViewAsType(source, R.id.original_jobno_title, "field 'mJobNoTitle'", TextView.class);
    target.mDateTitle = Utils.findRequiredViewAsType(source, R.id.original_date_title, "field 'mDateTitle'", TextView.class);
    target.mNotesTitle = Utils.findRequiredViewAsType(source, R.id.original_notes_title, "field 'mNotesTitle'", TextView.class);
    target.mUserTitle = Utils.findRequiredViewAsType(source, R.id.original_user_title, "field 'mUserTitle'", TextView.class);
    target.mItemsTitle = Utils.findRequiredViewAsType(source, R.id.original_items_title, "field 'mItemsTitle'", TextView.class);
    target.mCustomTitle = Utils.findRequiredViewAsType(source, R.id.original_fields_title, "field 'mCustomTitle'", TextView.class);
    target.mPhotosTitle = Utils.findRequiredViewAsType(source, R.id.original_photos_title, "field 'mPhotosTitle'", TextView.class);
    target.mVideosTitle = Utils.findRequiredViewAsType(source, R.id.original_videos_title, "field 'mVideosTitle'", TextView.class);
    target.mAttachmentsTitle = Utils.findRequiredViewAsType(source, R.id.original_attachments_title, "field 'mAttachmentsTitle'", TextView.class);
    target.mAssignTitle = Utils.findRequiredViewAsType(source, R.id.original_assign_title, "field 'mAssignTitle'", TextView.class);
    target.mProjectTitle = Utils.findRequiredViewAsType(source, R.id.original_project_title, "field 'mProjectTitle'", TextView.class);
    // The new-workflow group: its title, the layout around it and the spinner.
    target.mWorkflowTitle = Utils.findRequiredViewAsType(source, R.id.new_workflow_title, "field 'mWorkflowTitle'", TextView.class);
    target.mWorkflowLayout = Utils.findRequiredViewAsType(source, R.id.workflow_type_layout, "field 'mWorkflowLayout'", LinearLayout.class);
    target.mWorkflowSpinner = Utils.findRequiredViewAsType(source, R.id.new_workflow_spinner, "field 'mWorkflowSpinner'", Spinner.class);
    // mDate and mTime are plain TextViews, while the instructions go into an EditText.
    target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mSpecialInstructions = Utils.findRequiredViewAsType(source, R.id.new_special_instructions, "field 'mSpecialInstructions'", EditText.class);
    // The date and time buttons have no field; their views are kept only in this binding.
    view = Utils.findRequiredView(source, R.id.set_date, "method 'selectDateClicked'");
    setDateView = view;
    // Debounced, so a double tap calls selectDateClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDateClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_time, "method 'selectTimeClicked'");
    setTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTimeClicked(p0);
      }
    });
    // Debounced as well, so a fast double tap calls continueClicked once.
    view = Utils.findRequiredView(source, R.id.continue_workflow, "method 'continueClicked'");
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueClicked(p0);
      }
    });
    // skipClicked gets the same debounced wiring.
    view = Utils.findRequiredView(source, R.id.skip_workflow, "method 'skipClicked'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skipClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RebookActivity target = this.target;
    // Throws on a second unbind, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 28 fields set in the constructor are cleared, in the same order.
    target.mjobNoToggle = null;
    target.mDateToggle = null;
    target.mNotesToggle = null;
    target.mUserToggle = null;
    target.mItemsToggle = null;
    target.mCustomToggle = null;
    target.mPhotosToggle = null;
    target.mVideosToggle = null;
    target.mAttachmentsToggle = null;
    target.mAssignToggle = null;
    target.mProjectToggle = null;
    target.mJobNoTitle = null;
    target.mDateTitle = null;
    target.mNotesTitle = null;
    target.mUserTitle = null;
    target.mItemsTitle = null;
    target.mCustomTitle = null;
    target.mPhotosTitle = null;
    target.mVideosTitle = null;
    target.mAttachmentsTitle = null;
    target.mAssignTitle = null;
    target.mProjectTitle = null;
    target.mWorkflowTitle = null;
    target.mWorkflowLayout = null;
    target.mWorkflowSpinner = null;
    target.mDate = null;
    target.mTime = null;
    target.mSpecialInstructions = null;

    // Each listener is removed before its view reference is dropped, so the buttons keep no link
    // to the activity.
    setDateView.setOnClickListener(null);
    setDateView = null;
    setTimeView.setOnClickListener(null);
    setTimeView = null;
    continueView.setOnClickListener(null);
    continueView = null;
    skipView.setOnClickListener(null);
    skipView = null;

    // The base class's bindings are released after this class's own.
    super.unbind();
  }
}

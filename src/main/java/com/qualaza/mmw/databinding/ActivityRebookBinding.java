/*
 * Binds the activity_rebook layout into typed fields: continue and skip buttons, date and time
 * text views with their titles and select rows, a workflow spinner with title and layout, a
 * special-instructions text field, eleven title and toggle pairs whose names begin with original,
 * and a nested binding for the spinner action bar. Both inflate overloads inflate the layout and
 * then delegate to bind, the only creator of instances. bind walks all thirty-six required views
 * in field order, stops at the first missing one with a NullPointerException, and otherwise hands
 * them all to the private constructor. Nothing here reads or changes view state; that is left to
 * callers.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class ActivityRebookBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; it holds the same object that was passed to bind,
   * narrowed to RelativeLayout by the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * FontAwesomeButton and CustomButtonLayout1 are project classes; bind casts whatever view
   * carries the matching id to them, so the layout must declare these classes or subclasses of
   * them.
   */
  @NonNull
  public final FontAwesomeButton buttonContinue;

  @NonNull
  public final FontAwesomeButton buttonSkip;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView dateTitle;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  @NonNull
  public final EditText newSpecialInstructions;

  @NonNull
  public final Spinner newWorkflowSpinner;

  @NonNull
  public final TextView newWorkflowTitle;

  /**
   * Each original field comes as a TextView title followed by a ToggleButton, and bind looks them
   * up in that same title-then-toggle order for all eleven pairs.
   */
  @NonNull
  public final TextView originalAssignTitle;

  @NonNull
  public final ToggleButton originalAssignToggle;

  @NonNull
  public final TextView originalAttachmentsTitle;

  @NonNull
  public final ToggleButton originalAttachmentsToggle;

  @NonNull
  public final TextView originalDateTitle;

  @NonNull
  public final ToggleButton originalDateToggle;

  @NonNull
  public final TextView originalFieldsTitle;

  @NonNull
  public final ToggleButton originalFieldsToggle;

  @NonNull
  public final TextView originalItemsTitle;

  @NonNull
  public final ToggleButton originalItemsToggle;

  @NonNull
  public final TextView originalJobnoTitle;

  @NonNull
  public final ToggleButton originalJobnoToggle;

  @NonNull
  public final TextView originalNotesTitle;

  @NonNull
  public final ToggleButton originalNotesToggle;

  @NonNull
  public final TextView originalPhotosTitle;

  @NonNull
  public final ToggleButton originalPhotosToggle;

  @NonNull
  public final TextView originalProjectTitle;

  @NonNull
  public final ToggleButton originalProjectToggle;

  @NonNull
  public final TextView originalUserTitle;

  @NonNull
  public final ToggleButton originalUserToggle;

  @NonNull
  public final TextView originalVideosTitle;

  @NonNull
  public final ToggleButton originalVideosToggle;

  /**
   * selectDate and selectTime are LinearLayout containers separate from the date and time text
   * views; bind requires both kinds.
   */
  @NonNull
  public final LinearLayout selectDate;

  @NonNull
  public final LinearLayout selectTime;

  /**
   * Holds a nested binding rather than a raw view; bind wraps the spinner_layout view with
   * SpinnerActionbarBinding.bind before storing it.
   */
  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView timeTitle;

  @NonNull
  public final LinearLayout workflowTypeLayout;

  private ActivityRebookBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton buttonContinue, @NonNull FontAwesomeButton buttonSkip,
      @NonNull TextView date, @NonNull TextView dateTitle,
      @NonNull CustomButtonLayout1 layoutCustomButtons, @NonNull EditText newSpecialInstructions,
      @NonNull Spinner newWorkflowSpinner, @NonNull TextView newWorkflowTitle,
      @NonNull TextView originalAssignTitle, @NonNull ToggleButton originalAssignToggle,
      @NonNull TextView originalAttachmentsTitle, @NonNull ToggleButton originalAttachmentsToggle,
      @NonNull TextView originalDateTitle, @NonNull ToggleButton originalDateToggle,
      @NonNull TextView originalFieldsTitle, @NonNull ToggleButton originalFieldsToggle,
      @NonNull TextView originalItemsTitle, @NonNull ToggleButton originalItemsToggle,
      @NonNull TextView originalJobnoTitle, @NonNull ToggleButton originalJobnoToggle,
      @NonNull TextView originalNotesTitle, @NonNull ToggleButton originalNotesToggle,
      @NonNull TextView originalPhotosTitle, @NonNull ToggleButton originalPhotosToggle,
      @NonNull TextView originalProjectTitle, @NonNull ToggleButton originalProjectToggle,
      @NonNull TextView originalUserTitle, @NonNull ToggleButton originalUserToggle,
      @NonNull TextView originalVideosTitle, @NonNull ToggleButton originalVideosToggle,
      @NonNull LinearLayout selectDate, @NonNull LinearLayout selectTime,
      @NonNull SpinnerActionbarBinding spinnerLayout, @NonNull TextView time,
      @NonNull TextView timeTitle, @NonNull LinearLayout workflowTypeLayout) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.buttonSkip = buttonSkip;
    this.date = date;
    this.dateTitle = dateTitle;
    this.layoutCustomButtons = layoutCustomButtons;
    this.newSpecialInstructions = newSpecialInstructions;
    this.newWorkflowSpinner = newWorkflowSpinner;
    this.newWorkflowTitle = newWorkflowTitle;
    this.originalAssignTitle = originalAssignTitle;
    this.originalAssignToggle = originalAssignToggle;
    this.originalAttachmentsTitle = originalAttachmentsTitle;
    this.originalAttachmentsToggle = originalAttachmentsToggle;
    this.originalDateTitle = originalDateTitle;
    this.originalDateToggle = originalDateToggle;
    this.originalFieldsTitle = originalFieldsTitle;
    this.originalFieldsToggle = originalFieldsToggle;
    this.originalItemsTitle = originalItemsTitle;
    this.originalItemsToggle = originalItemsToggle;
    this.originalJobnoTitle = originalJobnoTitle;
    this.originalJobnoToggle = originalJobnoToggle;
    this.originalNotesTitle = originalNotesTitle;
    this.originalNotesToggle = originalNotesToggle;
    this.originalPhotosTitle = originalPhotosTitle;
    this.originalPhotosToggle = originalPhotosToggle;
    this.originalProjectTitle = originalProjectTitle;
    this.originalProjectToggle = originalProjectToggle;
    this.originalUserTitle = originalUserTitle;
    this.originalUserToggle = originalUserToggle;
    this.originalVideosTitle = originalVideosTitle;
    this.originalVideosToggle = originalVideosToggle;
    this.selectDate = selectDate;
    this.selectTime = selectTime;
    this.spinnerLayout = spinnerLayout;
    this.time = time;
    this.timeTitle = timeTitle;
    this.workflowTypeLayout = workflowTypeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root bind was given, not a newly built view, so it is the same tree the public
    // fields point into.
    return rootView;
  }

  @NonNull
  public static ActivityRebookBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attachment; the caller must place
    // the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRebookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent but attachToRoot false lets the root take layout parameters
    // from parent while staying detached, so bind below always receives the inflated root rather
    // than the parent.
    View root = inflater.inflate(R.layout.activity_rebook, parent, false);
    if (attachToParent) {
      // Attachment happens only here and only on request; with attachToParent true and a null
      // parent, addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRebookBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id is assigned before each lookup so that, when a break happens, it names the view that just
    // came back null; after a full successful pass its last value is never read.
    missingId: {
      id = R.id.buttonContinue;
      FontAwesomeButton buttonContinue = rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.buttonSkip;
      FontAwesomeButton buttonSkip = rootView.findViewById(id);
      if (buttonSkip == null) {
        break missingId;
      }

      id = R.id.date;
      // findViewById's generic result is cast to TextView on assignment, so a view that has id
      // date but an unrelated class fails with ClassCastException rather than the missing-view
      // message.
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.date_title;
      TextView dateTitle = rootView.findViewById(id);
      if (dateTitle == null) {
        break missingId;
      }

      // The custom button bar is checked between date_title and new_special_instructions because
      // the lookups follow field order, which is alphabetical by field name.
      id = R.id.layoutCustomButtons;
      CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(id);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      id = R.id.new_special_instructions;
      EditText newSpecialInstructions = rootView.findViewById(id);
      if (newSpecialInstructions == null) {
        break missingId;
      }

      id = R.id.new_workflow_spinner;
      Spinner newWorkflowSpinner = rootView.findViewById(id);
      if (newWorkflowSpinner == null) {
        break missingId;
      }

      id = R.id.new_workflow_title;
      TextView newWorkflowTitle = rootView.findViewById(id);
      if (newWorkflowTitle == null) {
        break missingId;
      }

      id = R.id.original_assign_title;
      TextView originalAssignTitle = rootView.findViewById(id);
      if (originalAssignTitle == null) {
        break missingId;
      }

      id = R.id.original_assign_toggle;
      ToggleButton originalAssignToggle = rootView.findViewById(id);
      if (originalAssignToggle == null) {
        break missingId;
      }

      id = R.id.original_attachments_title;
      TextView originalAttachmentsTitle = rootView.findViewById(id);
      if (originalAttachmentsTitle == null) {
        break missingId;
      }

      id = R.id.original_attachments_toggle;
      ToggleButton originalAttachmentsToggle = rootView.findViewById(id);
      if (originalAttachmentsToggle == null) {
        break missingId;
      }

      id = R.id.original_date_title;
      TextView originalDateTitle = rootView.findViewById(id);
      if (originalDateTitle == null) {
        break missingId;
      }

      id = R.id.original_date_toggle;
      ToggleButton originalDateToggle = rootView.findViewById(id);
      if (originalDateToggle == null) {
        break missingId;
      }

      id = R.id.original_fields_title;
      TextView originalFieldsTitle = rootView.findViewById(id);
      if (originalFieldsTitle == null) {
        break missingId;
      }

      id = R.id.original_fields_toggle;
      ToggleButton originalFieldsToggle = rootView.findViewById(id);
      if (originalFieldsToggle == null) {
        break missingId;
      }

      id = R.id.original_items_title;
      TextView originalItemsTitle = rootView.findViewById(id);
      if (originalItemsTitle == null) {
        break missingId;
      }

      id = R.id.original_items_toggle;
      ToggleButton originalItemsToggle = rootView.findViewById(id);
      if (originalItemsToggle == null) {
        break missingId;
      }

      id = R.id.original_jobno_title;
      TextView originalJobnoTitle = rootView.findViewById(id);
      if (originalJobnoTitle == null) {
        break missingId;
      }

      id = R.id.original_jobno_toggle;
      ToggleButton originalJobnoToggle = rootView.findViewById(id);
      if (originalJobnoToggle == null) {
        break missingId;
      }

      id = R.id.original_notes_title;
      TextView originalNotesTitle = rootView.findViewById(id);
      if (originalNotesTitle == null) {
        break missingId;
      }

      id = R.id.original_notes_toggle;
      ToggleButton originalNotesToggle = rootView.findViewById(id);
      if (originalNotesToggle == null) {
        break missingId;
      }

      id = R.id.original_photos_title;
      TextView originalPhotosTitle = rootView.findViewById(id);
      if (originalPhotosTitle == null) {
        break missingId;
      }

      id = R.id.original_photos_toggle;
      ToggleButton originalPhotosToggle = rootView.findViewById(id);
      if (originalPhotosToggle == null) {
        break missingId;
      }

      id = R.id.original_project_title;
      TextView originalProjectTitle = rootView.findViewById(id);
      if (originalProjectTitle == null) {
        break missingId;
      }

      id = R.id.original_project_toggle;
      ToggleButton originalProjectToggle = rootView.findViewById(id);
      if (originalProjectToggle == null) {
        break missingId;
      }

      id = R.id.original_user_title;
      TextView originalUserTitle = rootView.findViewById(id);
      if (originalUserTitle == null) {
        break missingId;
      }

      id = R.id.original_user_toggle;
      ToggleButton originalUserToggle = rootView.findViewById(id);
      if (originalUserToggle == null) {
        break missingId;
      }

      id = R.id.original_videos_title;
      TextView originalVideosTitle = rootView.findViewById(id);
      if (originalVideosTitle == null) {
        break missingId;
      }

      id = R.id.original_videos_toggle;
      ToggleButton originalVideosToggle = rootView.findViewById(id);
      if (originalVideosToggle == null) {
        break missingId;
      }

      id = R.id.select_date;
      LinearLayout selectDate = rootView.findViewById(id);
      if (selectDate == null) {
        break missingId;
      }

      id = R.id.select_time;
      LinearLayout selectTime = rootView.findViewById(id);
      if (selectTime == null) {
        break missingId;
      }

      // The spinner row is fetched as a plain View because only its presence is checked here; its
      // typed children are resolved by the nested binding.
      id = R.id.spinner_layout;
      View spinnerLayout = rootView.findViewById(id);
      if (spinnerLayout == null) {
        break missingId;
      }
      // The nested binding is built as soon as the spinner view is found, before time, time_title
      // and workflow_type_layout are checked, so SpinnerActionbarBinding.bind runs even if one of
      // those later lookups fails.
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.time_title;
      TextView timeTitle = rootView.findViewById(id);
      if (timeTitle == null) {
        break missingId;
      }

      id = R.id.workflow_type_layout;
      LinearLayout workflowTypeLayout = rootView.findViewById(id);
      if (workflowTypeLayout == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order exactly; many neighbours share
      // a type, such as the TextView titles and ToggleButtons, so swapping two would still compile
      // but would bind the wrong views to fields.
      return new ActivityRebookBinding((RelativeLayout) rootView, buttonContinue, buttonSkip, date,
          dateTitle, layoutCustomButtons, newSpecialInstructions, newWorkflowSpinner,
          newWorkflowTitle, originalAssignTitle, originalAssignToggle, originalAttachmentsTitle,
          originalAttachmentsToggle, originalDateTitle, originalDateToggle, originalFieldsTitle,
          originalFieldsToggle, originalItemsTitle, originalItemsToggle, originalJobnoTitle,
          originalJobnoToggle, originalNotesTitle, originalNotesToggle, originalPhotosTitle,
          originalPhotosToggle, originalProjectTitle, originalProjectToggle, originalUserTitle,
          originalUserToggle, originalVideosTitle, originalVideosToggle, selectDate, selectTime,
          binding_spinnerLayout, time, timeTitle, workflowTypeLayout);
    }
    // Example: if every view but workflow_type_layout is present, id still holds
    // R.id.workflow_type_layout at the break, so the exception message ends with a name of the
    // form package:id/workflow_type_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

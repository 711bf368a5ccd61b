/*
 * Binds the job_notes layout, rooted in a RelativeLayout, to typed fields: a continue button, a
 * notes text field, a custom button row, a label, and a nested binding for the spinner_layout
 * view. bind finds each view in order and throws NullPointerException naming the first one that is
 * missing. Both inflate overloads inflate the layout and pass its root to bind.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class JobNotesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonContinue;

  @NonNull
  public final EditText editJobNotes;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  @NonNull
  public final TextView notesLabel;

  /**
   * Holds a nested binding rather than the raw view. bind finds the view with ID spinner_layout
   * and binds it with SpinnerActionbarBinding, so that view's children are reached through this
   * field.
   */
  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  private JobNotesBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton buttonContinue, @NonNull EditText editJobNotes,
      @NonNull CustomButtonLayout1 layoutCustomButtons, @NonNull TextView notesLabel,
      @NonNull SpinnerActionbarBinding spinnerLayout) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.editJobNotes = editJobNotes;
    this.layoutCustomButtons = layoutCustomButtons;
    this.notesLabel = notesLabel;
    this.spinnerLayout = spinnerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the result is the layout's own root. parent must be non-null
    // when attachToParent is true, and the view is added before bind runs.
    View root = inflater.inflate(R.layout.job_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobNotesBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // None of these lookups is optional, so every field is non-null whenever bind returns.
    missingId: {
      id = R.id.buttonContinue;
      FontAwesomeButton buttonContinue = rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.editJobNotes;
      EditText editJobNotes = rootView.findViewById(id);
      if (editJobNotes == null) {
        break missingId;
      }

      id = R.id.layout_custom_buttons;
      CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(id);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      id = R.id.notesLabel;
      TextView notesLabel = rootView.findViewById(id);
      if (notesLabel == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      View spinnerLayout = rootView.findViewById(id);
      if (spinnerLayout == null) {
        break missingId;
      }
      // The nested bind runs only after spinner_layout has been found, so a missing spinner_layout
      // view is reported under this layout's own ID.
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      // The cast throws ClassCastException if bind is given a root that is not a RelativeLayout.
      return new JobNotesBinding((RelativeLayout) rootView, buttonContinue, editJobNotes,
          layoutCustomButtons, notesLabel, binding_spinnerLayout);
    }
    // id still holds the ID of the lookup that broke out, so the message names that view by its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

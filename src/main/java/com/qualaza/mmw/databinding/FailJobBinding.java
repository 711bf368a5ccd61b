/*
 * Wraps the fail_job layout. Both inflate overloads produce the view tree unattached and then pass
 * it to bind. bind finds the continue and photo buttons, the notes field, the custom button row,
 * the question scroll view and table, and the reasons spinner. It also turns the included spinner
 * action bar into its own binding and passes everything to the private constructor. The result
 * holds only final references, so it describes exactly the tree it was built from and nothing is
 * looked up again later.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class FailJobBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed from View to
   * RelativeLayout so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonContinue;

  @NonNull
  public final EditText editJobFailNotes;

  @NonNull
  public final FontAwesomeButton jobFailPhoto;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  @NonNull
  public final ScrollView questionScrollView;

  @NonNull
  public final TableLayout questionTable;

  @NonNull
  public final Spinner spinnerJobFailReasons;

  /**
   * Holds a nested binding for the included action bar rather than a View, so that layout's
   * children are reached through this object's own fields.
   */
  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  private FailJobBinding(@NonNull RelativeLayout rootView, @NonNull FontAwesomeButton buttonContinue,
      @NonNull EditText editJobFailNotes, @NonNull FontAwesomeButton jobFailPhoto,
      @NonNull CustomButtonLayout1 layoutCustomButtons, @NonNull ScrollView questionScrollView,
      @NonNull TableLayout questionTable, @NonNull Spinner spinnerJobFailReasons,
      @NonNull SpinnerActionbarBinding spinnerLayout) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.editJobFailNotes = editJobFailNotes;
    this.jobFailPhoto = jobFailPhoto;
    this.layoutCustomButtons = layoutCustomButtons;
    this.questionScrollView = questionScrollView;
    this.questionTable = questionTable;
    this.spinnerJobFailReasons = spinnerJobFailReasons;
    this.spinnerLayout = spinnerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FailJobBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, and the new root
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FailJobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater size the root for that parent without
    // adding it. Adding happens below only when asked, so attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.fail_job, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FailJobBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; a missing one breaks out to report its id.
    int id;
    missingId: {
      id = R.id.btnContinue;
      FontAwesomeButton buttonContinue = rootView.findViewById(R.id.btnContinue);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.editJobFailNotes;
      EditText editJobFailNotes = rootView.findViewById(R.id.editJobFailNotes);
      if (editJobFailNotes == null) {
        break missingId;
      }

      id = R.id.jobFailPhoto;
      FontAwesomeButton jobFailPhoto = rootView.findViewById(R.id.jobFailPhoto);
      if (jobFailPhoto == null) {
        break missingId;
      }

      id = R.id.layoutCustomButtons;
      CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(R.id.layoutCustomButtons);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      id = R.id.questionScrollView;
      ScrollView questionScrollView = rootView.findViewById(R.id.questionScrollView);
      if (questionScrollView == null) {
        break missingId;
      }

      id = R.id.questionTable;
      TableLayout questionTable = rootView.findViewById(R.id.questionTable);
      if (questionTable == null) {
        break missingId;
      }

      id = R.id.spinnerJobFailReasons;
      Spinner spinnerJobFailReasons = rootView.findViewById(R.id.spinnerJobFailReasons);
      if (spinnerJobFailReasons == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      View spinnerLayout = rootView.findViewById(R.id.spinner_layout);
      if (spinnerLayout == null) {
        break missingId;
      }
      // The found include root is wrapped in its own binding here, because the field stores
      // SpinnerActionbarBinding rather than the raw View.
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException, and only after every lookup has passed.
      return new FailJobBinding((RelativeLayout) rootView, buttonContinue, editJobFailNotes,
          jobFailPhoto, layoutCustomButtons, questionScrollView, questionTable, spinnerJobFailReasons,
          binding_spinnerLayout);
    }
    // Reached only through a break, with id still holding the lookup that failed. For example, a
    // missing spinnerJobFailReasons leaves id at R.id.spinnerJobFailReasons, and the message ends
    // with that resource's full name, whose entry part is id/spinnerJobFailReasons.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the gs_flue_tests layout's views to final fields: cancel and continue buttons, a
 * combustion reading EditText with its label, and two RadioGroups. The groups, smoke pellet and
 * spillage, each come with a label and pass, fail and na buttons. The inflate overloads create the
 * layout and defer to bind, which checks sixteen ids in a fixed order, wraps spinner_layout in a
 * SpinnerActionbarBinding and calls the private constructor. The first absent id stops binding
 * with a NullPointerException naming it, so an instance exists only when every lookup succeeded.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

/**
 * Every field is public and final, assigned once in the private constructor, which only bind
 * reaches.
 */
public final class GsFlueTestsBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view bind was given, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonCancel;

  @NonNull
  public final FontAwesomeButton buttonContinue;

  @NonNull
  public final EditText combustionReading;

  @NonNull
  public final TextView labelCombustionReading;

  @NonNull
  public final TextView labelSmokePelletTest;

  @NonNull
  public final TextView labelSpillageTest;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  /**
   * Each of its three buttons is a separate required field, so a layout lacking any one of them
   * fails to bind even though the group itself is found.
   */
  @NonNull
  public final RadioGroup radioSmokePelletTest;

  @NonNull
  public final RadioButton radioSmokePelletTestFail;

  @NonNull
  public final RadioButton radioSmokePelletTestNa;

  @NonNull
  public final RadioButton radioSmokePelletTestPass;

  /**
   * Bound the same way as the smoke pellet group: the group, then its fail, na and pass buttons,
   * each checked on its own.
   */
  @NonNull
  public final RadioGroup radioSpillageTest;

  @NonNull
  public final RadioButton radioSpillageTestFail;

  @NonNull
  public final RadioButton radioSpillageTestNa;

  @NonNull
  public final RadioButton radioSpillageTestPass;

  /**
   * Nested binding wrapping the included spinner_layout view rather than the view itself.
   */
  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  /**
   * Parameter order must match the call in bind; many parameters share a type, so swapped
   * arguments would still compile and attach the wrong view to a field.
   */
  private GsFlueTestsBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton buttonCancel, @NonNull FontAwesomeButton buttonContinue,
      @NonNull EditText combustionReading, @NonNull TextView labelCombustionReading,
      @NonNull TextView labelSmokePelletTest, @NonNull TextView labelSpillageTest,
      @NonNull CustomButtonLayout1 layoutCustomButtons,
      @NonNull RadioGroup radioSmokePelletTest, @NonNull RadioButton radioSmokePelletTestFail,
      @NonNull RadioButton radioSmokePelletTestNa,
      @NonNull RadioButton radioSmokePelletTestPass, @NonNull RadioGroup radioSpillageTest,
      @NonNull RadioButton radioSpillageTestFail, @NonNull RadioButton radioSpillageTestNa,
      @NonNull RadioButton radioSpillageTestPass,
      @NonNull SpinnerActionbarBinding spinnerLayout) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonContinue = buttonContinue;
    this.combustionReading = combustionReading;
    this.labelCombustionReading = labelCombustionReading;
    this.labelSmokePelletTest = labelSmokePelletTest;
    this.labelSpillageTest = labelSpillageTest;
    this.layoutCustomButtons = layoutCustomButtons;
    this.radioSmokePelletTest = radioSmokePelletTest;
    this.radioSmokePelletTestFail = radioSmokePelletTestFail;
    this.radioSmokePelletTestNa = radioSmokePelletTestNa;
    this.radioSmokePelletTestPass = radioSmokePelletTestPass;
    this.radioSpillageTest = radioSpillageTest;
    this.radioSpillageTestFail = radioSpillageTestFail;
    this.radioSpillageTestNa = radioSpillageTestNa;
    this.radioSpillageTestPass = radioSpillageTestPass;
    this.spinnerLayout = spinnerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GsFlueTestsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GsFlueTestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout's root rather than parent; parent
    // only supplies layout parameters here.
    View root = inflater.inflate(R.layout.gs_flue_tests, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GsFlueTestsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed check breaks out of this labelled block with id still set to that view's id, so the
    // code after the block can name it; later lookups are skipped.
    missingId: {
      id = R.id.button_cancel;
      FontAwesomeButton buttonCancel = rootView.findViewById(id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_continue;
      FontAwesomeButton buttonContinue = rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.combustion_reading;
      // The result of findViewById is cast at assignment, so a view of another class under this id
      // throws ClassCastException rather than reaching the null check.
      EditText combustionReading = rootView.findViewById(id);
      if (combustionReading == null) {
        break missingId;
      }

      id = R.id.label_combustion_reading;
      TextView labelCombustionReading = rootView.findViewById(id);
      if (labelCombustionReading == null) {
        break missingId;
      }

      id = R.id.label_smoke_pellet_test;
      TextView labelSmokePelletTest = rootView.findViewById(id);
      if (labelSmokePelletTest == null) {
        break missingId;
      }

      id = R.id.label_spillage_test;
      TextView labelSpillageTest = rootView.findViewById(id);
      if (labelSpillageTest == null) {
        break missingId;
      }

      id = R.id.layout_custom_buttons;
      CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(id);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      id = R.id.radio_smoke_pellet_test;
      RadioGroup radioSmokePelletTest = rootView.findViewById(id);
      if (radioSmokePelletTest == null) {
        break missingId;
      }

      id = R.id.radio_smoke_pellet_test_fail;
      RadioButton radioSmokePelletTestFail = rootView.findViewById(id);
      if (radioSmokePelletTestFail == null) {
        break missingId;
      }

      id = R.id.radio_smoke_pellet_test_na;
      RadioButton radioSmokePelletTestNa = rootView.findViewById(id);
      if (radioSmokePelletTestNa == null) {
        break missingId;
      }

      id = R.id.radio_smoke_pellet_test_pass;
      RadioButton radioSmokePelletTestPass = rootView.findViewById(id);
      if (radioSmokePelletTestPass == null) {
        break missingId;
      }

      id = R.id.radio_spillage_test;
      RadioGroup radioSpillageTest = rootView.findViewById(id);
      if (radioSpillageTest == null) {
        break missingId;
      }

      id = R.id.radio_spillage_test_fail;
      RadioButton radioSpillageTestFail = rootView.findViewById(id);
      if (radioSpillageTestFail == null) {
        break missingId;
      }

      id = R.id.radio_spillage_test_na;
      RadioButton radioSpillageTestNa = rootView.findViewById(id);
      if (radioSpillageTestNa == null) {
        break missingId;
      }

      id = R.id.radio_spillage_test_pass;
      RadioButton radioSpillageTestPass = rootView.findViewById(id);
      if (radioSpillageTestPass == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      // Found as a plain View because it is passed whole to SpinnerActionbarBinding.bind below.
      View spinnerLayout = rootView.findViewById(id);
      if (spinnerLayout == null) {
        break missingId;
      }
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      // The root cast throws ClassCastException if bind was given a view that is not a
      // RelativeLayout.
      return new GsFlueTestsBinding((RelativeLayout) rootView, buttonCancel, buttonContinue,
          combustionReading, labelCombustionReading, labelSmokePelletTest, labelSpillageTest,
          layoutCustomButtons, radioSmokePelletTest, radioSmokePelletTestFail,
          radioSmokePelletTestNa, radioSmokePelletTestPass, radioSpillageTest,
          radioSpillageTestFail, radioSpillageTestNa, radioSpillageTestPass, binding_spinnerLayout);
    }
    // Example: if radio_spillage_test_na is absent, the thirteen lookups before it succeed and id
    // still holds R.id.radio_spillage_test_na. The message then ends with its name of the form
    // package:id/radio_spillage_test_na.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

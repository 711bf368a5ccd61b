/*
 * Binds the empty_scroll_list layout, whose ScrollView root contains a question TableLayout,
 * defect-note controls, a photo button, a continue button, two RelativeLayouts and a divider. Both
 * inflate overloads route through bind, which checks nine child ids in a fixed order and returns a
 * binding only when every one resolves. The first missing id stops the checks and is reported by
 * resource name in a NullPointerException. Callers get the ScrollView from getRoot and every other
 * view from the public fields.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class EmptyScrollListBinding implements ViewBinding {
  /**
   * Returned by getRoot; the only view not looked up by id, as it is the view bind was given.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FontAwesomeButton addVehicleDefectNotesButton;

  @NonNull
  public final FontAwesomeButton buttonTakePhoto;

  @NonNull
  public final RelativeLayout defectNotesButtonLayout;

  @NonNull
  public final LinearLayout defectNotesTextRow;

  /**
   * Typed as a plain View, so bind accepts any view class under dividerLine.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final RelativeLayout outerWrap;

  @NonNull
  public final FontAwesomeButton questionContinueButton;

  @NonNull
  public final TableLayout questionTable;

  @NonNull
  public final EditText vehicleDefectNotesEditText;

  /**
   * Only bind calls this, after each of the nine children was found, so no field is ever null.
   */
  private EmptyScrollListBinding(@NonNull ScrollView rootView,
      @NonNull FontAwesomeButton addVehicleDefectNotesButton,
      @NonNull FontAwesomeButton buttonTakePhoto,
      @NonNull RelativeLayout defectNotesButtonLayout,
      @NonNull LinearLayout defectNotesTextRow, @NonNull View dividerLine,
      @NonNull RelativeLayout outerWrap, @NonNull FontAwesomeButton questionContinueButton,
      @NonNull TableLayout questionTable, @NonNull EditText vehicleDefectNotesEditText) {
    this.rootView = rootView;
    this.addVehicleDefectNotesButton = addVehicleDefectNotesButton;
    this.buttonTakePhoto = buttonTakePhoto;
    this.defectNotesButtonLayout = defectNotesButtonLayout;
    this.defectNotesTextRow = defectNotesTextRow;
    this.dividerLine = dividerLine;
    this.outerWrap = outerWrap;
    this.questionContinueButton = questionContinueButton;
    this.questionTable = questionTable;
    this.vehicleDefectNotesEditText = vehicleDefectNotesEditText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyScrollListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyScrollListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attachToParent is true; the parent only supplies layout params
    // here, and addView does the attaching, which fails if parent is null.
    View root = inflater.inflate(R.layout.empty_scroll_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyScrollListBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.addVehicleDefectNotesButton;
      // Lookups search rootView and all its descendants, so a view nested inside outerWrap or
      // questionTable is found just as a direct child would be.
      FontAwesomeButton addVehicleDefectNotesButton = rootView.findViewById(R.id.addVehicleDefectNotesButton);
      if (addVehicleDefectNotesButton == null) {
        break missingId;
      }

      id = R.id.buttonTakePhoto;
      FontAwesomeButton buttonTakePhoto = rootView.findViewById(R.id.buttonTakePhoto);
      if (buttonTakePhoto == null) {
        break missingId;
      }

      id = R.id.defectNotesButtonLayout;
      RelativeLayout defectNotesButtonLayout = rootView.findViewById(R.id.defectNotesButtonLayout);
      if (defectNotesButtonLayout == null) {
        break missingId;
      }

      id = R.id.defectNotesTextRow;
      LinearLayout defectNotesTextRow = rootView.findViewById(R.id.defectNotesTextRow);
      if (defectNotesTextRow == null) {
        break missingId;
      }

      id = R.id.dividerLine;
      View dividerLine = rootView.findViewById(R.id.dividerLine);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.outerWrap;
      RelativeLayout outerWrap = rootView.findViewById(R.id.outerWrap);
      if (outerWrap == null) {
        break missingId;
      }

      id = R.id.questionContinueButton;
      FontAwesomeButton questionContinueButton = rootView.findViewById(R.id.questionContinueButton);
      if (questionContinueButton == null) {
        break missingId;
      }

      id = R.id.questionTable;
      TableLayout questionTable = rootView.findViewById(R.id.questionTable);
      if (questionTable == null) {
        break missingId;
      }

      id = R.id.vehicleDefectNotesEditText;
      EditText vehicleDefectNotesEditText = rootView.findViewById(R.id.vehicleDefectNotesEditText);
      if (vehicleDefectNotesEditText == null) {
        break missingId;
      }

      // The ScrollView cast fails with ClassCastException if the layout root is some other view
      // type.
      return new EmptyScrollListBinding((ScrollView) rootView, addVehicleDefectNotesButton,
          buttonTakePhoto, defectNotesButtonLayout, defectNotesTextRow, dividerLine, outerWrap,
          questionContinueButton, questionTable, vehicleDefectNotesEditText);
    }
    // For example, if questionTable is absent, id holds questionTable when the break happens, the
    // seven views before it had been found, and vehicleDefectNotesEditText is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

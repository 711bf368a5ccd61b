/*
 * Binds the control_measure_list_item layout: a LinearLayout root holding a TextView, three
 * FontAwesomeButton children and an inner LinearLayout. inflate builds the tree and delegates to
 * bind, which looks up five children by ID and stops at the first one absent. The root itself is
 * exposed twice, through getRoot and through controlbox.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class ControlMeasureListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontAwesomeButton cameraBtn;

  @NonNull
  public final TextView controlText;

  /**
   * Same object as rootView: bind assigns the root view itself here, with no findViewById call.
   */
  @NonNull
  public final LinearLayout controlbox;

  @NonNull
  public final FontAwesomeButton notesBtn;

  @NonNull
  public final LinearLayout phonobtncontainer;

  @NonNull
  public final FontAwesomeButton removecontrol;

  private ControlMeasureListItemBinding(@NonNull LinearLayout rootView,
      @NonNull FontAwesomeButton cameraBtn, @NonNull TextView controlText,
      @NonNull LinearLayout controlbox, @NonNull FontAwesomeButton notesBtn,
      @NonNull LinearLayout phonobtncontainer, @NonNull FontAwesomeButton removecontrol) {
    this.rootView = rootView;
    this.cameraBtn = cameraBtn;
    this.controlText = controlText;
    this.controlbox = controlbox;
    this.notesBtn = notesBtn;
    this.phonobtncontainer = phonobtncontainer;
    this.removecontrol = removecontrol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlMeasureListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlMeasureListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and calling addView only when asked keeps the parent's layout parameters
    // without attaching by default; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.control_measure_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlMeasureListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.camera_btn;
      FontAwesomeButton cameraBtn = rootView.findViewById(id);
      if (cameraBtn == null) {
        break missingId;
      }

      id = R.id.control_text;
      TextView controlText = rootView.findViewById(id);
      if (controlText == null) {
        break missingId;
      }

      // No lookup happens here and id is not reassigned, so this step can never be the one
      // reported as missing; the cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout controlbox = (LinearLayout) rootView;

      id = R.id.notes_btn;
      FontAwesomeButton notesBtn = rootView.findViewById(id);
      if (notesBtn == null) {
        break missingId;
      }

      id = R.id.phonobtncontainer;
      LinearLayout phonobtncontainer = rootView.findViewById(id);
      if (phonobtncontainer == null) {
        break missingId;
      }

      id = R.id.removecontrol;
      FontAwesomeButton removecontrol = rootView.findViewById(id);
      if (removecontrol == null) {
        break missingId;
      }

      return new ControlMeasureListItemBinding((LinearLayout) rootView, cameraBtn, controlText,
          controlbox, notesBtn, phonobtncontainer, removecontrol);
    }
    // getResourceName turns the stored ID into a readable name, so the message ends with something
    // like id/notes_btn instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

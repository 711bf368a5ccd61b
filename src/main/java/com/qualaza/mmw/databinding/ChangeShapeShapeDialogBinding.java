/*
 * Binds the change_shape_shape_dialog layout: a title text, add, decrease and increase buttons,
 * and the RelativeLayout lyt_buttons. inflate creates the tree and calls bind. bind finds the five
 * views in field order and constructs the binding only if none is missing, exposing each through a
 * public final field.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class ChangeShapeShapeDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final Button btnDecrease;

  @NonNull
  public final Button btnIncrease;

  @NonNull
  public final RelativeLayout lytButtons;

  @NonNull
  public final TextView txtViewTitle;

  /**
   * Private, so the fields are set once, from views that bind has already checked.
   */
  private ChangeShapeShapeDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAdd,
      @NonNull Button btnDecrease, @NonNull Button btnIncrease,
      @NonNull RelativeLayout lytButtons, @NonNull TextView txtViewTitle) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnDecrease = btnDecrease;
    this.btnIncrease = btnIncrease;
    this.lytButtons = lytButtons;
    this.txtViewTitle = txtViewTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeShapeShapeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeShapeShapeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only, and attaching happens explicitly below. A
    // null parent with attachToParent true makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.change_shape_shape_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeShapeShapeDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_add;
      Button btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_decrease;
      Button btnDecrease = rootView.findViewById(id);
      if (btnDecrease == null) {
        break missingId;
      }

      id = R.id.btn_increase;
      Button btnIncrease = rootView.findViewById(id);
      if (btnIncrease == null) {
        break missingId;
      }

      // Like the buttons, lyt_buttons is a required id. If it is absent, the message names
      // lyt_buttons even though the three buttons were found.
      id = R.id.lyt_buttons;
      RelativeLayout lytButtons = rootView.findViewById(id);
      if (lytButtons == null) {
        break missingId;
      }

      id = R.id.txtView_title;
      TextView txtViewTitle = rootView.findViewById(id);
      if (txtViewTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new ChangeShapeShapeDialogBinding((RelativeLayout) rootView, btnAdd, btnDecrease,
          btnIncrease, lytButtons, txtViewTitle);
    }
    // id holds the last attempted lookup, which is the missing one, and getResourceName gives its
    // full name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

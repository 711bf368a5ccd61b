/*
 * Binds the edit_text_modal layout: a RelativeLayout root with cancel and save FontAwesomeButtons,
 * a LinearLayout container and an EditText. The inflate overloads create the tree and hand it to
 * bind, which resolves the four children by id in a fixed order and builds the binding only when
 * none is missing. A missing child ends the search and raises a NullPointerException naming that
 * id.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class EditTextModalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonCancel;

  @NonNull
  public final FontAwesomeButton buttonSave;

  @NonNull
  public final LinearLayout layoutButtons;

  @NonNull
  public final EditText modalAnnotationEditText;

  private EditTextModalBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton buttonCancel, @NonNull FontAwesomeButton buttonSave,
      @NonNull LinearLayout layoutButtons, @NonNull EditText modalAnnotationEditText) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonSave = buttonSave;
    this.layoutButtons = layoutButtons;
    this.modalAnnotationEditText = modalAnnotationEditText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextModalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditTextModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but not attached to it; if attachToParent is true,
    // addView attaches it and parent must then be non-null.
    View root = inflater.inflate(R.layout.edit_text_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTextModalBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.buttonCancel;
      FontAwesomeButton buttonCancel = rootView.findViewById(R.id.buttonCancel);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      FontAwesomeButton buttonSave = rootView.findViewById(R.id.buttonSave);
      if (buttonSave == null) {
        break missingId;
      }

      // The buttons were looked up from rootView, not through layoutButtons, so finding them did
      // not depend on this container being resolved first.
      id = R.id.layout_buttons;
      LinearLayout layoutButtons = rootView.findViewById(R.id.layout_buttons);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.modalAnnotationEditText;
      EditText modalAnnotationEditText = rootView.findViewById(R.id.modalAnnotationEditText);
      if (modalAnnotationEditText == null) {
        break missingId;
      }

      // Casting to RelativeLayout means a differently rooted layout fails with ClassCastException
      // rather than the missing-view exception.
      return new EditTextModalBinding((RelativeLayout) rootView, buttonCancel, buttonSave,
          layoutButtons, modalAnnotationEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds one row of the bulk-edit file list, R.layout.bulk_file_edit_row: a file-name text view, a
 * linear layout holding buttons, delete and open buttons, and an edited-state icon. inflate builds
 * a row, adds it to a parent only when asked, and calls bind. bind finds the five children by id
 * under the row root, so it can wrap a row inflated elsewhere too. It returns the binding when all
 * five exist, and otherwise throws a NullPointerException naming the first missing one.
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
import com.qualaza.mmw.ui.custom.IconView;

public final class BulkFileEditRowBinding implements ViewBinding {
  /**
   * A LinearLayout root, and bind casts the row root to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView attachmentFileName;

  /**
   * buttons is the container view. deleteAttachment and openAttachment are looked up separately
   * from the root, not through it.
   */
  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final FontAwesomeButton deleteAttachment;

  @NonNull
  public final IconView isEdited;

  @NonNull
  public final FontAwesomeButton openAttachment;

  private BulkFileEditRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView attachmentFileName, @NonNull LinearLayout buttons,
      @NonNull FontAwesomeButton deleteAttachment, @NonNull IconView isEdited,
      @NonNull FontAwesomeButton openAttachment) {
    this.rootView = rootView;
    this.attachmentFileName = attachmentFileName;
    this.buttons = buttons;
    this.deleteAttachment = deleteAttachment;
    this.isEdited = isEdited;
    this.openAttachment = openAttachment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BulkFileEditRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a row with no parent, so it is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BulkFileEditRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the row itself, which bind casts, not the
    // parent.
    View root = inflater.inflate(R.layout.bulk_file_edit_row, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BulkFileEditRowBinding bind(@NonNull View rootView) {
    int id;
    // Order of checks: attachmentFileName, buttons, deleteAttachment, isEdited, openAttachment. A
    // null at any one of them breaks out with id pointing to it.
    missingId: {
      id = R.id.attachmentFileName;
      TextView attachmentFileName = rootView.findViewById(id);
      if (attachmentFileName == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = rootView.findViewById(id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.deleteAttachment;
      FontAwesomeButton deleteAttachment = rootView.findViewById(id);
      if (deleteAttachment == null) {
        break missingId;
      }

      id = R.id.isEdited;
      // isEdited is an IconView, so the view under R.id.isEdited has to be one.
      IconView isEdited = rootView.findViewById(id);
      if (isEdited == null) {
        break missingId;
      }

      id = R.id.openAttachment;
      FontAwesomeButton openAttachment = rootView.findViewById(id);
      if (openAttachment == null) {
        break missingId;
      }

      // Throws ClassCastException if the row root is not a LinearLayout.
      return new BulkFileEditRowBinding((LinearLayout) rootView, attachmentFileName, buttons,
          deleteAttachment, isEdited, openAttachment);
    }
    // For example, a row without isEdited leaves id as R.id.isEdited, and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

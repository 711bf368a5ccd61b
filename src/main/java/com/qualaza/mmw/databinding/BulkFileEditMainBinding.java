/*
 * Gives typed access to the bulk_file_edit_main layout: an add button, a table of added
 * attachments and a file-name text view under a LinearLayout root. inflate inflates the layout
 * unattached, attaches it when asked, and hands the root to bind. bind resolves the three children
 * by id. It wraps them when all are found and otherwise throws a NullPointerException naming the
 * first missing one.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class BulkFileEditMainBinding implements ViewBinding {
  /**
   * Kept as a LinearLayout, and getRoot returns it with that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontAwesomeButton addButton;

  /**
   * A TableLayout, so bind's lookup only works if the view under this id is a TableLayout.
   */
  @NonNull
  public final TableLayout addedAttachmentsTable;

  /**
   * The same id name, attachmentFileName, is also used in the row layout. Here it is looked up
   * only under this root.
   */
  @NonNull
  public final TextView attachmentFileName;

  private BulkFileEditMainBinding(@NonNull LinearLayout rootView,
      @NonNull FontAwesomeButton addButton, @NonNull TableLayout addedAttachmentsTable,
      @NonNull TextView attachmentFileName) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.addedAttachmentsTable = addedAttachmentsTable;
    this.attachmentFileName = attachmentFileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BulkFileEditMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BulkFileEditMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as this layout's root for bind, and the parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.bulk_file_edit_main, parent, false);
    if (attachToParent) {
      // A true flag requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BulkFileEditMainBinding bind(@NonNull View rootView) {
    int id;
    // Checks run addButton, addedAttachmentsTable, then attachmentFileName, and stop at the first
    // null with id set to it.
    missingId: {
      id = R.id.addButton;
      FontAwesomeButton addButton = rootView.findViewById(id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.addedAttachmentsTable;
      TableLayout addedAttachmentsTable = rootView.findViewById(id);
      if (addedAttachmentsTable == null) {
        break missingId;
      }

      id = R.id.attachmentFileName;
      TextView attachmentFileName = rootView.findViewById(id);
      if (attachmentFileName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new BulkFileEditMainBinding((LinearLayout) rootView, addButton, addedAttachmentsTable,
          attachmentFileName);
    }
    // id holds the failed lookup's id, and getResourceName turns it into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the row_multiselect layout, a TableRow root holding one MultiSpinner, so callers can reach
 * the spinner without doing their own lookup. inflate creates the view tree and passes its root to
 * bind. bind throws an exception naming the spinner's id if the layout does not contain it.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.MultiSelectSpinner.MultiSpinner;

public final class RowMultiselectBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  /**
   * Refers to the root TableRow itself, the same object getRoot returns.
   */
  @NonNull
  public final TableRow TableRow;

  @NonNull
  public final MultiSpinner simpleMultiSpinner;

  private RowMultiselectBinding(@NonNull TableRow rootView, @NonNull TableRow TableRow,
      @NonNull MultiSpinner simpleMultiSpinner) {
    this.rootView = rootView;
    this.TableRow = TableRow;
    this.simpleMultiSpinner = simpleMultiSpinner;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMultiselectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMultiselectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only supplies layout params, and attaching,
    // when asked, happens next with addView.
    View root = inflater.inflate(R.layout.row_multiselect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMultiselectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    TableRow TableRow = (TableRow) rootView;

    int id;
    missingId: {
      // findViewById searches the root and all its descendants, so the spinner may sit at any
      // depth under the row.
      id = R.id.simpleMultiSpinner;
      MultiSpinner simpleMultiSpinner = rootView.findViewById(id);
      if (simpleMultiSpinner == null) {
        break missingId;
      }

      return new RowMultiselectBinding((TableRow) rootView, TableRow, simpleMultiSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the row_video layout, a TableRow holding a GridView, so callers can reach the grid through
 * a field. inflate inflates the layout and passes the root to bind. bind casts the root to
 * TableRow, finds the grid, and throws with the grid's resource name if it is missing.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class RowVideoBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  /**
   * Duplicates rootView; both fields point at the row that bind received.
   */
  @NonNull
  public final TableRow TableRow;

  @NonNull
  public final GridView videoGridview;

  private RowVideoBinding(@NonNull TableRow rootView, @NonNull TableRow TableRow,
      @NonNull GridView videoGridview) {
    this.rootView = rootView;
    this.TableRow = TableRow;
    this.videoGridview = videoGridview;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static RowVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): there is no parent for layout params and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    TableRow TableRow = (TableRow) rootView;

    int id;
    missingId: {
      // findViewById also checks the root itself, so the lookup succeeds whether the id sits on
      // the row or on any descendant.
      id = R.id.videoGridview;
      GridView videoGridview = rootView.findViewById(id);
      if (videoGridview == null) {
        break missingId;
      }

      return new RowVideoBinding((TableRow) rootView, TableRow, videoGridview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

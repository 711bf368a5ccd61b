/*
 * Binds the row_photo layout, a TableRow root containing a GridView, to typed fields. inflate
 * produces the view tree and passes it to bind. bind returns a binding only when the grid is
 * found, and otherwise throws naming the missing id.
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

public final class RowPhotoBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  /**
   * The same object as rootView; bind passes the one cast root for both arguments.
   */
  @NonNull
  public final TableRow TableRow;

  @NonNull
  public final GridView photoGridview;

  private RowPhotoBinding(@NonNull TableRow rootView, @NonNull TableRow TableRow,
      @NonNull GridView photoGridview) {
    this.rootView = rootView;
    this.TableRow = TableRow;
    this.photoGridview = photoGridview;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPhotoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    TableRow TableRow = (TableRow) rootView;

    int id;
    missingId: {
      id = R.id.photoGridview;
      GridView photoGridview = rootView.findViewById(id);
      if (photoGridview == null) {
        break missingId;
      }

      return new RowPhotoBinding((TableRow) rootView, TableRow, photoGridview);
    }
    // Reachable only when the grid lookup failed, so id is R.id.photoGridview and the message
    // names it by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the row_rating_bar layout, rooted at a TableRow, to its RatingBar. inflate creates the
 * views and hands the root to bind. bind checks for the rating bar and throws, naming the id, if
 * it is absent; a root that is not a TableRow fails earlier with a ClassCastException.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class RowRatingBarBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  /**
   * The same object as rootView and as getRoot's result.
   */
  @NonNull
  public final TableRow TableRow;

  @NonNull
  public final RatingBar ratingBar;

  private RowRatingBarBinding(@NonNull TableRow rootView, @NonNull TableRow TableRow,
      @NonNull RatingBar ratingBar) {
    this.rootView = rootView;
    this.TableRow = TableRow;
    this.ratingBar = ratingBar;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRatingBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRatingBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_rating_bar, parent, false);
    // The inflate call above never attaches, so this is the only place the row joins parent. A
    // null parent with attachToParent true fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRatingBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    TableRow TableRow = (TableRow) rootView;

    int id;
    missingId: {
      id = R.id.ratingBar;
      RatingBar ratingBar = rootView.findViewById(id);
      if (ratingBar == null) {
        break missingId;
      }

      // The second cast repeats the one at the top of bind and yields the same object.
      return new RowRatingBarBinding((TableRow) rootView, TableRow, ratingBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

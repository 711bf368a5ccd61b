/*
 * Binds the row_button layout, whose root is a TableRow, to typed references for its navigation
 * button and question text. Callers get an instance from inflate, which inflates the layout and
 * passes the root to bind, or they call bind directly on a view already inflated from that layout.
 * bind looks up each required child once and throws if any is absent, so every field of a returned
 * instance is non-null.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class RowButtonBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  /**
   * Holds the same TableRow object as rootView, since bind passes the one cast root for both
   * arguments.
   */
  @NonNull
  public final TableRow TableRow;

  @NonNull
  public final FontAwesomeButton navigationButton;

  @NonNull
  public final TextView questionText;

  private RowButtonBinding(@NonNull TableRow rootView, @NonNull TableRow TableRow,
      @NonNull FontAwesomeButton navigationButton, @NonNull TextView questionText) {
    this.rootView = rootView;
    this.TableRow = TableRow;
    this.navigationButton = navigationButton;
    this.questionText = questionText;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static RowButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view. Attaching is done separately below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.row_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    TableRow TableRow = (TableRow) rootView;

    int id;
    missingId: {
      id = R.id.navigationButton;
      FontAwesomeButton navigationButton = rootView.findViewById(id);
      if (navigationButton == null) {
        break missingId;
      }

      id = R.id.questionText;
      TextView questionText = rootView.findViewById(id);
      if (questionText == null) {
        break missingId;
      }

      // Cast a second time here, which gives the same object already cast at the top of bind; a
      // root that is not a TableRow has already failed with ClassCastException before any child
      // lookup.
      return new RowButtonBinding((TableRow) rootView, TableRow, navigationButton, questionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the row_divider layout, rooted at a TableRow, to its description button, question layout,
 * question text and subtitle. inflate inflates the layout and hands the root to bind. bind checks
 * the four children in a fixed order and builds the binding only when all are found; otherwise it
 * reports the first one missing.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class RowDividerBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  /**
   * The same object as rootView; both come from the single cast of the root in bind.
   */
  @NonNull
  public final TableRow TableRow;

  @NonNull
  public final FontAwesomeButton descriptionBtn;

  @NonNull
  public final RelativeLayout questionLayout;

  @NonNull
  public final TextView questionText;

  @NonNull
  public final TextView subTitle;

  private RowDividerBinding(@NonNull TableRow rootView, @NonNull TableRow TableRow,
      @NonNull FontAwesomeButton descriptionBtn, @NonNull RelativeLayout questionLayout,
      @NonNull TextView questionText, @NonNull TextView subTitle) {
    this.rootView = rootView;
    this.TableRow = TableRow;
    this.descriptionBtn = descriptionBtn;
    this.questionLayout = questionLayout;
    this.questionText = questionText;
    this.subTitle = subTitle;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_divider, parent, false);
    // The inflater was told not to attach, so the view joins parent only here. attachToParent true
    // with a null parent fails on this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDividerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    TableRow TableRow = (TableRow) rootView;

    int id;
    // Lookups run in the order below and stop at the first miss. If descriptionBtn and
    // questionLayout are found but questionText is not, id still holds R.id.questionText at the
    // break, so the message names that view and subTitle is never looked up.
    missingId: {
      id = R.id.descriptionBtn;
      FontAwesomeButton descriptionBtn = rootView.findViewById(id);
      if (descriptionBtn == null) {
        break missingId;
      }

      id = R.id.questionLayout;
      RelativeLayout questionLayout = rootView.findViewById(id);
      if (questionLayout == null) {
        break missingId;
      }

      id = R.id.questionText;
      TextView questionText = rootView.findViewById(id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = rootView.findViewById(id);
      if (subTitle == null) {
        break missingId;
      }

      return new RowDividerBinding((TableRow) rootView, TableRow, descriptionBtn, questionLayout,
          questionText, subTitle);
    }
    // Reached only through a break, so id is the view that was not found; getResourceName turns it
    // into the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the row_yes_no_na layout, a TableRow with a RadioGroup and three RadioButtons, to typed
 * fields. inflate inflates the layout and hands the root to bind. bind looks up the group, then
 * radioNA, radioNo and radioYes, in that order. It returns a binding only when all four are found,
 * and otherwise throws with the first missing id.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class RowYesNoNaBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  /**
   * The same TableRow as rootView.
   */
  @NonNull
  public final TableRow TableRow;

  @NonNull
  public final RadioGroup answerGroup;

  @NonNull
  public final RadioButton radioNA;

  @NonNull
  public final RadioButton radioNo;

  @NonNull
  public final RadioButton radioYes;

  private RowYesNoNaBinding(@NonNull TableRow rootView, @NonNull TableRow TableRow,
      @NonNull RadioGroup answerGroup, @NonNull RadioButton radioNA, @NonNull RadioButton radioNo,
      @NonNull RadioButton radioYes) {
    this.rootView = rootView;
    this.TableRow = TableRow;
    this.answerGroup = answerGroup;
    this.radioNA = radioNA;
    this.radioNo = radioNo;
    this.radioYes = radioYes;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static RowYesNoNaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowYesNoNaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. parent only shapes the layout params, and the addView below does
    // any attaching.
    View root = inflater.inflate(R.layout.row_yes_no_na, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowYesNoNaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    TableRow TableRow = (TableRow) rootView;

    int id;
    // If answerGroup is present but radioNA is missing, id is R.id.radioNA at the break, and
    // radioNo and radioYes are not searched even if they are also missing.
    missingId: {
      id = R.id.answerGroup;
      RadioGroup answerGroup = rootView.findViewById(id);
      if (answerGroup == null) {
        break missingId;
      }

      id = R.id.radioNA;
      RadioButton radioNA = rootView.findViewById(id);
      if (radioNA == null) {
        break missingId;
      }

      id = R.id.radioNo;
      RadioButton radioNo = rootView.findViewById(id);
      if (radioNo == null) {
        break missingId;
      }

      id = R.id.radioYes;
      RadioButton radioYes = rootView.findViewById(id);
      if (radioYes == null) {
        break missingId;
      }

      return new RowYesNoNaBinding((TableRow) rootView, TableRow, answerGroup, radioNA, radioNo,
          radioYes);
    }
    // Reached only through a break, so id holds the id of the view that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

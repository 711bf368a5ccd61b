/*
 * Binds the row_yes_no layout, a TableRow holding a RadioGroup and two RadioButtons, to typed
 * fields. inflate produces the view tree and passes it to bind. bind finds the group and then each
 * button in turn. The binding is built only when all three exist; otherwise an exception names the
 * first id that was not found.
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

public final class RowYesNoBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  /**
   * The same row as rootView; bind passes it twice.
   */
  @NonNull
  public final TableRow TableRow;

  @NonNull
  public final RadioGroup answerGroup;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final RadioButton radioButton2;

  private RowYesNoBinding(@NonNull TableRow rootView, @NonNull TableRow TableRow,
      @NonNull RadioGroup answerGroup, @NonNull RadioButton radioButton,
      @NonNull RadioButton radioButton2) {
    this.rootView = rootView;
    this.TableRow = TableRow;
    this.answerGroup = answerGroup;
    this.radioButton = radioButton;
    this.radioButton2 = radioButton2;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static RowYesNoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowYesNoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_yes_no, parent, false);
    // With attachToParent true the row is added here, so parent must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowYesNoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    TableRow TableRow = (TableRow) rootView;

    int id;
    // The order matters only for the error. If the group and radioButton are found but
    // radioButton2 is not, the break leaves id as R.id.radioButton2, and that is the name in the
    // message.
    missingId: {
      id = R.id.answerGroup;
      RadioGroup answerGroup = rootView.findViewById(id);
      if (answerGroup == null) {
        break missingId;
      }

      // Each button is searched from the root, not from answerGroup, so it is found even if it
      // sits outside the group in the layout.
      id = R.id.radioButton;
      RadioButton radioButton = rootView.findViewById(id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.radioButton2;
      RadioButton radioButton2 = rootView.findViewById(id);
      if (radioButton2 == null) {
        break missingId;
      }

      return new RowYesNoBinding((TableRow) rootView, TableRow, answerGroup, radioButton,
          radioButton2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

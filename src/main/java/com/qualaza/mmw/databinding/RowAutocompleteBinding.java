/*
 * Binds the row_autocomplete layout, a LinearLayout root with two TableRows, a TextView and two
 * AutoCompleteTextViews, to typed fields. Callers inflate it or pass an inflated view to bind,
 * which finds all five children by id in a fixed order. The first id not found stops the lookups
 * and is reported in a NullPointerException, so a returned binding has every field set.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class RowAutocompleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Named the same as its type, TableRow; Java resolves the name by context, so it is still read
   * as the type in declarations such as the next field.
   */
  @NonNull
  public final TableRow TableRow;

  @NonNull
  public final TableRow TableRowCustomLantra;

  @NonNull
  public final TextView questionTitle;

  @NonNull
  public final AutoCompleteTextView simpleMultiAutoComplete;

  @NonNull
  public final AutoCompleteTextView simpleMultiAutoCompleteLantra;

  private RowAutocompleteBinding(@NonNull LinearLayout rootView, @NonNull TableRow TableRow,
      @NonNull TableRow TableRowCustomLantra, @NonNull TextView questionTitle,
      @NonNull AutoCompleteTextView simpleMultiAutoComplete,
      @NonNull AutoCompleteTextView simpleMultiAutoCompleteLantra) {
    this.rootView = rootView;
    this.TableRow = TableRow;
    this.TableRowCustomLantra = TableRowCustomLantra;
    this.questionTitle = questionTitle;
    this.simpleMultiAutoComplete = simpleMultiAutoComplete;
    this.simpleMultiAutoCompleteLantra = simpleMultiAutoCompleteLantra;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAutocompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAutocompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added with addView only when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.row_autocomplete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAutocompleteBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    // The first missing id is the one reported: if only the two autocomplete fields are absent,
    // the break happens at simpleMultiAutoComplete and the lantra field is never looked up.
    missingId: {
      id = R.id.TableRow;
      TableRow TableRow = rootView.findViewById(id);
      if (TableRow == null) {
        break missingId;
      }

      id = R.id.TableRow_customLantra;
      TableRow TableRowCustomLantra = rootView.findViewById(id);
      if (TableRowCustomLantra == null) {
        break missingId;
      }

      id = R.id.questionTitle;
      TextView questionTitle = rootView.findViewById(id);
      if (questionTitle == null) {
        break missingId;
      }

      id = R.id.simpleMultiAutoComplete;
      AutoCompleteTextView simpleMultiAutoComplete = rootView.findViewById(id);
      if (simpleMultiAutoComplete == null) {
        break missingId;
      }

      id = R.id.simpleMultiAutoComplete_lantra;
      AutoCompleteTextView simpleMultiAutoCompleteLantra = rootView.findViewById(id);
      if (simpleMultiAutoCompleteLantra == null) {
        break missingId;
      }

      // Requires the root view to be a LinearLayout; any other root type throws ClassCastException
      // here.
      return new RowAutocompleteBinding((LinearLayout) rootView, TableRow, TableRowCustomLantra,
          questionTitle, simpleMultiAutoComplete, simpleMultiAutoCompleteLantra);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the stroke_size_dialog layout, exposing its LinearLayout root and two LinearLayout rows
 * found under stroke_row_1 and stroke_row_2. bind succeeds only when both rows are found under the
 * given root.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class StrokeSizeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout strokeRow1;

  @NonNull
  public final LinearLayout strokeRow2;

  private StrokeSizeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout strokeRow1, @NonNull LinearLayout strokeRow2) {
    this.rootView = rootView;
    this.strokeRow1 = strokeRow1;
    this.strokeRow2 = strokeRow2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StrokeSizeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent, so it has no container layout parameters until something
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StrokeSizeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stroke_size_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StrokeSizeDialogBinding bind(@NonNull View rootView) {
    int id;
    // stroke_row_1 is checked before stroke_row_2, so if both are absent the error names
    // stroke_row_1.
    missingId: {
      id = R.id.stroke_row_1;
      LinearLayout strokeRow1 = rootView.findViewById(id);
      if (strokeRow1 == null) {
        break missingId;
      }

      id = R.id.stroke_row_2;
      LinearLayout strokeRow2 = rootView.findViewById(id);
      if (strokeRow2 == null) {
        break missingId;
      }

      // The root must be a LinearLayout; findViewById also matches the root itself, so a root
      // carrying a row id would satisfy that lookup.
      return new StrokeSizeDialogBinding((LinearLayout) rootView, strokeRow1, strokeRow2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

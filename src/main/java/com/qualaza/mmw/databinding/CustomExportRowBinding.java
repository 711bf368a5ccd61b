/*
 * Binds the custom_export_row layout, a RelativeLayout root with a title TextView and a
 * ToggleButton. inflate creates the tree and calls bind. bind requires both children and throws
 * NullPointerException naming the first absent ID, so a returned binding never holds a null view.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class CustomExportRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView customExportTitle;

  @NonNull
  public final ToggleButton customExportToggle;

  /**
   * Private: bind is the only way to get an instance.
   */
  private CustomExportRowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView customExportTitle, @NonNull ToggleButton customExportToggle) {
    this.rootView = rootView;
    this.customExportTitle = customExportTitle;
    this.customExportToggle = customExportToggle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomExportRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomExportRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_export_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomExportRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The title is checked first, so if both views are missing the error names
      // custom_export_title.
      id = R.id.custom_export_title;
      TextView customExportTitle = rootView.findViewById(id);
      if (customExportTitle == null) {
        break missingId;
      }

      id = R.id.custom_export_toggle;
      ToggleButton customExportToggle = rootView.findViewById(id);
      if (customExportToggle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; the cast throws ClassCastException for any other root
      // type.
      return new CustomExportRowBinding((RelativeLayout) rootView, customExportTitle,
          customExportToggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the bulk_file_edit layout: a continue button, a scroll view with its inner linear layout
 * for the file list, a custom button layout, and an included layout. inflate inflates the layout,
 * optionally attaches it, and calls bind. bind looks up each child by id in field order. For the
 * included spinner_layout, it builds a nested SpinnerActionbarBinding with
 * SpinnerActionbarBinding.bind instead of storing the raw view. The first missing id stops the
 * process with a NullPointerException that names it.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class BulkFileEditBinding implements ViewBinding {
  /**
   * The root must be a RelativeLayout, because bind casts to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonContinue;

  @NonNull
  public final LinearLayout fileListLinearLayout;

  @NonNull
  public final ScrollView fileListScrollView;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  /**
   * A nested binding, not a View, built from the view found under R.id.spinner_layout. Its own
   * views are reached through this object.
   */
  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  private BulkFileEditBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton buttonContinue, @NonNull LinearLayout fileListLinearLayout,
      @NonNull ScrollView fileListScrollView, @NonNull CustomButtonLayout1 layoutCustomButtons,
      @NonNull SpinnerActionbarBinding spinnerLayout) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.fileListLinearLayout = fileListLinearLayout;
    this.fileListScrollView = fileListScrollView;
    this.layoutCustomButtons = layoutCustomButtons;
    this.spinnerLayout = spinnerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BulkFileEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BulkFileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is this layout's root and not the parent, and any attach
    // happens below.
    View root = inflater.inflate(R.layout.bulk_file_edit, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent has to be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BulkFileEditBinding bind(@NonNull View rootView) {
    int id;
    // The order is buttonContinue, fileListLinearLayout, fileListScrollView,
    // layout_custom_buttons, then spinner_layout. A null at any step breaks out with id set to
    // that step.
    missingId: {
      id = R.id.buttonContinue;
      FontAwesomeButton buttonContinue = rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.fileListLinearLayout;
      LinearLayout fileListLinearLayout = rootView.findViewById(id);
      if (fileListLinearLayout == null) {
        break missingId;
      }

      id = R.id.fileListScrollView;
      ScrollView fileListScrollView = rootView.findViewById(id);
      if (fileListScrollView == null) {
        break missingId;
      }

      id = R.id.layout_custom_buttons;
      CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(id);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      // Held as a plain View because only its id is needed here. Its type is left to the nested
      // binding.
      View spinnerLayout = rootView.findViewById(id);
      if (spinnerLayout == null) {
        break missingId;
      }
      // Runs only after spinner_layout was found. Anything SpinnerActionbarBinding.bind throws
      // leaves this method directly, not through the missingId path below.
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new BulkFileEditBinding((RelativeLayout) rootView, buttonContinue,
          fileListLinearLayout, fileListScrollView, layoutCustomButtons, binding_spinnerLayout);
    }
    // For example, if fileListScrollView is missing, id is R.id.fileListScrollView and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

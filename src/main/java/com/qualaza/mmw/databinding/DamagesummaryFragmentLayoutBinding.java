/*
 * Binds the damagesummary_fragment_layout layout, whose LinearLayout root holds a FrameLayout
 * container and a CustomButtonLayout1. The inflate overloads inflate the layout and pass its root
 * to bind. bind looks up the two children by ID, in that order, and throws a NullPointerException
 * naming whichever is first missing.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;

public final class DamagesummaryFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  private DamagesummaryFragmentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameContainer, @NonNull CustomButtonLayout1 layoutCustomButtons) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.layoutCustomButtons = layoutCustomButtons;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DamagesummaryFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DamagesummaryFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent serves only for layout parameters; attaching is done
    // separately below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.damagesummary_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DamagesummaryFragmentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup means a break leaves the ID of the failed lookup ready for the
    // error message.
    missingId: {
      id = R.id.frame_container;
      FrameLayout frameContainer = rootView.findViewById(id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.layout_custom_buttons;
      CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(id);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException when the layout's root is of
      // another type.
      return new DamagesummaryFragmentLayoutBinding((LinearLayout) rootView, frameContainer,
          layoutCustomButtons);
    }
    // The resource name in package:type/entry form identifies the missing view in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

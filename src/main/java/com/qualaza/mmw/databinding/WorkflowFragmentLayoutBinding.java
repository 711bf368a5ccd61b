/*
 * Binds the workflow_fragment_layout to typed fields for a frame container, a custom button layout
 * and an optional side container. Both inflate methods lead to bind, which requires the first two
 * views and throws a NullPointerException naming whichever one is absent, while the side container
 * is looked up without a check. The root is kept as a plain View with no cast, so this binding
 * accepts any root type the layout variants use.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;

public final class WorkflowFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  @Nullable
  public final FrameLayout sideContainer;

  private WorkflowFragmentLayoutBinding(@NonNull View rootView,
      @NonNull FrameLayout frameContainer, @NonNull CustomButtonLayout1 layoutCustomButtons,
      @Nullable FrameLayout sideContainer) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.layoutCustomButtons = layoutCustomButtons;
    this.sideContainer = sideContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkflowFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkflowFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.workflow_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkflowFragmentLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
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

      // The side container only exists in some layout variants, so it may be null.
      FrameLayout sideContainer = rootView.findViewById(R.id.side_container);

      // id is never set for the side container, so a null there never reaches the error path, and
      // the binding is built with whatever the lookup returned.
      return new WorkflowFragmentLayoutBinding(rootView, frameContainer, layoutCustomButtons,
          sideContainer);
    }
    // id here is either frame_container or layout_custom_buttons, the only ids written inside the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds activity_settings, whose root RelativeLayout doubles as the drawerLayout field, and a
 * FrameLayout inside it. inflate produces the tree and defers to bind, which casts the root and
 * looks up only settings_frame.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout drawerLayout;

  @NonNull
  public final FrameLayout settingsFrame;

  private ActivitySettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout drawerLayout, @NonNull FrameLayout settingsFrame) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.settingsFrame = settingsFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // The root view itself is the drawer layout.
    RelativeLayout drawerLayout = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.settings_frame;
      FrameLayout settingsFrame = (FrameLayout) rootView.findViewById(id);
      if (settingsFrame == null) {
        break missingId;
      }

      // rootView is cast again here, so both constructor arguments refer to one and the same view.
      return new ActivitySettingsBinding((RelativeLayout) rootView, drawerLayout, settingsFrame);
    }
    // Only one id is looked up, so this path is reached only when settings_frame is missing and
    // the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

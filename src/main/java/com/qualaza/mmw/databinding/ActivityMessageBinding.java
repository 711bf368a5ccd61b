/*
 * Wraps the activity_message layout, whose root is a DrawerLayout that also holds a message frame
 * and a toolbar. inflate builds the tree and calls bind. bind finds the two children by id and
 * throws a NullPointerException naming whichever is missing first.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class ActivityMessageBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * The same object as rootView, exposed again under the layout's drawer name.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout messageFrame;

  @NonNull
  public final Toolbar toolbarActionbar;

  /**
   * Private; bind passes the root twice, once as the root and once as drawerLayout.
   */
  private ActivityMessageBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout messageFrame, @NonNull Toolbar toolbarActionbar) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.messageFrame = messageFrame;
    this.toolbarActionbar = toolbarActionbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below when requested and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The drawer is the root itself, so no lookup or id assignment is needed. The cast throws
      // ClassCastException if the root is not a DrawerLayout.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // Each id is stored before its lookup. If message_frame is absent, the block exits with that
      // id and the toolbar is not searched.
      id = R.id.message_frame;
      FrameLayout messageFrame = rootView.findViewById(R.id.message_frame);
      if (messageFrame == null) {
        break missingId;
      }

      id = R.id.toolbar_actionbar;
      Toolbar toolbarActionbar = rootView.findViewById(R.id.toolbar_actionbar);
      if (toolbarActionbar == null) {
        break missingId;
      }

      return new ActivityMessageBinding((DrawerLayout) rootView, drawerLayout, messageFrame,
          toolbarActionbar);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

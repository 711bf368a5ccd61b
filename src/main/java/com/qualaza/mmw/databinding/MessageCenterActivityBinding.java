/*
 * Binds the message_center_activity layout, whose root is a DrawerLayout, to typed fields. The
 * inflate overloads build the tree and bind resolves it: the root is reused as drawerLayout, two
 * frames are looked up without checks and may be null, and three further views must exist or bind
 * throws. Callers therefore get non-null references for every field except messageFragment and
 * messageFrame.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class MessageCenterActivityBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * Null when the bound tree has no view with this id, so check it before use; the same holds for
   * messageFrame.
   */
  @Nullable
  public final FrameLayout messageFragment;

  @Nullable
  public final FrameLayout messageFrame;

  @NonNull
  public final FrameLayout messageListFrame;

  @NonNull
  public final Spinner spinnerToolbar;

  @NonNull
  public final Toolbar toolbarActionbar;

  private MessageCenterActivityBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @Nullable FrameLayout messageFragment,
      @Nullable FrameLayout messageFrame, @NonNull FrameLayout messageListFrame,
      @NonNull Spinner spinnerToolbar, @NonNull Toolbar toolbarActionbar) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.messageFragment = messageFragment;
    this.messageFrame = messageFrame;
    this.messageListFrame = messageListFrame;
    this.spinnerToolbar = spinnerToolbar;
    this.toolbarActionbar = toolbarActionbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageCenterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageCenterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned view is the layout root; a null parent with
    // attachToParent true makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.message_center_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageCenterActivityBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The root itself serves as the drawer, so drawerLayout and getRoot() return the same
      // object; a root of any other type fails here with ClassCastException before any child
      // lookup.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // Optional views; not present in every layout variant.
      FrameLayout messageFragment = rootView.findViewById(R.id.messageFragment);

      FrameLayout messageFrame = rootView.findViewById(R.id.messageFrame);

      // id is assigned only for required views, so the failure message can never name one of the
      // optional frames.
      id = R.id.message_list_frame;
      FrameLayout messageListFrame = rootView.findViewById(id);
      if (messageListFrame == null) {
        break missingId;
      }

      id = R.id.spinnerToolbar;
      Spinner spinnerToolbar = rootView.findViewById(id);
      if (spinnerToolbar == null) {
        break missingId;
      }

      id = R.id.toolbarActionbar;
      Toolbar toolbarActionbar = rootView.findViewById(id);
      if (toolbarActionbar == null) {
        break missingId;
      }

      return new MessageCenterActivityBinding((DrawerLayout) rootView, drawerLayout,
          messageFragment, messageFrame, messageListFrame, spinnerToolbar, toolbarActionbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the activity_live_chat layout and exposes its single chat button. The inflate methods
 * create the tree and pass it to bind. bind looks up the button and throws a NullPointerException
 * naming the id if it is absent.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class ActivityLiveChatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton chatButton;

  /**
   * Private, so the only way in is bind, which has already confirmed the button exists.
   */
  private ActivityLiveChatBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton chatButton) {
    this.rootView = rootView;
    this.chatButton = chatButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; the root is added to it below only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_live_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveChatBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup, the break skips construction and jumps to the exception below, with id
    // already holding R.id.chatButton.
    missingId: {
      id = R.id.chatButton;
      FontAwesomeButton chatButton = rootView.findViewById(R.id.chatButton);
      if (chatButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityLiveChatBinding((RelativeLayout) rootView, chatButton);
    }
    // getResourceName converts the numeric id into a readable package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds R.layout.fragment_text_activities. Its root RelativeLayout is exposed both through getRoot
 * and as activitiesFragment, alongside the LinearLayout message_container found under it. inflate
 * creates the view detached, adds it to the parent if asked, and passes it to bind. bind fails
 * with a NullPointerException naming the resource when the container is missing.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class FragmentTextActivitiesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activitiesFragment;

  @NonNull
  public final LinearLayout messageContainer;

  private FragmentTextActivitiesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activitiesFragment, @NonNull LinearLayout messageContainer) {
    this.rootView = rootView;
    this.activitiesFragment = activitiesFragment;
    this.messageContainer = messageContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTextActivitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTextActivitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent; attaching by hand keeps bind working on the
    // inflated root.
    View root = inflater.inflate(R.layout.fragment_text_activities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTextActivitiesBinding bind(@NonNull View rootView) {
    // The root view itself is the activities fragment container.
    RelativeLayout activitiesFragment = (RelativeLayout) rootView;

    LinearLayout messageContainer = rootView.findViewById(R.id.message_container);
    if (messageContainer == null) {
      String missingId = rootView.getResources().getResourceName(R.id.message_container);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView and activitiesFragment hold the same object. A root that is not a RelativeLayout
    // has already failed with ClassCastException before the lookup.
    return new FragmentTextActivitiesBinding((RelativeLayout) rootView, activitiesFragment,
        messageContainer);
  }
}

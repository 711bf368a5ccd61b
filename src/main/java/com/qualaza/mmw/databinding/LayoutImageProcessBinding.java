/*
 * Binds the layout_image_process layout, a FrameLayout root holding an ImageView and a nested
 * FrameLayout. It follows the same inflate-then-bind path as the other bindings, so an instance
 * exists only when both children were found.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class LayoutImageProcessBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgviewSource;

  /**
   * findViewById also matches the root itself, so this is the same object as rootView if the root
   * carries the id layout_source.
   */
  @NonNull
  public final FrameLayout layoutSource;

  private LayoutImageProcessBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgviewSource,
      @NonNull FrameLayout layoutSource) {
    this.rootView = rootView;
    this.imgviewSource = imgviewSource;
    this.layoutSource = layoutSource;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImageProcessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImageProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_image_process, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImageProcessBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.imgview_source;
      // Looked up before layoutSource, so if both ids are absent the message names imgview_source.
      ImageView imgviewSource = rootView.findViewById(R.id.imgview_source);
      if (imgviewSource == null) {
        break missingId;
      }

      id = R.id.layout_source;
      FrameLayout layoutSource = rootView.findViewById(R.id.layout_source);
      if (layoutSource == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null; the root must also be a FrameLayout, or
      // the cast throws ClassCastException.
      return new LayoutImageProcessBinding((FrameLayout) rootView, imgviewSource, layoutSource);
    }
    // getResourceName turns the stored int id back into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

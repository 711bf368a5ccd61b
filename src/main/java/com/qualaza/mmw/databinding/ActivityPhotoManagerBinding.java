/*
 * Wraps the activity_photo_manager layout. It exposes a grid view and a text view under a
 * LinearLayout root. inflate creates the tree and delegates to bind. bind looks up both children
 * and throws a NullPointerException naming the first one missing.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class ActivityPhotoManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView mainGridView;

  @NonNull
  public final TextView noPhotosTextView;

  /**
   * Private; bind supplies both children after confirming that each was found.
   */
  private ActivityPhotoManagerBinding(@NonNull LinearLayout rootView,
      @NonNull GridView mainGridView, @NonNull TextView noPhotosTextView) {
    this.rootView = rootView;
    this.mainGridView = mainGridView;
    this.noPhotosTextView = noPhotosTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is added to it below only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_photo_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoManagerBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup. If mainGridView is missing, the block exits with that id
    // and noPhotosTextView is not searched.
    missingId: {
      id = R.id.mainGridView;
      GridView mainGridView = rootView.findViewById(R.id.mainGridView);
      if (mainGridView == null) {
        break missingId;
      }

      id = R.id.noPhotosTextView;
      TextView noPhotosTextView = rootView.findViewById(R.id.noPhotosTextView);
      if (noPhotosTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityPhotoManagerBinding((LinearLayout) rootView, mainGridView,
          noPhotosTextView);
    }
    // getResourceName converts the numeric id into a readable package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

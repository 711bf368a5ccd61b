/*
 * Gives typed access to the views of the photo_manager_item layout, whose root is a LinearLayout.
 * inflate builds the views and passes the root to bind. bind finds the two image buttons, the
 * image and the progress bar by id and builds the instance through the private constructor. The
 * first view it cannot find ends the call with a NullPointerException naming that view.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class PhotoManagerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton deletePhotoButton;

  @NonNull
  public final ImageButton editPhotoAnnotationButton;

  @NonNull
  public final ImageView photoManagerImage;

  @NonNull
  public final ProgressBar progressBar;

  private PhotoManagerItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton deletePhotoButton, @NonNull ImageButton editPhotoAnnotationButton,
      @NonNull ImageView photoManagerImage, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.deletePhotoButton = deletePhotoButton;
    this.editPhotoAnnotationButton = editPhotoAnnotationButton;
    this.photoManagerImage = photoManagerImage;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoManagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoManagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params from parent without attaching it, so
    // the call returns the new root.
    View root = inflater.inflate(R.layout.photo_manager_item, parent, false);
    // Attaching here, after inflation, leaves the returned root unchanged for bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoManagerItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup overwrites id before it runs; if photo_manager_image and progressBar are both
    // missing, id still names photo_manager_image when the block is left.
    missingId: {
      id = R.id.deletePhotoButton;
      ImageButton deletePhotoButton = rootView.findViewById(id);
      if (deletePhotoButton == null) {
        break missingId;
      }

      id = R.id.editPhotoAnnotationButton;
      ImageButton editPhotoAnnotationButton = rootView.findViewById(id);
      if (editPhotoAnnotationButton == null) {
        break missingId;
      }

      id = R.id.photo_manager_image;
      ImageView photoManagerImage = rootView.findViewById(id);
      if (photoManagerImage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast requires the given root to be a LinearLayout; any other type throws
      // ClassCastException here.
      return new PhotoManagerItemBinding((LinearLayout) rootView, deletePhotoButton,
          editPhotoAnnotationButton, photoManagerImage, progressBar);
    }
    // Only a break reaches this point, so id is the failed lookup and its resource name goes into
    // the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the image and progress bar of the photo_question_thumb layout. inflate
 * creates the views and hands the root to bind. bind finds both views by id or throws a
 * NullPointerException naming the missing one.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class PhotoQuestionThumbBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView photoManagerImage;

  @NonNull
  public final ProgressBar progressBar;

  private PhotoQuestionThumbBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView photoManagerImage, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.photoManagerImage = photoManagerImage;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoQuestionThumbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoQuestionThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, parent only supplies layout params, and the call returns the inflated root.
    View root = inflater.inflate(R.layout.photo_question_thumb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoQuestionThumbBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The image is looked up first; if both views are missing, the error names
    // photo_manager_image.
    missingId: {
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

      // The root must be a LinearLayout for this cast to succeed.
      return new PhotoQuestionThumbBinding((LinearLayout) rootView, photoManagerImage, progressBar);
    }
    // id still holds the lookup that failed; its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

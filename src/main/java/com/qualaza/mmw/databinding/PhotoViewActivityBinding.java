/*
 * Gives typed access to the views of the photo_view_activity layout. inflate builds the view tree
 * and passes its LinearLayout root to bind. bind looks up the annotation field, the delete and
 * save buttons, their layout and the image by id, then builds the instance through the private
 * constructor. A missing view ends bind with a NullPointerException that names its resource.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class PhotoViewActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText annotationEditText;

  @NonNull
  public final FontAwesomeButton buttonDelete;

  @NonNull
  public final FontAwesomeButton buttonSave;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final ImageView imageView;

  private PhotoViewActivityBinding(@NonNull LinearLayout rootView,
      @NonNull EditText annotationEditText, @NonNull FontAwesomeButton buttonDelete,
      @NonNull FontAwesomeButton buttonSave, @NonNull LinearLayout buttonsLayout,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.annotationEditText = annotationEditText;
    this.buttonDelete = buttonDelete;
    this.buttonSave = buttonSave;
    this.buttonsLayout = buttonsLayout;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; false makes the inflater return the inflated root
    // instead of parent.
    View root = inflater.inflate(R.layout.photo_view_activity, parent, false);
    // Attaching by hand afterwards keeps bind working on the inflated root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoViewActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups follow field order, so only the first failure is reported; with buttonSave and
    // imageView both missing, the message names buttonSave.
    missingId: {
      id = R.id.annotationEditText;
      EditText annotationEditText = rootView.findViewById(id);
      if (annotationEditText == null) {
        break missingId;
      }

      id = R.id.buttonDelete;
      FontAwesomeButton buttonDelete = rootView.findViewById(id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      FontAwesomeButton buttonSave = rootView.findViewById(id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = rootView.findViewById(id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // The cast needs the given root to be a LinearLayout; any other type throws
      // ClassCastException, even after every child lookup has passed.
      return new PhotoViewActivityBinding((LinearLayout) rootView, annotationEditText, buttonDelete,
          buttonSave, buttonsLayout, imageView);
    }
    // Only a break leads here, and id then holds the failed lookup, which getResourceName makes
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

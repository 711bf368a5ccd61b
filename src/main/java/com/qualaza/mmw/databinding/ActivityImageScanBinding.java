/*
 * Wraps the views of the image-scan layout so callers reach them through typed fields instead of
 * repeated lookups. Either inflate method builds the view tree from R.layout.activity_image_scan
 * and passes its root to bind. bind looks up each required child by ID, wraps the spinner_layout
 * child in its own SpinnerActionbarBinding, and throws on the first view it cannot find. Every
 * field is final and set once in the private constructor, and getRoot hands back the same root
 * that bind searched.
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
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class ActivityImageScanBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonContinue;

  @NonNull
  public final FontAwesomeButton buttonTakePhoto;

  @NonNull
  public final FontAwesomeButton buttonUploadPhoto;

  /**
   * This is the root view itself, not a separate child: bind casts the root into this field, so
   * content and getRoot() return one object.
   */
  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ImageView imgviewPhoto;

  @NonNull
  public final ImageView imgviewPhotoScanned;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  /**
   * Nested binding for the included spinner layout, built by SpinnerActionbarBinding.bind from the
   * view found under spinner_layout.
   */
  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  private ActivityImageScanBinding(@NonNull FrameLayout rootView,
      @NonNull FontAwesomeButton buttonContinue, @NonNull FontAwesomeButton buttonTakePhoto,
      @NonNull FontAwesomeButton buttonUploadPhoto, @NonNull FrameLayout content,
      @NonNull ImageView imgviewPhoto, @NonNull ImageView imgviewPhotoScanned,
      @NonNull CustomButtonLayout1 layoutCustomButtons, @NonNull SpinnerActionbarBinding spinnerLayout) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.buttonTakePhoto = buttonTakePhoto;
    this.buttonUploadPhoto = buttonUploadPhoto;
    this.content = content;
    this.imgviewPhoto = imgviewPhoto;
    this.imgviewPhotoScanned = imgviewPhotoScanned;
    this.layoutCustomButtons = layoutCustomButtons;
    this.spinnerLayout = spinnerLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while leaving the root detached. Attaching is done by hand below, so the view handed to bind
    // is the inflated root, not the parent.
    View root = inflater.inflate(R.layout.activity_image_scan, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageScanBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup breaks out of this labelled block on null, skipping the return and falling
    // through to the throw below, so only the first absent view in this order is reported. For
    // example, if button_take_photo is absent, id still holds R.id.button_take_photo when the
    // break runs.
    missingId: {
      id = R.id.button_continue;
      FontAwesomeButton buttonContinue = (FontAwesomeButton) rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.button_take_photo;
      FontAwesomeButton buttonTakePhoto = (FontAwesomeButton) rootView.findViewById(id);
      if (buttonTakePhoto == null) {
        break missingId;
      }

      id = R.id.button_upload_photo;
      FontAwesomeButton buttonUploadPhoto = (FontAwesomeButton) rootView.findViewById(id);
      if (buttonUploadPhoto == null) {
        break missingId;
      }

      // The root itself is taken as content with no lookup; the cast throws ClassCastException if
      // the layout root is not a FrameLayout.
      FrameLayout content = (FrameLayout) rootView;

      id = R.id.imgview_photo;
      ImageView imgviewPhoto = (ImageView) rootView.findViewById(id);
      if (imgviewPhoto == null) {
        break missingId;
      }

      id = R.id.imgview_photo_scanned;
      ImageView imgviewPhotoScanned = (ImageView) rootView.findViewById(id);
      if (imgviewPhotoScanned == null) {
        break missingId;
      }

      id = R.id.layout_custom_buttons;
      CustomButtonLayout1 layoutCustomButtons = (CustomButtonLayout1) rootView.findViewById(id);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      View spinnerLayout = rootView.findViewById(id);
      if (spinnerLayout == null) {
        break missingId;
      }
      // Only reached once spinner_layout has been found, so the nested bind never receives null.
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      return new ActivityImageScanBinding((FrameLayout) rootView, buttonContinue, buttonTakePhoto,
          buttonUploadPhoto, content, imgviewPhoto, imgviewPhotoScanned, layoutCustomButtons,
          binding_spinnerLayout);
    }
    // getResourceName returns the full package:type/entry name, which makes the message identify
    // the exact missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the photo_annotate_dialog layout. inflate creates the view
 * tree and passes its root to bind. bind finds each of the five required views by id and builds
 * the instance through the private constructor. A missing view ends bind with a
 * NullPointerException naming that view.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class PhotoAnnotateDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnNo;

  @NonNull
  public final Button btnYes;

  @NonNull
  public final ImageView imgViewPhoto;

  @NonNull
  public final RelativeLayout lytButtons;

  @NonNull
  public final TextView txtViewTitle;

  private PhotoAnnotateDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button btnNo,
      @NonNull Button btnYes, @NonNull ImageView imgViewPhoto, @NonNull RelativeLayout lytButtons,
      @NonNull TextView txtViewTitle) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.imgViewPhoto = imgViewPhoto;
    this.lytButtons = lytButtons;
    this.txtViewTitle = txtViewTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoAnnotateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoAnnotateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; false makes the inflater return the new root rather
    // than parent.
    View root = inflater.inflate(R.layout.photo_annotate_dialog, parent, false);
    // Attaching is done by hand afterwards, so bind still gets the inflated root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoAnnotateDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order; if btn_yes and txtView_title are both missing, the error names
    // btn_yes, because the block is left at the first failure.
    missingId: {
      id = R.id.btn_no;
      Button btnNo = rootView.findViewById(id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_yes;
      Button btnYes = rootView.findViewById(id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.imgView_photo;
      ImageView imgViewPhoto = rootView.findViewById(id);
      if (imgViewPhoto == null) {
        break missingId;
      }

      id = R.id.lyt_buttons;
      RelativeLayout lytButtons = rootView.findViewById(id);
      if (lytButtons == null) {
        break missingId;
      }

      id = R.id.txtView_title;
      TextView txtViewTitle = rootView.findViewById(id);
      if (txtViewTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed, even when every child was
      // found.
      return new PhotoAnnotateDialogBinding((RelativeLayout) rootView, btnNo, btnYes, imgViewPhoto,
          lytButtons, txtViewTitle);
    }
    // id still holds the failed lookup, which getResourceName turns into the resource name in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

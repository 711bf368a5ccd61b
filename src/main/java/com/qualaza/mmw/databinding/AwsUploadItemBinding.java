/*
 * Binds the upload-item layout, R.layout.aws_upload_item, to typed fields: a progress bar, a radio
 * button and four text views. inflate creates the tree without attaching it, adds it to the parent
 * only on request, and then calls bind. bind resolves each child by id under the given root, so it
 * can also wrap a row view inflated elsewhere. A missing child stops the lookups and produces a
 * NullPointerException that carries the resource name of that child.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class AwsUploadItemBinding implements ViewBinding {
  /**
   * The root must be a RelativeLayout, because bind casts to it before the constructor stores it
   * here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final RadioButton radioButton1;

  @NonNull
  public final TextView textBytes;

  @NonNull
  public final TextView textFileName;

  @NonNull
  public final TextView textPercentage;

  @NonNull
  public final TextView textState;

  /**
   * Private, so instances come only from bind, after every view has been checked for null.
   */
  private AwsUploadItemBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar progressBar1,
      @NonNull RadioButton radioButton1, @NonNull TextView textBytes,
      @NonNull TextView textFileName, @NonNull TextView textPercentage,
      @NonNull TextView textState) {
    this.rootView = rootView;
    this.progressBar1 = progressBar1;
    this.radioButton1 = radioButton1;
    this.textBytes = textBytes;
    this.textFileName = textFileName;
    this.textPercentage = textPercentage;
    this.textState = textState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AwsUploadItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AwsUploadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the View returned is the row's root and not
    // parent, since bind casts that root.
    View root = inflater.inflate(R.layout.aws_upload_item, parent, false);
    if (attachToParent) {
      // A true flag with a null parent fails here, so callers that attach must pass a container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AwsUploadItemBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check below skips the return and falls through to the throw, with id left
    // at the failing lookup.
    missingId: {
      id = R.id.progressBar1;
      ProgressBar progressBar1 = rootView.findViewById(id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.radioButton1;
      RadioButton radioButton1 = rootView.findViewById(id);
      if (radioButton1 == null) {
        break missingId;
      }

      id = R.id.textBytes;
      TextView textBytes = rootView.findViewById(id);
      if (textBytes == null) {
        break missingId;
      }

      id = R.id.textFileName;
      TextView textFileName = rootView.findViewById(id);
      if (textFileName == null) {
        break missingId;
      }

      id = R.id.textPercentage;
      TextView textPercentage = rootView.findViewById(id);
      if (textPercentage == null) {
        break missingId;
      }

      id = R.id.textState;
      TextView textState = rootView.findViewById(id);
      if (textState == null) {
        break missingId;
      }

      // All six lookups succeeded. The root cast still throws ClassCastException if the layout's
      // root element is another type.
      return new AwsUploadItemBinding((RelativeLayout) rootView, progressBar1, radioButton1,
          textBytes, textFileName, textPercentage, textState);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the error reports
    // which view is missing, such as id/textState.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

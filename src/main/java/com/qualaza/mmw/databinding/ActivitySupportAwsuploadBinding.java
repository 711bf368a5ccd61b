/*
 * Binds the activity_support_awsupload layout, whose LinearLayout root holds a single ListView.
 * inflate builds the tree, optionally attaches it, and passes it to bind. bind returns the binding
 * only when the list is present and throws otherwise.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class ActivitySupportAwsuploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView uploadList;

  private ActivitySupportAwsuploadBinding(@NonNull LinearLayout rootView,
      @NonNull ListView uploadList) {
    this.rootView = rootView;
    this.uploadList = uploadList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySupportAwsuploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupportAwsuploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is left to the addView call, which is
    // skipped when attachToParent is false and needs a non-null parent otherwise.
    View root = inflater.inflate(R.layout.activity_support_awsupload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupportAwsuploadBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.upload_list;
      ListView uploadList = rootView.findViewById(id);
      if (uploadList == null) {
        break missingId;
      }

      return new ActivitySupportAwsuploadBinding((LinearLayout) rootView, uploadList);
    }
    // Reached only through the break above, with id still holding upload_list; the exception
    // message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

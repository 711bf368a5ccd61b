/*
 * Binds the attachment-data layout, a RelativeLayout root holding one TableLayout, to a typed
 * field. Both inflate overloads end in bind, which looks up the table by id and either returns a
 * binding holding it or throws a NullPointerException naming that id.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class ActivityDisplayAttachmentdataBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TableLayout attachmentData;

  private ActivityDisplayAttachmentdataBinding(@NonNull RelativeLayout rootView,
      @NonNull TableLayout attachmentData) {
    this.rootView = rootView;
    this.attachmentData = attachmentData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDisplayAttachmentdataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDisplayAttachmentdataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the root detached while still using the parent for its layout
    // parameters; addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.activity_display_attachmentdata, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDisplayAttachmentdataBinding bind(@NonNull View rootView) {
    int id;
    // The block is left early by break only when the lookup fails, so reaching the code after it
    // means id holds the id of the missing view.
    missingId: {
      id = R.id.attachmentData;
      TableLayout attachmentData = rootView.findViewById(id);
      if (attachmentData == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException even though the
      // table was found.
      return new ActivityDisplayAttachmentdataBinding((RelativeLayout) rootView, attachmentData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

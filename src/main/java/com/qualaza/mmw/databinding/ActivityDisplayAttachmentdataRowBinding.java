/*
 * Binds one attachment-data row layout, a LinearLayout root holding the fileName and reason
 * TextViews. Both inflate overloads end in bind, which checks fileName first, then reason, and
 * throws on the first one that is absent.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class ActivityDisplayAttachmentdataRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView reason;

  private ActivityDisplayAttachmentdataRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fileName, @NonNull TextView reason) {
    this.rootView = rootView;
    this.fileName = fileName;
    this.reason = reason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDisplayAttachmentdataRowBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the row is inflated standalone and left unattached, so the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDisplayAttachmentdataRowBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView attaches the row only once, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_display_attachmentdata_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDisplayAttachmentdataRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fileName;
      TextView fileName = rootView.findViewById(id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.reason;
      TextView reason = rootView.findViewById(id);
      if (reason == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the row's root is not a LinearLayout, even after
      // both lookups succeed.
      return new ActivityDisplayAttachmentdataRowBinding((LinearLayout) rootView, fileName, reason);
    }
    // If fileName is found but reason is not, id still holds R.id.reason here, so the message
    // names reason rather than fileName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

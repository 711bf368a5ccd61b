/*
 * Binds the resq_viewer_queue layout, a RelativeLayout root with a ListView and a TextView, so
 * callers reach both through typed fields. bind finds the two by id and builds the binding, or
 * throws a NullPointerException naming the first one absent.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class ResqViewerQueueBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView emptyResQ;

  @NonNull
  public final ListView resqViewerQueueItems;

  private ResqViewerQueueBinding(@NonNull RelativeLayout rootView, @NonNull TextView emptyResQ,
      @NonNull ListView resqViewerQueueItems) {
    this.rootView = rootView;
    this.emptyResQ = emptyResQ;
    this.resqViewerQueueItems = resqViewerQueueItems;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResqViewerQueueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResqViewerQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView call below, so this same path works with a null parent
    // when attachToParent is false.
    View root = inflater.inflate(R.layout.resq_viewer_queue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResqViewerQueueBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    // On a null lookup, id still holds that view's id, so if only the ListView is missing the
    // error names it, after the TextView was found.
    missingId: {
      id = R.id.emptyResQ;
      TextView emptyResQ = rootView.findViewById(id);
      if (emptyResQ == null) {
        break missingId;
      }

      id = R.id.resqViewerQueueItems;
      ListView resqViewerQueueItems = rootView.findViewById(id);
      if (resqViewerQueueItems == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout for this cast to succeed.
      return new ResqViewerQueueBinding((RelativeLayout) rootView, emptyResQ, resqViewerQueueItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

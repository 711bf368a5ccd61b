/*
 * Binds the resq_viewer_queueitem layout, whose root is a TableLayout with three TextViews, giving
 * typed access to each. inflate builds the view tree and calls bind. bind finds the three
 * TextViews in a fixed order and either passes them to the private constructor or throws naming
 * the first one absent, so a returned binding always has all three.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class ResqViewerQueueitemBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final TextView resqViewerQItemNumber;

  @NonNull
  public final TextView resqViewerQItemTimestamp;

  @NonNull
  public final TextView resqViewerQItemUrl;

  private ResqViewerQueueitemBinding(@NonNull TableLayout rootView,
      @NonNull TextView resqViewerQItemNumber, @NonNull TextView resqViewerQItemTimestamp,
      @NonNull TextView resqViewerQItemUrl) {
    this.rootView = rootView;
    this.resqViewerQItemNumber = resqViewerQItemNumber;
    this.resqViewerQItemTimestamp = resqViewerQItemTimestamp;
    this.resqViewerQItemUrl = resqViewerQItemUrl;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResqViewerQueueitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResqViewerQueueitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given for layout params only; when attachToParent is true it must be non-null,
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.resq_viewer_queueitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResqViewerQueueitemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    // id is reassigned before each lookup, so a break from this block carries the id of the view
    // not found; for example, it names the timestamp view when the number view exists but the
    // timestamp one does not.
    missingId: {
      id = R.id.resqViewerQItemNumber;
      TextView resqViewerQItemNumber = rootView.findViewById(id);
      if (resqViewerQItemNumber == null) {
        break missingId;
      }

      id = R.id.resqViewerQItemTimestamp;
      TextView resqViewerQItemTimestamp = rootView.findViewById(id);
      if (resqViewerQItemTimestamp == null) {
        break missingId;
      }

      id = R.id.resqViewerQItemUrl;
      TextView resqViewerQItemUrl = rootView.findViewById(id);
      if (resqViewerQItemUrl == null) {
        break missingId;
      }

      // Succeeds only if the root passed in is a TableLayout.
      return new ResqViewerQueueitemBinding((TableLayout) rootView, resqViewerQItemNumber,
          resqViewerQItemTimestamp, resqViewerQItemUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

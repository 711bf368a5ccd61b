/*
 * Binds the list_checklist_summary layout, a LinearLayout root with four TextViews. Callers
 * inflate through either inflate method or bind an existing root. bind checks the four ids in a
 * fixed order and throws at the first one that is absent.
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

public final class ListChecklistSummaryBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout; it is not one of the four looked-up children.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionsTextvw;

  @NonNull
  public final TextView checklistTextvw;

  @NonNull
  public final TextView photosTextvw;

  @NonNull
  public final TextView statusTextvw;

  private ListChecklistSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView actionsTextvw, @NonNull TextView checklistTextvw,
      @NonNull TextView photosTextvw, @NonNull TextView statusTextvw) {
    this.rootView = rootView;
    this.actionsTextvw = actionsTextvw;
    this.checklistTextvw = checklistTextvw;
    this.photosTextvw = photosTextvw;
    this.statusTextvw = statusTextvw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListChecklistSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListChecklistSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root because attachToRoot is false; attaching, when requested, is
    // done by addView on a parent that must then not be null.
    View root = inflater.inflate(R.layout.list_checklist_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListChecklistSummaryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The ids are checked in the order actions, checklist, photos, status. For example, with
      // checklist_textvw and status_textvw both absent, the break happens at checklist_textvw and
      // only that name is reported.
      id = R.id.actions_textvw;
      TextView actionsTextvw = rootView.findViewById(R.id.actions_textvw);
      if (actionsTextvw == null) {
        break missingId;
      }

      id = R.id.checklist_textvw;
      TextView checklistTextvw = rootView.findViewById(R.id.checklist_textvw);
      if (checklistTextvw == null) {
        break missingId;
      }

      id = R.id.photos_textvw;
      TextView photosTextvw = rootView.findViewById(R.id.photos_textvw);
      if (photosTextvw == null) {
        break missingId;
      }

      id = R.id.status_textvw;
      TextView statusTextvw = rootView.findViewById(R.id.status_textvw);
      if (statusTextvw == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ListChecklistSummaryBinding((LinearLayout) rootView, actionsTextvw,
          checklistTextvw, photosTextvw, statusTextvw);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

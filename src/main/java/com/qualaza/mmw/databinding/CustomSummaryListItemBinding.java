/*
 * Holds the four child views of the custom_summary_list_item layout, two LinearLayouts and two
 * TextViews under a LinearLayout root. Either inflate overload builds the tree and calls bind.
 * bind resolves the children by ID in field order and throws on the first one missing. getRoot
 * returns the root passed to bind.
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

public final class CustomSummaryListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout jobItemLayout;

  @NonNull
  public final LinearLayout lytContinue;

  @NonNull
  public final TextView screenChecked;

  @NonNull
  public final TextView screenName;

  private CustomSummaryListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout jobItemLayout, @NonNull LinearLayout lytContinue,
      @NonNull TextView screenChecked, @NonNull TextView screenName) {
    this.rootView = rootView;
    this.jobItemLayout = jobItemLayout;
    this.lytContinue = lytContinue;
    this.screenChecked = screenChecked;
    this.screenName = screenName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSummaryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to add the root to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSummaryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_summary_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSummaryListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves id set to its own ID before breaking, so the message below names,
    // for example, lyt_continue when jobItemLayout was found but lytContinue was not.
    missingId: {
      id = R.id.jobItemLayout;
      LinearLayout jobItemLayout = rootView.findViewById(id);
      if (jobItemLayout == null) {
        break missingId;
      }

      id = R.id.lyt_continue;
      LinearLayout lytContinue = rootView.findViewById(id);
      if (lytContinue == null) {
        break missingId;
      }

      id = R.id.screen_checked;
      TextView screenChecked = rootView.findViewById(id);
      if (screenChecked == null) {
        break missingId;
      }

      id = R.id.screen_name;
      TextView screenName = rootView.findViewById(id);
      if (screenName == null) {
        break missingId;
      }

      // The unchecked cast requires a LinearLayout root; other root types throw
      // ClassCastException.
      return new CustomSummaryListItemBinding((LinearLayout) rootView, jobItemLayout, lytContinue,
          screenChecked, screenName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

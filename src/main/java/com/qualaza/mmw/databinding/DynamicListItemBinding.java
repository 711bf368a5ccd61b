/*
 * Binds one row of the dynamic_list_item layout: a LinearLayout root with an IconView, an inner
 * LinearLayout and title and subtitle TextViews. inflate builds the row and passes it to bind,
 * which finds the four children in order. It returns a binding only when all exist, otherwise
 * throwing a NullPointerException that names the first missing id.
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
import com.qualaza.mmw.ui.custom.IconView;

public final class DynamicListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconView iconFailed;

  @NonNull
  public final LinearLayout jobPartLayout;

  @NonNull
  public final TextView listSubtitle;

  @NonNull
  public final TextView listTitle;

  private DynamicListItemBinding(@NonNull LinearLayout rootView, @NonNull IconView iconFailed,
      @NonNull LinearLayout jobPartLayout, @NonNull TextView listSubtitle,
      @NonNull TextView listTitle) {
    this.rootView = rootView;
    this.iconFailed = iconFailed;
    this.jobPartLayout = jobPartLayout;
    this.listSubtitle = listSubtitle;
    this.listTitle = listTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached row whose root has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; passing the parent only shapes the root's layout params, and
    // addView attaches it when asked, requiring a non-null parent.
    View root = inflater.inflate(R.layout.dynamic_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicListItemBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iconFailed;
      // Found anywhere under rootView, as findViewById also checks rootView itself and all its
      // descendants.
      IconView iconFailed = rootView.findViewById(R.id.iconFailed);
      if (iconFailed == null) {
        break missingId;
      }

      id = R.id.jobPartLayout;
      LinearLayout jobPartLayout = rootView.findViewById(R.id.jobPartLayout);
      if (jobPartLayout == null) {
        break missingId;
      }

      id = R.id.listSubtitle;
      TextView listSubtitle = rootView.findViewById(R.id.listSubtitle);
      if (listSubtitle == null) {
        break missingId;
      }

      id = R.id.listTitle;
      TextView listTitle = rootView.findViewById(R.id.listTitle);
      if (listTitle == null) {
        break missingId;
      }

      return new DynamicListItemBinding((LinearLayout) rootView, iconFailed, jobPartLayout,
          listSubtitle, listTitle);
    }
    // Turns the last id tried into its resource name; for example, a missing listSubtitle is
    // reported with the listSubtitle name, while listTitle is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

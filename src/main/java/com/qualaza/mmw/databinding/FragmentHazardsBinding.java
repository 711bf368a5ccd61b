/*
 * Binds the hazards fragment layout, whose root is a RelativeLayout, to a typed field for its
 * ExpandableListView. Both inflate methods go through bind, which throws with the hazardslist
 * resource name when that view is absent and otherwise casts the root and builds the binding.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class FragmentHazardsBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final RelativeLayout rootView;

  @androidx.annotation.NonNull
  public final ExpandableListView hazardslist;

  private FragmentHazardsBinding(@androidx.annotation.NonNull RelativeLayout rootView,
      @androidx.annotation.NonNull ExpandableListView hazardslist) {
    this.rootView = rootView;
    this.hazardslist = hazardslist;
  }

  @Override
  @androidx.annotation.NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static FragmentHazardsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // No parent means the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static FragmentHazardsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_hazards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static FragmentHazardsBinding bind(@androidx.annotation.NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.hazardslist;
      // The list can sit anywhere below the root, since findViewById searches the whole subtree.
      ExpandableListView hazardslist = rootView.findViewById(R.id.hazardslist);
      if (hazardslist == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes this cast throw ClassCastException.
      return new FragmentHazardsBinding((RelativeLayout) rootView, hazardslist);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

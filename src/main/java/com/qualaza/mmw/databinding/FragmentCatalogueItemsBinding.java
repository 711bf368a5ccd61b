/*
 * Wraps the fragment_catalogue_items layout. It binds a list view, which uses the platform's list
 * id, and a filter text field, and getRoot returns the LinearLayout holding them. Both inflate
 * overloads route through bind, which checks the two lookups in order before building the binding.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class FragmentCatalogueItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView list;

  @NonNull
  public final EditText myFilter;

  private FragmentCatalogueItemsBinding(@NonNull LinearLayout rootView, @NonNull ListView list,
      @NonNull EditText myFilter) {
    this.rootView = rootView;
    this.list = list;
    this.myFilter = myFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCatalogueItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCatalogueItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params unless attachToParent is true; in that case it must
    // be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_catalogue_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCatalogueItemsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; a missing one breaks out to report its id.
    int id;
    missingId: {
      // The list uses the platform id android.R.id.list, not an app id, so the layout must declare
      // that id. A failure here is reported under the android package, ending in id/list.
      id = android.R.id.list;
      ListView list = rootView.findViewById(android.R.id.list);
      if (list == null) {
        break missingId;
      }

      id = R.id.myFilter;
      EditText myFilter = rootView.findViewById(R.id.myFilter);
      if (myFilter == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise the cast throws after both lookups succeed.
      return new FragmentCatalogueItemsBinding((LinearLayout) rootView, list, myFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout with the list but no filter field leaves id at R.id.myFilter, and that
    // name appears in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

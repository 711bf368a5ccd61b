/*
 * Binds the abilities activity layout, a RelativeLayout root with one RecyclerView child, and
 * holds both in final fields. Inflating goes through bind, which finds the RecyclerView and throws
 * a NullPointerException naming it if the layout lacks that id.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class ActivityAbilitiesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView listvwUserAbilities;

  private ActivityAbilitiesBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView listvwUserAbilities) {
    this.rootView = rootView;
    this.listvwUserAbilities = listvwUserAbilities;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAbilitiesBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root comes back detached and without parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAbilitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout parameters; attaching happens below, and attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_abilities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAbilitiesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // A single required child, so the only id that can be reported on failure is
    // listvw_user_abilities.
    missingId: {
      id = R.id.listvw_user_abilities;
      RecyclerView listvwUserAbilities = rootView.findViewById(id);
      if (listvwUserAbilities == null) {
        break missingId;
      }

      // The cast requires the bound view to be a RelativeLayout itself; otherwise
      // ClassCastException is thrown.
      return new ActivityAbilitiesBinding((RelativeLayout) rootView, listvwUserAbilities);
    }
    // Reached only through the break above, with id still set to the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the forms fragment layout, which has a LinearLayout root, to a typed field for its folder
 * RecyclerView. Both inflate methods end in bind, which throws with the resource name of
 * rv_folder_list if that view is absent and otherwise casts and keeps the root for getRoot.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class FragmentFormsBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final RecyclerView rvFolderList;

  private FragmentFormsBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull RecyclerView rvFolderList) {
    this.rootView = rootView;
    this.rvFolderList = rvFolderList;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static FragmentFormsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // A null parent and false leave the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static FragmentFormsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; with attachToParent true the parent must be non-null, since addView is
    // called on it directly.
    View root = inflater.inflate(R.layout.fragment_forms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static FragmentFormsBinding bind(@androidx.annotation.NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.rv_folder_list;
      RecyclerView rvFolderList = rootView.findViewById(R.id.rv_folder_list);
      if (rvFolderList == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a LinearLayout.
      return new FragmentFormsBinding((LinearLayout) rootView, rvFolderList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

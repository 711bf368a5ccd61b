/*
 * Wraps a layout that is a single TabHost with nothing else to look up. inflate builds tabs_list
 * and passes it to bind, which checks for null and casts the root. The same TabHost is then
 * exposed through getRoot and the tabhost field.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class TabsListBinding implements ViewBinding {
  @NonNull
  private final TabHost rootView;

  @NonNull
  public final TabHost tabhost;

  private TabsListBinding(@NonNull TabHost rootView, @NonNull TabHost tabhost) {
    this.rootView = rootView;
    this.tabhost = tabhost;
  }

  @Override
  @NonNull
  public TabHost getRoot() {
    return rootView;
  }

  @NonNull
  public static TabsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tabs_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabsListBinding bind(@NonNull View rootView) {
    // This explicit check is the only validation, because there are no child ids to look up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the only type check, so any non-TabHost view fails with ClassCastException and
    // never reaches the constructor.
    TabHost tabhost = (TabHost) rootView;

    return new TabsListBinding((TabHost) rootView, tabhost);
  }
}

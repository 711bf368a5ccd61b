package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

/**
 * A view binding for {@link TextView views} rooted at the {@code toolbar_spinner_item.xml} root
 * view.
 */
public final class ToolbarSpinnerItemBinding implements ViewBinding {
  private final TextView rootView;

  /**
   * Refers to the root view itself. Getting the root and reading this field give the same
   * TextView.
   */
  public final TextView toolbarItem;

  private ToolbarSpinnerItemBinding(TextView rootView, TextView toolbarItem) {
    this.rootView = rootView;
    this.toolbarItem = toolbarItem;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource.
   */
  public static ToolbarSpinnerItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource. Throws
   * {@link NullPointerException} if {@code attachToParent} is true and {@code parent} is null.
   */
  public static ToolbarSpinnerItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false makes inflate return the layout root, not parent. Parent, when non-null, only provides
    // layout parameters.
    View root = inflater.inflate(R.layout.toolbar_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind existing views to a new instance of {@link ToolbarSpinnerItemBinding}.
   *
   * @throws NullPointerException if any views are not found.
   */
  public static ToolbarSpinnerItemBinding bind(View rootView) {
    // A null cast succeeds, so without this check a null root would yield a binding holding nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of another view type fails here with ClassCastException.
    TextView rootView2 = (TextView) rootView;

    return new ToolbarSpinnerItemBinding(rootView2, rootView2);
  }
}

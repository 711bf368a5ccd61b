package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

/**
 * A view binding for {@link TextView views} rooted at the {@code toolbar_spinner_dropdown_item.xml}
 * root view.
 */
public final class ToolbarSpinnerDropdownItemBinding implements ViewBinding {
  private final TextView rootView;

  /**
   * The same object as rootView, because the layout's root is the only TextView it holds.
   */
  public final TextView toolbarItem;

  private ToolbarSpinnerDropdownItemBinding(TextView rootView, TextView toolbarItem) {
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
  public static ToolbarSpinnerDropdownItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource. Throws
   * {@link NullPointerException} if {@code attachToParent} is true and {@code parent} is null.
   */
  public static ToolbarSpinnerDropdownItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root itself. Parent, if any, only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.toolbar_spinner_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind existing views to a new instance of {@link ToolbarSpinnerDropdownItemBinding}.
   *
   * @throws NullPointerException if any views are not found.
   */
  public static ToolbarSpinnerDropdownItemBinding bind(View rootView) {
    // An explicit check is needed because the cast below lets null through and nothing else here
    // dereferences rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the root is not a TextView.
    TextView rootView2 = (TextView) rootView;

    return new ToolbarSpinnerDropdownItemBinding(rootView2, rootView2);
  }
}

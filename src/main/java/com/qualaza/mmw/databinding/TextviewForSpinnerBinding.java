package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

/**
 * A view binding for {@link TextView views} rooted at the {@code textview_for_spinner.xml} root
 * view.
 */
public final class TextviewForSpinnerBinding implements ViewBinding {
  private final TextView rootView;

  /**
   * This is the same object as rootView. The layout is a single TextView, so this field and
   * getRoot return one view.
   */
  public final TextView listTextViewSpinner;

  private TextviewForSpinnerBinding(TextView rootView, TextView listTextViewSpinner) {
    this.rootView = rootView;
    this.listTextViewSpinner = listTextViewSpinner;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource.
   */
  public static TextviewForSpinnerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource. Throws
   * {@link NullPointerException} if {@code attachToParent} is true and {@code parent} is null.
   */
  public static TextviewForSpinnerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.textview_for_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind existing views to a new instance of {@link TextviewForSpinnerBinding}.
   *
   * @throws NullPointerException if any views are not found.
   */
  public static TextviewForSpinnerBinding bind(View rootView) {
    // Checked explicitly because no lookup follows that would dereference rootView, and casting
    // null would succeed silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any other view type fails here with ClassCastException.
    TextView rootView2 = (TextView) rootView;

    return new TextviewForSpinnerBinding(rootView2, rootView2);
  }
}

/*
 * Binds the spinner_row_nothing_selected_item layout, a lone TextView exposed twice: as the root
 * and as text1. Its bind path matches SpinnerRowNothingSelectedBinding, differing only in the
 * layout inflated.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class SpinnerRowNothingSelectedItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private SpinnerRowNothingSelectedItemBinding(@NonNull TextView rootView,
      @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerRowNothingSelectedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerRowNothingSelectedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; with attachToParent true, addView below attaches
    // the row and the parent must be non-null.
    View root = inflater.inflate(R.layout.spinner_row_nothing_selected_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerRowNothingSelectedItemBinding bind(@NonNull View rootView) {
    // A null root is refused here rather than flowing through the casts into the constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView text1 = (TextView) rootView;

    // Casting the same root twice yields one object in both fields.
    return new SpinnerRowNothingSelectedItemBinding((TextView) rootView, text1);
  }
}

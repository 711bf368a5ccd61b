/*
 * Wraps the daidalos_file_chooser layout in one object with a typed field per view. The layout has
 * a LinearLayout root holding two FontAwesomeButton controls, a ScrollView and two inner
 * LinearLayouts. The inflate overloads build the tree from the layout and hand its root to bind.
 * bind resolves the children by ID in a fixed order and stops at the first one absent. All fields
 * are final and set once in the private constructor, so a binding always matches the tree it was
 * made from.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class DaidalosFileChooserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonAdd;

  @NonNull
  public final FontAwesomeButton buttonOk;

  @NonNull
  public final LinearLayout linearLayoutButtons;

  @NonNull
  public final LinearLayout linearLayoutFiles;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ScrollView scrollView1;

  private DaidalosFileChooserBinding(@NonNull LinearLayout rootView,
      @NonNull FontAwesomeButton buttonAdd, @NonNull FontAwesomeButton buttonOk,
      @NonNull LinearLayout linearLayoutButtons, @NonNull LinearLayout linearLayoutFiles,
      @NonNull LinearLayout rootLayout, @NonNull ScrollView scrollView1) {
    this.rootView = rootView;
    this.buttonAdd = buttonAdd;
    this.buttonOk = buttonOk;
    this.linearLayoutButtons = linearLayoutButtons;
    this.linearLayoutFiles = linearLayoutFiles;
    this.rootLayout = rootLayout;
    this.scrollView1 = scrollView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DaidalosFileChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DaidalosFileChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the parent only provides layout parameters; the manual
    // addView below does the attaching, which means attachToParent must be false when parent is
    // null.
    View root = inflater.inflate(R.layout.daidalos_file_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DaidalosFileChooserBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that, when a break leaves this block, it holds the ID of
    // the first missing view for the error message below.
    missingId: {
      id = R.id.buttonAdd;
      FontAwesomeButton buttonAdd = rootView.findViewById(id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = R.id.buttonOk;
      FontAwesomeButton buttonOk = rootView.findViewById(id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.linearLayoutButtons;
      LinearLayout linearLayoutButtons = rootView.findViewById(id);
      if (linearLayoutButtons == null) {
        break missingId;
      }

      id = R.id.linearLayoutFiles;
      LinearLayout linearLayoutFiles = rootView.findViewById(id);
      if (linearLayoutFiles == null) {
        break missingId;
      }

      // rootLayout is the root view itself, taken without a lookup, so it and getRoot() return the
      // same object; the cast throws ClassCastException if the root is some other view type.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.scrollView1;
      ScrollView scrollView1 = rootView.findViewById(id);
      if (scrollView1 == null) {
        break missingId;
      }

      return new DaidalosFileChooserBinding((LinearLayout) rootView, buttonAdd, buttonOk,
          linearLayoutButtons, linearLayoutFiles, rootLayout, scrollView1);
    }
    // The ID is converted to its package:type/entry resource name so the exception states which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

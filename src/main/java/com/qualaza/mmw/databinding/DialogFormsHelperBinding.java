/*
 * Binds the dialog_forms_helper layout, a RelativeLayout root holding an OK button and a helper
 * text view. The inflate overloads create the tree and pass its root to bind. bind looks up the
 * button and then the text by ID, and it throws on the first one missing.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class DialogFormsHelperBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextView tvFormHelper;

  private DialogFormsHelperBinding(@NonNull RelativeLayout rootView, @NonNull Button btnOk,
      @NonNull TextView tvFormHelper) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.tvFormHelper = tvFormHelper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFormsHelperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFormsHelperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so parent only shapes layout parameters; addView below does the
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_forms_helper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFormsHelperBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves it holding the ID of the view that was
    // not found.
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.tv_form_helper;
      TextView tvFormHelper = rootView.findViewById(id);
      if (tvFormHelper == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, which throws ClassCastException if the layout root has
      // another type.
      return new DialogFormsHelperBinding((RelativeLayout) rootView, btnOk, tvFormHelper);
    }
    // getResourceName gives the package:type/entry form of the ID so the message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

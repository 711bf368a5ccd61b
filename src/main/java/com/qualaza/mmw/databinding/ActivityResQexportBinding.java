/*
 * Wraps the activity_res_qexport layout, whose root must be a RelativeLayout, and exposes its
 * single button as a typed field. Callers either inflate the layout through inflate, which always
 * ends in bind, or pass an existing view tree straight to bind, which does the lookup and fails at
 * once if the button is absent.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class ActivityResQexportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonExportResQGo;

  private ActivityResQexportBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton buttonExportResQGo) {
    this.rootView = rootView;
    this.buttonExportResQGo = buttonExportResQGo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResQexportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResQexportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below lets parent supply layout parameters without
    // attaching twice; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_res_qexport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResQexportBinding bind(@NonNull View rootView) {
    int id;
    // The label lets a failed lookup jump to the shared error path with id still holding the id
    // that was not found.
    missingId: {
      id = R.id.buttonExportResQGo;
      FontAwesomeButton buttonExportResQGo = (FontAwesomeButton) rootView.findViewById(id);
      if (buttonExportResQGo == null) {
        break missingId;
      }

      return new ActivityResQexportBinding((RelativeLayout) rootView, buttonExportResQGo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the list_checklist_option layout, a RelativeLayout root with a CheckBox and a TextView, so
 * a checklist row can be read and filled through typed fields.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class ListChecklistOptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkboxChecklist;

  @NonNull
  public final TextView textvwChecklist;

  private ListChecklistOptionBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox checkboxChecklist, @NonNull TextView textvwChecklist) {
    this.rootView = rootView;
    this.checkboxChecklist = checkboxChecklist;
    this.textvwChecklist = textvwChecklist;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListChecklistOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root that has no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListChecklistOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still lets the parent build LayoutParams for the
    // root from its layout_ attributes.
    View root = inflater.inflate(R.layout.list_checklist_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListChecklistOptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The checkbox is looked up first, so it is the one reported when both views are missing.
      id = R.id.checkbox_checklist;
      CheckBox checkboxChecklist = rootView.findViewById(R.id.checkbox_checklist);
      if (checkboxChecklist == null) {
        break missingId;
      }

      id = R.id.textvw_checklist;
      TextView textvwChecklist = rootView.findViewById(R.id.textvw_checklist);
      if (textvwChecklist == null) {
        break missingId;
      }

      // Both children are non-null here, and this return is the only way to reach the private
      // constructor.
      return new ListChecklistOptionBinding((RelativeLayout) rootView, checkboxChecklist,
          textvwChecklist);
    }
    // A missing view raises NullPointerException instead of making bind return null, so callers
    // never receive a half-bound instance.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

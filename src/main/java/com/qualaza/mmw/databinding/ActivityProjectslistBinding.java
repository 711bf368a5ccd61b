/*
 * Wraps an inflated activity_projectslist layout so callers get typed, non-null references to its
 * continue button, custom button bar and list view, plus a nested binding for the spinner bar,
 * instead of calling findViewById themselves. Both inflate overloads build the view tree and then
 * hand it to bind, the only place instances are created; bind resolves every view once and freezes
 * the results in final fields.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class ActivityProjectslistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonContinue;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  @NonNull
  public final ListView projectsList;

  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  private ActivityProjectslistBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton buttonContinue, @NonNull CustomButtonLayout1 layoutCustomButtons,
      @NonNull ListView projectsList, @NonNull SpinnerActionbarBinding spinnerLayout) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.layoutCustomButtons = layoutCustomButtons;
    this.projectsList = projectsList;
    this.spinnerLayout = spinnerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProjectslistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProjectslistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while telling the inflater not to attach lets the root take layout parameters
    // from parent without being added; attaching is then done by hand only on request, so
    // attachToParent true needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.activity_projectslist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProjectslistBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.buttonContinue;
      FontAwesomeButton buttonContinue = rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.layoutCustomButtons;
      CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(id);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      id = R.id.projects_list;
      ListView projectsList = rootView.findViewById(id);
      if (projectsList == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      View spinnerLayout = rootView.findViewById(id);
      if (spinnerLayout == null) {
        break missingId;
      }
      // The spinner view is wrapped in its own binding, so its children are reached through
      // spinnerLayout rather than through this class.
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      // The cast assumes the layout's top view is a RelativeLayout; any other root type fails here
      // with a ClassCastException.
      return new ActivityProjectslistBinding((RelativeLayout) rootView, buttonContinue,
          layoutCustomButtons, projectsList, binding_spinnerLayout);
    }
    // For example, if only projects_list is missing, id still holds R.id.projects_list here, so
    // the message ends with a name of the form package:id/projects_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds activity_route_self_assignment to typed fields: a RelativeLayout root, five LinearLayout
 * containers, cancel and continue buttons, an auto-complete field, a hint text and a spinner.
 * inflate builds the tree and always finishes in bind. bind looks up the ten views in a fixed
 * order and hands them to the private constructor. A binding is created only once every view was
 * found, so no field is null. Field names follow the layout ids, with underscores turned into
 * camel case.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class ActivityRouteSelfAssignmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout LinearFlowButtons;

  @NonNull
  public final LinearLayout LinearRouteAutoComplete;

  @NonNull
  public final LinearLayout LinearRouteSelection;

  @NonNull
  public final LinearLayout LinearRouteSpinner;

  @NonNull
  public final LinearLayout LinearTopTip;

  @NonNull
  public final FontAwesomeButton buttonRouteAssignCancel;

  @NonNull
  public final FontAwesomeButton buttonRouteAssignContinue;

  /**
   * Typed as AutoCompleteTextView, so callers can use its API directly; the cast in bind fails if
   * the layout puts a different widget under this id.
   */
  @NonNull
  public final AutoCompleteTextView routeAutoComplete;

  @NonNull
  public final TextView routeHint;

  @NonNull
  public final Spinner routeSpinner;

  private ActivityRouteSelfAssignmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout LinearFlowButtons, @NonNull LinearLayout LinearRouteAutoComplete,
      @NonNull LinearLayout LinearRouteSelection, @NonNull LinearLayout LinearRouteSpinner,
      @NonNull LinearLayout LinearTopTip, @NonNull FontAwesomeButton buttonRouteAssignCancel,
      @NonNull FontAwesomeButton buttonRouteAssignContinue,
      @NonNull AutoCompleteTextView routeAutoComplete, @NonNull TextView routeHint,
      @NonNull Spinner routeSpinner) {
    this.rootView = rootView;
    this.LinearFlowButtons = LinearFlowButtons;
    this.LinearRouteAutoComplete = LinearRouteAutoComplete;
    this.LinearRouteSelection = LinearRouteSelection;
    this.LinearRouteSpinner = LinearRouteSpinner;
    this.LinearTopTip = LinearTopTip;
    this.buttonRouteAssignCancel = buttonRouteAssignCancel;
    this.buttonRouteAssignContinue = buttonRouteAssignContinue;
    this.routeAutoComplete = routeAutoComplete;
    this.routeHint = routeHint;
    this.routeSpinner = routeSpinner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRouteSelfAssignmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRouteSelfAssignmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added by hand only when asked; with inflate(inflater) both
    // parent and attaching are off, so the root gets no layout parameters from a parent.
    View root = inflater.inflate(R.layout.activity_route_self_assignment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRouteSelfAssignmentBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so its last value survives the break and reaches
    // the error path.
    int id;
    missingId: {
      // Lookup order matches the constructor's parameter order. A missing LinearFlowButtons stops
      // bind before any other view is sought, so only the first missing id is reported even if
      // several are gone.
      id = R.id.LinearFlowButtons;
      LinearLayout LinearFlowButtons = (LinearLayout) rootView.findViewById(id);
      if (LinearFlowButtons == null) {
        break missingId;
      }

      id = R.id.LinearRouteAutoComplete;
      LinearLayout LinearRouteAutoComplete = (LinearLayout) rootView.findViewById(id);
      if (LinearRouteAutoComplete == null) {
        break missingId;
      }

      id = R.id.LinearRouteSelection;
      LinearLayout LinearRouteSelection = (LinearLayout) rootView.findViewById(id);
      if (LinearRouteSelection == null) {
        break missingId;
      }

      id = R.id.LinearRouteSpinner;
      LinearLayout LinearRouteSpinner = (LinearLayout) rootView.findViewById(id);
      if (LinearRouteSpinner == null) {
        break missingId;
      }

      id = R.id.LinearTopTip;
      LinearLayout LinearTopTip = (LinearLayout) rootView.findViewById(id);
      if (LinearTopTip == null) {
        break missingId;
      }

      id = R.id.buttonRouteAssignCancel;
      FontAwesomeButton buttonRouteAssignCancel = (FontAwesomeButton) rootView.findViewById(id);
      if (buttonRouteAssignCancel == null) {
        break missingId;
      }

      id = R.id.buttonRouteAssignContinue;
      FontAwesomeButton buttonRouteAssignContinue = (FontAwesomeButton) rootView.findViewById(id);
      if (buttonRouteAssignContinue == null) {
        break missingId;
      }

      id = R.id.routeAutoComplete;
      AutoCompleteTextView routeAutoComplete = (AutoCompleteTextView) rootView.findViewById(id);
      if (routeAutoComplete == null) {
        break missingId;
      }

      // Ids with underscores map to camel-case locals: route_hint to routeHint and route_spinner
      // to routeSpinner.
      id = R.id.route_hint;
      TextView routeHint = (TextView) rootView.findViewById(id);
      if (routeHint == null) {
        break missingId;
      }

      id = R.id.route_spinner;
      Spinner routeSpinner = (Spinner) rootView.findViewById(id);
      if (routeSpinner == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a RelativeLayout; each child was already
      // cast at its lookup, where a type mismatch throws ClassCastException rather than the
      // missing-view error.
      return new ActivityRouteSelfAssignmentBinding((RelativeLayout) rootView, LinearFlowButtons,
          LinearRouteAutoComplete, LinearRouteSelection, LinearRouteSpinner, LinearTopTip,
          buttonRouteAssignCancel, buttonRouteAssignContinue, routeAutoComplete, routeHint,
          routeSpinner);
    }
    // Example: if route_spinner is absent, the nine earlier lookups succeed, id is
    // R.id.route_spinner, and the message ends with id/route_spinner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

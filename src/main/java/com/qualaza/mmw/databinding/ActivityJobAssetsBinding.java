/*
 * Gives typed access to the job-assets screen: an empty-state text, a list of assets, two
 * FontAwesomeButton controls, a custom button bar and the included spinner action bar. bind walks
 * six IDs in a fixed order against the given root, breaks out on the first null and reports that
 * ID in a NullPointerException. Otherwise it wraps the spinner_layout view in its own binding and
 * hands every reference to the private constructor. The two inflate methods differ only in whether
 * a parent supplies layout params and receives the root.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class ActivityJobAssetsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A separate view from listAssets; bind requires both to exist but sets up no link between them.
   */
  @NonNull
  public final TextView assetListEmpty;

  @NonNull
  public final FontAwesomeButton buttonContinue;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  @NonNull
  public final ListView listAssets;

  @NonNull
  public final FontAwesomeButton scanAdditonal;

  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  private ActivityJobAssetsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView assetListEmpty, @NonNull FontAwesomeButton buttonContinue,
      @NonNull CustomButtonLayout1 layoutCustomButtons, @NonNull ListView listAssets,
      @NonNull FontAwesomeButton scanAdditonal, @NonNull SpinnerActionbarBinding spinnerLayout) {
    this.rootView = rootView;
    this.assetListEmpty = assetListEmpty;
    this.buttonContinue = buttonContinue;
    this.layoutCustomButtons = layoutCustomButtons;
    this.listAssets = listAssets;
    this.scanAdditonal = scanAdditonal;
    this.spinnerLayout = spinnerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJobAssetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJobAssetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when a parent is given, so the parent only shapes layout params; the
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_job_assets, parent, false);
    // A null parent with attachToParent true fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJobAssetsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Checks run in the order asset_list_empty, buttonContinue, layout_custom_buttons, listAssets,
    // scan_additonal, spinner_layout. The first null breaks to the throw, so if listAssets and
    // scan_additonal are both absent, only listAssets is named.
    missingId: {
      id = R.id.asset_list_empty;
      TextView assetListEmpty = (TextView) rootView.findViewById(id);
      if (assetListEmpty == null) {
        break missingId;
      }

      id = R.id.buttonContinue;
      FontAwesomeButton buttonContinue = (FontAwesomeButton) rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.layout_custom_buttons;
      CustomButtonLayout1 layoutCustomButtons = (CustomButtonLayout1) rootView.findViewById(id);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      id = R.id.listAssets;
      ListView listAssets = (ListView) rootView.findViewById(id);
      if (listAssets == null) {
        break missingId;
      }

      id = R.id.scan_additonal;
      FontAwesomeButton scanAdditonal = (FontAwesomeButton) rootView.findViewById(id);
      if (scanAdditonal == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      View spinnerLayout = rootView.findViewById(id);
      if (spinnerLayout == null) {
        break missingId;
      }
      // Runs only after spinner_layout is confirmed non-null.
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      // Casting the root to RelativeLayout throws ClassCastException for any other root type, even
      // after all six lookups have succeeded.
      return new ActivityJobAssetsBinding((RelativeLayout) rootView, assetListEmpty, buttonContinue,
          layoutCustomButtons, listAssets, scanAdditonal, binding_spinnerLayout);
    }
    // Turns the numeric ID left by the failed check into its package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

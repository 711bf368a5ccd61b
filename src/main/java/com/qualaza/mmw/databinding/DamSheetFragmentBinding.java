/*
 * Binds the dam_sheet_fragment layout, which has a RelativeLayout root. The layout contains an
 * ImageView, a ZoomLayout, a FrameLayout container, a continue button, two button rows and an
 * included spinner action bar. inflate builds the tree and always routes through bind, which finds
 * each required view by ID in a fixed order. For the included spinner_layout, bind hands the found
 * view to SpinnerActionbarBinding.bind, so callers get a nested binding rather than a raw view.
 * The first missing ID ends the process with a NullPointerException naming it.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.otaliastudios.zoom.ZoomLayout;

public final class DamSheetFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton btnContinue;

  @NonNull
  public final FrameLayout damageSheetContainer;

  @NonNull
  public final ImageView imgviewDamageSheet;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  @NonNull
  public final LinearLayout podcAddItemButtons;

  /**
   * A nested binding for the included spinner layout rather than a View; its own root is reached
   * through spinnerLayout.getRoot().
   */
  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  @NonNull
  public final RelativeLayout viewDamageSheet;

  @NonNull
  public final ZoomLayout zoomLayout;

  private DamSheetFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton btnContinue, @NonNull FrameLayout damageSheetContainer,
      @NonNull ImageView imgviewDamageSheet, @NonNull CustomButtonLayout1 layoutCustomButtons,
      @NonNull LinearLayout podcAddItemButtons, @NonNull SpinnerActionbarBinding spinnerLayout,
      @NonNull RelativeLayout viewDamageSheet, @NonNull ZoomLayout zoomLayout) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.damageSheetContainer = damageSheetContainer;
    this.imgviewDamageSheet = imgviewDamageSheet;
    this.layoutCustomButtons = layoutCustomButtons;
    this.podcAddItemButtons = podcAddItemButtons;
    this.spinnerLayout = spinnerLayout;
    this.viewDamageSheet = viewDamageSheet;
    this.zoomLayout = zoomLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DamSheetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DamSheetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, since attachToRoot is false; attaching is
    // left to the explicit addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dam_sheet_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DamSheetFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is assigned before its lookup so that breaking out leaves id pointing at the first
    // view not found; later views are not checked once one is missing.
    missingId: {
      id = R.id.btn_continue;
      FontAwesomeButton btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.damage_sheet_container;
      FrameLayout damageSheetContainer = rootView.findViewById(id);
      if (damageSheetContainer == null) {
        break missingId;
      }

      id = R.id.imgview_damage_sheet;
      ImageView imgviewDamageSheet = rootView.findViewById(id);
      if (imgviewDamageSheet == null) {
        break missingId;
      }

      id = R.id.layout_custom_buttons;
      CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(id);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      id = R.id.podc_add_item_buttons;
      LinearLayout podcAddItemButtons = rootView.findViewById(id);
      if (podcAddItemButtons == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      // The include is first found as a plain View so the null check here can report
      // spinner_layout itself; only after that is it converted into its own binding, and any
      // exception thrown inside that bind call propagates from there instead of from the message
      // below.
      View spinnerLayout = rootView.findViewById(id);
      if (spinnerLayout == null) {
        break missingId;
      }
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      id = R.id.view_damage_sheet;
      RelativeLayout viewDamageSheet = rootView.findViewById(id);
      if (viewDamageSheet == null) {
        break missingId;
      }

      id = R.id.zoom_layout;
      ZoomLayout zoomLayout = rootView.findViewById(id);
      if (zoomLayout == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so binding a view of any other type throws
      // ClassCastException.
      return new DamSheetFragmentBinding((RelativeLayout) rootView, btnContinue, damageSheetContainer, imgviewDamageSheet, layoutCustomButtons, podcAddItemButtons, binding_spinnerLayout, viewDamageSheet, zoomLayout);
    }
    // getResourceName gives the package:type/entry name of the missing ID for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

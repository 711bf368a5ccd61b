/*
 * Wraps one inflated scan_podc_item_list view tree and exposes its fifteen named children as
 * public fields, so callers need no findViewById calls of their own. Both inflate methods build
 * the tree from the layout resource and end in bind, and bind can also be called directly on a
 * tree that already exists. bind looks up every child by ID, stops at the first absent one, and
 * only then calls the private constructor. The spinner_layout child is held as its own
 * SpinnerActionbarBinding rather than as a plain view.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.custom.IconView;

public final class ScanPodcItemListBinding implements ViewBinding {
  /**
   * Top of the tree, exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonContinue;

  @NonNull
  public final Spinner catalogueSpinner;

  @NonNull
  public final TextView catalogueTitle;

  @NonNull
  public final RelativeLayout completedLayout;

  @NonNull
  public final IconView iconCompleted;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  @NonNull
  public final RelativeLayout notificationLayout;

  @NonNull
  public final LinearLayout podcAddItemButtons;

  @NonNull
  public final FontAwesomeButton podcButtonAddItem;

  @NonNull
  public final ListView podcItemList;

  @NonNull
  public final TextView podcItemListEmpty;

  @NonNull
  public final TextView scannedCounter;

  @NonNull
  public final TextView scannedCounterTitle;

  @NonNull
  public final TextView scannerStatus;

  /**
   * Built from the spinner_layout child, so the views inside that child are reached through this
   * object's fields.
   */
  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  /**
   * Private, so every instance comes from bind, which has already checked that none of these
   * arguments is null.
   */
  private ScanPodcItemListBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton buttonContinue, @NonNull Spinner catalogueSpinner,
      @NonNull TextView catalogueTitle, @NonNull RelativeLayout completedLayout,
      @NonNull IconView iconCompleted, @NonNull CustomButtonLayout1 layoutCustomButtons,
      @NonNull RelativeLayout notificationLayout, @NonNull LinearLayout podcAddItemButtons,
      @NonNull FontAwesomeButton podcButtonAddItem, @NonNull ListView podcItemList,
      @NonNull TextView podcItemListEmpty, @NonNull TextView scannedCounter,
      @NonNull TextView scannedCounterTitle, @NonNull TextView scannerStatus,
      @NonNull SpinnerActionbarBinding spinnerLayout) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.catalogueSpinner = catalogueSpinner;
    this.catalogueTitle = catalogueTitle;
    this.completedLayout = completedLayout;
    this.iconCompleted = iconCompleted;
    this.layoutCustomButtons = layoutCustomButtons;
    this.notificationLayout = notificationLayout;
    this.podcAddItemButtons = podcAddItemButtons;
    this.podcButtonAddItem = podcButtonAddItem;
    this.podcItemList = podcItemList;
    this.podcItemListEmpty = podcItemListEmpty;
    this.scannedCounter = scannedCounter;
    this.scannedCounterTitle = scannedCounterTitle;
    this.scannerStatus = scannerStatus;
    this.spinnerLayout = spinnerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout root's layout_ attributes get no LayoutParams, and the tree stays
   * detached until the caller adds it somewhere.
   */
  @NonNull
  public static ScanPodcItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or the addView call below throws
   * NullPointerException.
   */
  @NonNull
  public static ScanPodcItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's own root, which bind needs for its
    // search and its cast. With true, the inflater would return parent instead.
    View root = inflater.inflate(R.layout.scan_podc_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the RelativeLayout at the top of this layout. Any other root type fails the
   * cast in the constructor call with ClassCastException.
   */
  @NonNull
  public static ScanPodcItemListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID before calling findViewById, so a break leaves id naming the view
    // that was missing. For example, if button_continue and catalogue_spinner are found but
    // catalogue_title is not, id holds R.id.catalogue_title when control reaches the throw.
    // Lookups run in the order written and stop at the first miss, so any later missing views go
    // unreported.
    missingId: {
      id = R.id.button_continue;
      FontAwesomeButton buttonContinue = rootView.findViewById(R.id.button_continue);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.catalogue_spinner;
      Spinner catalogueSpinner = rootView.findViewById(R.id.catalogue_spinner);
      if (catalogueSpinner == null) {
        break missingId;
      }

      id = R.id.catalogue_title;
      TextView catalogueTitle = rootView.findViewById(R.id.catalogue_title);
      if (catalogueTitle == null) {
        break missingId;
      }

      id = R.id.completed_layout;
      RelativeLayout completedLayout = rootView.findViewById(R.id.completed_layout);
      if (completedLayout == null) {
        break missingId;
      }

      id = R.id.iconCompleted;
      IconView iconCompleted = rootView.findViewById(R.id.iconCompleted);
      if (iconCompleted == null) {
        break missingId;
      }

      id = R.id.layoutCustomButtons;
      CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(R.id.layoutCustomButtons);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      id = R.id.notification_layout;
      RelativeLayout notificationLayout = rootView.findViewById(R.id.notification_layout);
      if (notificationLayout == null) {
        break missingId;
      }

      id = R.id.podc_add_item_buttons;
      LinearLayout podcAddItemButtons = rootView.findViewById(R.id.podc_add_item_buttons);
      if (podcAddItemButtons == null) {
        break missingId;
      }

      id = R.id.podcButtonAddItem;
      FontAwesomeButton podcButtonAddItem = rootView.findViewById(R.id.podcButtonAddItem);
      if (podcButtonAddItem == null) {
        break missingId;
      }

      id = R.id.podc_item_list;
      ListView podcItemList = rootView.findViewById(R.id.podc_item_list);
      if (podcItemList == null) {
        break missingId;
      }

      id = R.id.podc_item_list_empty;
      TextView podcItemListEmpty = rootView.findViewById(R.id.podc_item_list_empty);
      if (podcItemListEmpty == null) {
        break missingId;
      }

      id = R.id.scannedCounter;
      TextView scannedCounter = rootView.findViewById(R.id.scannedCounter);
      if (scannedCounter == null) {
        break missingId;
      }

      id = R.id.scannedCounterTitle;
      TextView scannedCounterTitle = rootView.findViewById(R.id.scannedCounterTitle);
      if (scannedCounterTitle == null) {
        break missingId;
      }

      id = R.id.scannerStatus;
      TextView scannerStatus = rootView.findViewById(R.id.scannerStatus);
      if (scannerStatus == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      // Kept as a plain View because its only use is to be passed to SpinnerActionbarBinding.bind.
      View spinnerLayout = rootView.findViewById(R.id.spinner_layout);
      if (spinnerLayout == null) {
        break missingId;
      }
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      // Reached only after every lookup above has found its view.
      return new ScanPodcItemListBinding((RelativeLayout) rootView, buttonContinue,
          catalogueSpinner, catalogueTitle, completedLayout, iconCompleted, layoutCustomButtons,
          notificationLayout, podcAddItemButtons, podcButtonAddItem, podcItemList,
          podcItemListEmpty, scannedCounter, scannedCounterTitle, scannerStatus,
          binding_spinnerLayout);
    }
    // Runs only after a break. getResourceName turns the numeric id into its package:type/entry
    // name, so the message names the view instead of showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

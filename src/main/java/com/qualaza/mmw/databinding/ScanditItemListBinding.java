/*
 * Wraps one inflated scandit_item_list view tree and exposes its fourteen named children as public
 * fields, including a buttonsLayout of type CustomButtonLayout. Both inflate methods build the
 * tree from the layout resource and end in bind, which can also be called on an existing tree.
 * bind resolves every child by ID in a fixed order and throws on the first one absent. Only after
 * all are found does it call the private constructor. The spinner_layout child is wrapped in its
 * own SpinnerActionbarBinding.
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
import com.qualaza.mmw.ui.custom.CustomButtonLayout;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.custom.IconView;

public final class ScanditItemListBinding implements ViewBinding {
  /**
   * Top of the tree, returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonContinue;

  @NonNull
  public final CustomButtonLayout buttonsLayout;

  @NonNull
  public final Spinner catalogueSpinner;

  @NonNull
  public final TextView catalogueTitle;

  @NonNull
  public final RelativeLayout completedLayout;

  @NonNull
  public final IconView iconCompleted;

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
   * Holds the nested binding built from the spinner_layout child, not the raw view.
   */
  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  /**
   * Private, so instances only come from bind, after every lookup has returned a non-null view.
   */
  private ScanditItemListBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton buttonContinue, @NonNull CustomButtonLayout buttonsLayout,
      @NonNull Spinner catalogueSpinner, @NonNull TextView catalogueTitle,
      @NonNull RelativeLayout completedLayout, @NonNull IconView iconCompleted,
      @NonNull LinearLayout podcAddItemButtons, @NonNull FontAwesomeButton podcButtonAddItem,
      @NonNull ListView podcItemList, @NonNull TextView podcItemListEmpty,
      @NonNull TextView scannedCounter, @NonNull TextView scannedCounterTitle,
      @NonNull TextView scannerStatus, @NonNull SpinnerActionbarBinding spinnerLayout) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.buttonsLayout = buttonsLayout;
    this.catalogueSpinner = catalogueSpinner;
    this.catalogueTitle = catalogueTitle;
    this.completedLayout = completedLayout;
    this.iconCompleted = iconCompleted;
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
   * Inflates with no parent, so the root's layout_ attributes produce no LayoutParams until the
   * caller places the view.
   */
  @NonNull
  public static ScanditItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent requires a non-null parent. Otherwise addView throws NullPointerException.
   */
  @NonNull
  public static ScanditItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout's own root rather than parent, which is the
    // view bind must search and cast.
    View root = inflater.inflate(R.layout.scandit_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the RelativeLayout root of this layout, or the cast at the constructor call
   * throws ClassCastException.
   */
  @NonNull
  public static ScanditItemListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it names the first missing view. For example,
    // if button_continue is present but buttonsLayout is absent, the exception reports
    // buttonsLayout, and no later IDs are checked.
    missingId: {
      id = R.id.button_continue;
      FontAwesomeButton buttonContinue = rootView.findViewById(R.id.button_continue);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      CustomButtonLayout buttonsLayout = rootView.findViewById(R.id.buttonsLayout);
      if (buttonsLayout == null) {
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
      View spinnerLayout = rootView.findViewById(R.id.spinner_layout);
      if (spinnerLayout == null) {
        break missingId;
      }
      // Called only after spinner_layout itself was found. The nested bind resolves the views
      // inside it.
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      return new ScanditItemListBinding((RelativeLayout) rootView, buttonContinue, buttonsLayout,
          catalogueSpinner, catalogueTitle, completedLayout, iconCompleted, podcAddItemButtons,
          podcButtonAddItem, podcItemList, podcItemListEmpty, scannedCounter, scannedCounterTitle,
          scannerStatus, binding_spinnerLayout);
    }
    // Converts the stored numeric id into its package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds direct references to every view in the podc_add_item layout, so callers can reach its text
 * fields, buttons, radio groups and spinner without repeated lookups. Instances come only from
 * bind, either called on an existing view tree or reached through inflate, which first builds
 * R.layout.podc_add_item. bind looks up each required ID in a fixed order and stops at the first
 * one that is absent, throwing with that ID's resource name, so a returned binding never holds a
 * null view. The spinner_layout view is wrapped in its own SpinnerActionbarBinding instead of
 * being stored as a plain View.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.custom.IconView;

/**
 * Every public field is final and is set once by the private constructor from views that bind has
 * already checked, so reading a field needs no null test.
 */
public final class PodcAddItemBinding implements ViewBinding {
  /**
   * The top of the bound tree, exposed through getRoot; it is typed RelativeLayout because bind
   * casts the view it is given to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addItemPriceTitle;

  @NonNull
  public final TextView addPartHint;

  @NonNull
  public final FontAwesomeButton browseButton;

  @NonNull
  public final FontAwesomeButton buttonContinue;

  @NonNull
  public final FontAwesomeButton buttonTakePhoto;

  @NonNull
  public final FontAwesomeButton buttonTakeVideo;

  @NonNull
  public final LinearLayout catalogueItem;

  @NonNull
  public final TextView catalogueLabel;

  @NonNull
  public final Spinner catalogueSpinner;

  @NonNull
  public final IconView iconTick;

  @NonNull
  public final LinearLayout itemQuantityLayout;

  @NonNull
  public final LinearLayout itemTypeLayout;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  @NonNull
  public final AutoCompleteTextView podcAddItemName;

  @NonNull
  public final EditText podcAddItemNotes;

  @NonNull
  public final EditText podcAddItemOther;

  @NonNull
  public final EditText podcAddItemPrice;

  @NonNull
  public final TextInputLayout podcAddItemPriceInput;

  @NonNull
  public final EditText podcAddItemQuantity;

  @NonNull
  public final TextView podcAddItemSearch;

  @NonNull
  public final RadioGroup podcAddItemSearchType;

  @NonNull
  public final RadioGroup podcAddItemType;

  @NonNull
  public final FontAwesomeButton podcButtonCancel;

  @NonNull
  public final RadioButton podcRadioCollection;

  @NonNull
  public final RadioButton podcRadioDelivery;

  @NonNull
  public final RadioButton podcSearchName;

  @NonNull
  public final RadioButton podcSearchProduct;

  @NonNull
  public final ScrollView scrollView5;

  /**
   * A child binding rather than a View, so the views inside spinner_layout are reached through
   * this object's own fields.
   */
  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  /**
   * Private so that bind is the only way to create an instance. The parameter order matches both
   * the field order and the call in bind, so adding a view means changing all three together.
   */
  private PodcAddItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView addItemPriceTitle,
      @NonNull TextView addPartHint, @NonNull FontAwesomeButton browseButton,
      @NonNull FontAwesomeButton buttonContinue, @NonNull FontAwesomeButton buttonTakePhoto,
      @NonNull FontAwesomeButton buttonTakeVideo, @NonNull LinearLayout catalogueItem,
      @NonNull TextView catalogueLabel, @NonNull Spinner catalogueSpinner,
      @NonNull IconView iconTick, @NonNull LinearLayout itemQuantityLayout,
      @NonNull LinearLayout itemTypeLayout, @NonNull CustomButtonLayout1 layoutCustomButtons,
      @NonNull AutoCompleteTextView podcAddItemName, @NonNull EditText podcAddItemNotes,
      @NonNull EditText podcAddItemOther, @NonNull EditText podcAddItemPrice,
      @NonNull TextInputLayout podcAddItemPriceInput, @NonNull EditText podcAddItemQuantity,
      @NonNull TextView podcAddItemSearch, @NonNull RadioGroup podcAddItemSearchType,
      @NonNull RadioGroup podcAddItemType, @NonNull FontAwesomeButton podcButtonCancel,
      @NonNull RadioButton podcRadioCollection, @NonNull RadioButton podcRadioDelivery,
      @NonNull RadioButton podcSearchName, @NonNull RadioButton podcSearchProduct,
      @NonNull ScrollView scrollView5, @NonNull SpinnerActionbarBinding spinnerLayout) {
    this.rootView = rootView;
    this.addItemPriceTitle = addItemPriceTitle;
    this.addPartHint = addPartHint;
    this.browseButton = browseButton;
    this.buttonContinue = buttonContinue;
    this.buttonTakePhoto = buttonTakePhoto;
    this.buttonTakeVideo = buttonTakeVideo;
    this.catalogueItem = catalogueItem;
    this.catalogueLabel = catalogueLabel;
    this.catalogueSpinner = catalogueSpinner;
    this.iconTick = iconTick;
    this.itemQuantityLayout = itemQuantityLayout;
    this.itemTypeLayout = itemTypeLayout;
    this.layoutCustomButtons = layoutCustomButtons;
    this.podcAddItemName = podcAddItemName;
    this.podcAddItemNotes = podcAddItemNotes;
    this.podcAddItemOther = podcAddItemOther;
    this.podcAddItemPrice = podcAddItemPrice;
    this.podcAddItemPriceInput = podcAddItemPriceInput;
    this.podcAddItemQuantity = podcAddItemQuantity;
    this.podcAddItemSearch = podcAddItemSearch;
    this.podcAddItemSearchType = podcAddItemSearchType;
    this.podcAddItemType = podcAddItemType;
    this.podcButtonCancel = podcButtonCancel;
    this.podcRadioCollection = podcRadioCollection;
    this.podcRadioDelivery = podcRadioDelivery;
    this.podcSearchName = podcSearchName;
    this.podcSearchProduct = podcSearchProduct;
    this.scrollView5 = scrollView5;
    this.spinnerLayout = spinnerLayout;
  }

  /**
   * Narrows the View return type declared by ViewBinding to RelativeLayout, so callers can use
   * layout-specific methods without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout parameters are not resolved against any
   * container, and nothing is attached.
   */
  @NonNull
  public static PodcAddItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater call always passes false for attaching, so the parent only shapes the root's
   * layout parameters; the view is added separately, and only when attachToParent is true. In that
   * case parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static PodcAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.podc_add_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing ID throws even though the new view may
    // already be inside parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all the IDs below, not only on one made by inflate.
   * findViewById checks the view itself and its descendants, so the views may sit at any depth.
   * The given view must itself be a RelativeLayout.
   */
  @NonNull
  public static PodcAddItemBinding bind(@NonNull View rootView) {
    // Assigned just before each lookup, so when a lookup fails and control leaves the block, id
    // still names the view that was missing.
    int id;
    // A labelled block used as a forward jump: any break lands at the error path after the block,
    // and full success returns from inside it, so the code after the block runs only on failure.
    missingId: {
      // Lookups run in this fixed order, and the first missing ID is the only one reported. If
      // both add_part_hint and iconTick were absent, only add_part_hint would appear in the
      // message.
      id = R.id.addItemPriceTitle;
      TextView addItemPriceTitle = rootView.findViewById(id);
      if (addItemPriceTitle == null) {
        break missingId;
      }

      id = R.id.add_part_hint;
      TextView addPartHint = rootView.findViewById(id);
      if (addPartHint == null) {
        break missingId;
      }

      id = R.id.browseButton;
      FontAwesomeButton browseButton = rootView.findViewById(id);
      if (browseButton == null) {
        break missingId;
      }

      id = R.id.button_continue;
      FontAwesomeButton buttonContinue = rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.buttonTakePhoto;
      FontAwesomeButton buttonTakePhoto = rootView.findViewById(id);
      if (buttonTakePhoto == null) {
        break missingId;
      }

      id = R.id.buttonTakeVideo;
      FontAwesomeButton buttonTakeVideo = rootView.findViewById(id);
      if (buttonTakeVideo == null) {
        break missingId;
      }

      id = R.id.catalogueItem;
      LinearLayout catalogueItem = rootView.findViewById(id);
      if (catalogueItem == null) {
        break missingId;
      }

      id = R.id.catalogue_label;
      TextView catalogueLabel = rootView.findViewById(id);
      if (catalogueLabel == null) {
        break missingId;
      }

      id = R.id.catalogue_spinner;
      Spinner catalogueSpinner = rootView.findViewById(id);
      if (catalogueSpinner == null) {
        break missingId;
      }

      id = R.id.iconTick;
      IconView iconTick = rootView.findViewById(id);
      if (iconTick == null) {
        break missingId;
      }

      id = R.id.item_quantity_layout;
      LinearLayout itemQuantityLayout = rootView.findViewById(id);
      if (itemQuantityLayout == null) {
        break missingId;
      }

      id = R.id.item_type_layout;
      LinearLayout itemTypeLayout = rootView.findViewById(id);
      if (itemTypeLayout == null) {
        break missingId;
      }

      id = R.id.layout_custom_buttons;
      CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(id);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      id = R.id.podcAddItemName;
      AutoCompleteTextView podcAddItemName = rootView.findViewById(id);
      if (podcAddItemName == null) {
        break missingId;
      }

      id = R.id.podcAddItemNotes;
      EditText podcAddItemNotes = rootView.findViewById(id);
      if (podcAddItemNotes == null) {
        break missingId;
      }

      id = R.id.podcAddItemOther;
      EditText podcAddItemOther = rootView.findViewById(id);
      if (podcAddItemOther == null) {
        break missingId;
      }

      id = R.id.podcAddItemPrice;
      EditText podcAddItemPrice = rootView.findViewById(id);
      if (podcAddItemPrice == null) {
        break missingId;
      }

      id = R.id.podcAddItemPriceInput;
      TextInputLayout podcAddItemPriceInput = rootView.findViewById(id);
      if (podcAddItemPriceInput == null) {
        break missingId;
      }

      id = R.id.podcAddItemQuantity;
      EditText podcAddItemQuantity = rootView.findViewById(id);
      if (podcAddItemQuantity == null) {
        break missingId;
      }

      id = R.id.podcAddItemSearch;
      TextView podcAddItemSearch = rootView.findViewById(id);
      if (podcAddItemSearch == null) {
        break missingId;
      }

      id = R.id.podcAddItemSearchType;
      RadioGroup podcAddItemSearchType = rootView.findViewById(id);
      if (podcAddItemSearchType == null) {
        break missingId;
      }

      id = R.id.podcAddItemType;
      RadioGroup podcAddItemType = rootView.findViewById(id);
      if (podcAddItemType == null) {
        break missingId;
      }

      id = R.id.podc_button_cancel;
      FontAwesomeButton podcButtonCancel = rootView.findViewById(id);
      if (podcButtonCancel == null) {
        break missingId;
      }

      id = R.id.podc_radio_collection;
      RadioButton podcRadioCollection = rootView.findViewById(id);
      if (podcRadioCollection == null) {
        break missingId;
      }

      id = R.id.podc_radio_delivery;
      RadioButton podcRadioDelivery = rootView.findViewById(id);
      if (podcRadioDelivery == null) {
        break missingId;
      }

      id = R.id.podc_search_name;
      RadioButton podcSearchName = rootView.findViewById(id);
      if (podcSearchName == null) {
        break missingId;
      }

      id = R.id.podc_search_product;
      RadioButton podcSearchProduct = rootView.findViewById(id);
      if (podcSearchProduct == null) {
        break missingId;
      }

      id = R.id.scrollView5;
      ScrollView scrollView5 = rootView.findViewById(id);
      if (scrollView5 == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      // Fetched as a plain View and only checked for presence here; the views inside it are
      // resolved by SpinnerActionbarBinding.bind in the next step.
      View spinnerLayout = rootView.findViewById(id);
      if (spinnerLayout == null) {
        break missingId;
      }
      // Runs only after spinner_layout was found, so it is never passed null. An exception thrown
      // from it is not caught here and passes straight to the caller.
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      // The cast is reached only after every lookup has succeeded, so a root of the wrong type
      // fails with ClassCastException rather than with the missing-view message.
      return new PodcAddItemBinding((RelativeLayout) rootView, addItemPriceTitle, addPartHint,
          browseButton, buttonContinue, buttonTakePhoto, buttonTakeVideo, catalogueItem,
          catalogueLabel, catalogueSpinner, iconTick, itemQuantityLayout, itemTypeLayout,
          layoutCustomButtons, podcAddItemName, podcAddItemNotes, podcAddItemOther,
          podcAddItemPrice, podcAddItemPriceInput, podcAddItemQuantity, podcAddItemSearch,
          podcAddItemSearchType, podcAddItemType, podcButtonCancel, podcRadioCollection,
          podcRadioDelivery, podcSearchName, podcSearchProduct, scrollView5, binding_spinnerLayout);
    }
    // Turns the numeric ID of the failed lookup into its full resource name in the form
    // package:id/entry, for example package:id/button_continue when that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null because every field must be non-null. Because only the
    // first missing view is named, fixing it may reveal the next.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the assets activity layout: a RelativeLayout root and twenty-eight child references
 * covering rows, text fields, auto-complete inputs, buttons, a spinner and a scroll view. The
 * inflate overloads inflate the layout and pass its root to bind. bind searches for each child in
 * a fixed order and constructs the binding only if every lookup succeeds. One field, assetsKing,
 * is not searched at all but is the root view itself, so it and getRoot return the same object. A
 * missing child stops the search and raises a NullPointerException naming that child's id.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.custom.IconView;

/**
 * Final with a private constructor, so the static methods are the only way to create an instance.
 */
public final class ActivityAssetsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout LinearAssetCustomerRow;

  @NonNull
  public final LinearLayout LinearAssetDescrRow;

  @NonNull
  public final LinearLayout LinearAssetSNRow;

  @NonNull
  public final LinearLayout LinearAssetsItem;

  @NonNull
  public final LinearLayout LinearAssetsLocation;

  @NonNull
  public final LinearLayout LinearBottom;

  @NonNull
  public final AutoCompleteTextView addEditPartName;

  @NonNull
  public final TextView addPartHint;

  @NonNull
  public final TextView assetDescription;

  @NonNull
  public final TextView assetSerialNumber;

  @NonNull
  public final FontAwesomeButton assetsDone;

  @NonNull
  public final LinearLayout assetsDynamicContent;

  /**
   * Refers to the same view object as rootView rather than a separate child; bind assigns it from
   * the root cast.
   */
  @NonNull
  public final RelativeLayout assetsKing;

  @NonNull
  public final FontAwesomeButton assetsPhoto;

  @NonNull
  public final LinearLayout catalogueItem;

  @NonNull
  public final AutoCompleteTextView customerContactName;

  @NonNull
  public final AutoCompleteTextView customerName;

  @NonNull
  public final IconView iconTick;

  @NonNull
  public final EditText locationEdit;

  @NonNull
  public final TextView locationHeader;

  @NonNull
  public final LinearLayout lytCustomerContacts;

  @NonNull
  public final TextView oldStatus;

  @NonNull
  public final TextView oldStatusLabel;

  @NonNull
  public final FontAwesomeButton onCatalogueBtn;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView statusEditTitle;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final Spinner statusSpinner;

  /**
   * Takes the root plus twenty-eight views in one long positional list. Many parameters share a
   * type, so the argument order in bind is the only thing tying each view to its field.
   */
  private ActivityAssetsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout LinearAssetCustomerRow, @NonNull LinearLayout LinearAssetDescrRow,
      @NonNull LinearLayout LinearAssetSNRow, @NonNull LinearLayout LinearAssetsItem,
      @NonNull LinearLayout LinearAssetsLocation, @NonNull LinearLayout LinearBottom,
      @NonNull AutoCompleteTextView addEditPartName, @NonNull TextView addPartHint,
      @NonNull TextView assetDescription, @NonNull TextView assetSerialNumber,
      @NonNull FontAwesomeButton assetsDone, @NonNull LinearLayout assetsDynamicContent,
      @NonNull RelativeLayout assetsKing, @NonNull FontAwesomeButton assetsPhoto,
      @NonNull LinearLayout catalogueItem, @NonNull AutoCompleteTextView customerContactName,
      @NonNull AutoCompleteTextView customerName, @NonNull IconView iconTick,
      @NonNull EditText locationEdit, @NonNull TextView locationHeader,
      @NonNull LinearLayout lytCustomerContacts, @NonNull TextView oldStatus,
      @NonNull TextView oldStatusLabel, @NonNull FontAwesomeButton onCatalogueBtn,
      @NonNull ScrollView scrollView, @NonNull TextView statusEditTitle,
      @NonNull TextView statusLabel, @NonNull Spinner statusSpinner) {
    // Plain field copies with no checks; non-null values come from bind's lookups and from the
    // root cast.
    this.rootView = rootView;
    this.LinearAssetCustomerRow = LinearAssetCustomerRow;
    this.LinearAssetDescrRow = LinearAssetDescrRow;
    this.LinearAssetSNRow = LinearAssetSNRow;
    this.LinearAssetsItem = LinearAssetsItem;
    this.LinearAssetsLocation = LinearAssetsLocation;
    this.LinearBottom = LinearBottom;
    this.addEditPartName = addEditPartName;
    this.addPartHint = addPartHint;
    this.assetDescription = assetDescription;
    this.assetSerialNumber = assetSerialNumber;
    this.assetsDone = assetsDone;
    this.assetsDynamicContent = assetsDynamicContent;
    this.assetsKing = assetsKing;
    this.assetsPhoto = assetsPhoto;
    this.catalogueItem = catalogueItem;
    this.customerContactName = customerContactName;
    this.customerName = customerName;
    this.iconTick = iconTick;
    this.locationEdit = locationEdit;
    this.locationHeader = locationHeader;
    this.lytCustomerContacts = lytCustomerContacts;
    this.oldStatus = oldStatus;
    this.oldStatusLabel = oldStatusLabel;
    this.onCatalogueBtn = onCatalogueBtn;
    this.scrollView = scrollView;
    this.statusEditTitle = statusEditTitle;
    this.statusLabel = statusLabel;
    this.statusSpinner = statusSpinner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAssetsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, no attach: the root returns detached and without layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAssetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is handed over only so layout parameters match it. Attaching happens below, and
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_assets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAssetsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The checks run from LinearAssetCustomerRow through status_spinner in this fixed order, and
    // the first absent view ends the block. If both LinearAssetSNRow and scrollView are missing,
    // only LinearAssetSNRow is reported, since it is checked earlier.
    missingId: {
      id = R.id.LinearAssetCustomerRow;
      LinearLayout LinearAssetCustomerRow = rootView.findViewById(id);
      if (LinearAssetCustomerRow == null) {
        break missingId;
      }

      id = R.id.LinearAssetDescrRow;
      LinearLayout LinearAssetDescrRow = rootView.findViewById(id);
      if (LinearAssetDescrRow == null) {
        break missingId;
      }

      id = R.id.LinearAssetSNRow;
      LinearLayout LinearAssetSNRow = rootView.findViewById(id);
      if (LinearAssetSNRow == null) {
        break missingId;
      }

      id = R.id.LinearAssetsItem;
      LinearLayout LinearAssetsItem = rootView.findViewById(id);
      if (LinearAssetsItem == null) {
        break missingId;
      }

      id = R.id.LinearAssetsLocation;
      LinearLayout LinearAssetsLocation = rootView.findViewById(id);
      if (LinearAssetsLocation == null) {
        break missingId;
      }

      id = R.id.LinearBottom;
      LinearLayout LinearBottom = rootView.findViewById(id);
      if (LinearBottom == null) {
        break missingId;
      }

      // Java field names do not always match the id spelling: add_part_hint, lyt_customer_contacts
      // and status_spinner are snake case in R.id but camel case as fields.
      id = R.id.addEditPartName;
      AutoCompleteTextView addEditPartName = rootView.findViewById(id);
      if (addEditPartName == null) {
        break missingId;
      }

      // The layout must declare add_part_hint; the field name addPartHint is not what is searched
      // for.
      id = R.id.add_part_hint;
      TextView addPartHint = rootView.findViewById(id);
      if (addPartHint == null) {
        break missingId;
      }

      id = R.id.assetDescription;
      TextView assetDescription = rootView.findViewById(id);
      if (assetDescription == null) {
        break missingId;
      }

      id = R.id.assetSerialNumber;
      TextView assetSerialNumber = rootView.findViewById(id);
      if (assetSerialNumber == null) {
        break missingId;
      }

      id = R.id.assetsDone;
      FontAwesomeButton assetsDone = rootView.findViewById(id);
      if (assetsDone == null) {
        break missingId;
      }

      id = R.id.assetsDynamicContent;
      LinearLayout assetsDynamicContent = rootView.findViewById(id);
      if (assetsDynamicContent == null) {
        break missingId;
      }

      // The root itself stands in here instead of a lookup, so id is not reassigned and this step
      // can never trigger the break. The cast throws ClassCastException if the root is not a
      // RelativeLayout.
      RelativeLayout assetsKing = (RelativeLayout) rootView;

      // Lookups resume after the root assignment; id now changes again, so a failure from here on
      // reports assetsPhoto or a later id.
      id = R.id.assetsPhoto;
      FontAwesomeButton assetsPhoto = rootView.findViewById(id);
      if (assetsPhoto == null) {
        break missingId;
      }

      id = R.id.catalogueItem;
      LinearLayout catalogueItem = rootView.findViewById(id);
      if (catalogueItem == null) {
        break missingId;
      }

      id = R.id.customerContactName;
      AutoCompleteTextView customerContactName = rootView.findViewById(id);
      if (customerContactName == null) {
        break missingId;
      }

      id = R.id.customerName;
      AutoCompleteTextView customerName = rootView.findViewById(id);
      if (customerName == null) {
        break missingId;
      }

      id = R.id.iconTick;
      IconView iconTick = rootView.findViewById(id);
      if (iconTick == null) {
        break missingId;
      }

      id = R.id.locationEdit;
      EditText locationEdit = rootView.findViewById(id);
      if (locationEdit == null) {
        break missingId;
      }

      id = R.id.locationHeader;
      TextView locationHeader = rootView.findViewById(id);
      if (locationHeader == null) {
        break missingId;
      }

      // Searched by the snake-case id lyt_customer_contacts, though the field is
      // lytCustomerContacts.
      id = R.id.lyt_customer_contacts;
      LinearLayout lytCustomerContacts = rootView.findViewById(id);
      if (lytCustomerContacts == null) {
        break missingId;
      }

      id = R.id.oldStatus;
      TextView oldStatus = rootView.findViewById(id);
      if (oldStatus == null) {
        break missingId;
      }

      id = R.id.oldStatusLabel;
      TextView oldStatusLabel = rootView.findViewById(id);
      if (oldStatusLabel == null) {
        break missingId;
      }

      id = R.id.onCatalogueBtn;
      FontAwesomeButton onCatalogueBtn = rootView.findViewById(id);
      if (onCatalogueBtn == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.statusEditTitle;
      TextView statusEditTitle = rootView.findViewById(id);
      if (statusEditTitle == null) {
        break missingId;
      }

      id = R.id.statusLabel;
      TextView statusLabel = rootView.findViewById(id);
      if (statusLabel == null) {
        break missingId;
      }

      // The last lookup. If it succeeds, all twenty-eight children are non-null and construction
      // below cannot be reached with a missing view.
      id = R.id.status_spinner;
      Spinner statusSpinner = rootView.findViewById(id);
      if (statusSpinner == null) {
        break missingId;
      }

      // assetsKing is passed alongside the cast rootView, so the instance holds the root under
      // both rootView and assetsKing.
      return new ActivityAssetsBinding((RelativeLayout) rootView, LinearAssetCustomerRow,
          LinearAssetDescrRow, LinearAssetSNRow, LinearAssetsItem, LinearAssetsLocation,
          LinearBottom, addEditPartName, addPartHint, assetDescription, assetSerialNumber,
          assetsDone, assetsDynamicContent, assetsKing, assetsPhoto, catalogueItem,
          customerContactName, customerName, iconTick, locationEdit, locationHeader,
          lytCustomerContacts, oldStatus, oldStatusLabel, onCatalogueBtn, scrollView,
          statusEditTitle, statusLabel, statusSpinner);
    }
    // Reached only through a break. id holds the first failed lookup, and getResourceName turns it
    // into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

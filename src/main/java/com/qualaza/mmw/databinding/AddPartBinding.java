/*
 * Binds the add_part layout. inflate inflates it detached, optionally attaches it, then calls
 * bind. bind resolves fourteen children of the RelativeLayout root by id in a fixed order and
 * stops at the first one absent, throwing an exception that names it. Thirteen are plain views
 * stored as found. spinner_layout is an included layout, so bind wraps it in its own
 * SpinnerActionbarBinding before passing everything to the private constructor. Every public field
 * is therefore non-null, and spinnerLayout gives access to the included layout's views.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.custom.IconView;

public final class AddPartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText addEditPartCode;

  @NonNull
  public final EditText addEditPartDesc;

  /**
   * addEditPartName is an AutoCompleteTextView, unlike the three EditText inputs, so it is the one
   * field that accepts a suggestion adapter.
   */
  @NonNull
  public final AutoCompleteTextView addEditPartName;

  @NonNull
  public final EditText addEditPartQty;

  @NonNull
  public final TextView addPartHint;

  @NonNull
  public final FontAwesomeButton browseButton;

  @NonNull
  public final FontAwesomeButton buttonAddPartCancel;

  @NonNull
  public final FontAwesomeButton buttonContinue;

  @NonNull
  public final FontAwesomeButton buttonTakePhoto;

  @NonNull
  public final FontAwesomeButton buttonTakeVideo;

  @NonNull
  public final LinearLayout catalogueItem;

  @NonNull
  public final IconView iconTick;

  /**
   * Typed as the app's CustomButtonLayout1, so the layout must declare that class at
   * R.id.layout_custom_buttons or bind fails.
   */
  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  /**
   * Holds a nested binding object rather than a view, built by SpinnerActionbarBinding.bind from
   * the view with id spinner_layout.
   */
  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  /**
   * Private, so instances come only from bind. Nine parameters share EditText or FontAwesomeButton
   * types, and a swapped argument in bind would still compile, so the order must match the call
   * there exactly.
   */
  private AddPartBinding(@NonNull RelativeLayout rootView, @NonNull EditText addEditPartCode,
      @NonNull EditText addEditPartDesc, @NonNull AutoCompleteTextView addEditPartName,
      @NonNull EditText addEditPartQty, @NonNull TextView addPartHint,
      @NonNull FontAwesomeButton browseButton, @NonNull FontAwesomeButton buttonAddPartCancel,
      @NonNull FontAwesomeButton buttonContinue, @NonNull FontAwesomeButton buttonTakePhoto,
      @NonNull FontAwesomeButton buttonTakeVideo, @NonNull LinearLayout catalogueItem,
      @NonNull IconView iconTick, @NonNull CustomButtonLayout1 layoutCustomButtons,
      @NonNull SpinnerActionbarBinding spinnerLayout) {
    this.rootView = rootView;
    this.addEditPartCode = addEditPartCode;
    this.addEditPartDesc = addEditPartDesc;
    this.addEditPartName = addEditPartName;
    this.addEditPartQty = addEditPartQty;
    this.addPartHint = addPartHint;
    this.browseButton = browseButton;
    this.buttonAddPartCancel = buttonAddPartCancel;
    this.buttonContinue = buttonContinue;
    this.buttonTakePhoto = buttonTakePhoto;
    this.buttonTakeVideo = buttonTakeVideo;
    this.catalogueItem = catalogueItem;
    this.iconTick = iconTick;
    this.layoutCustomButtons = layoutCustomButtons;
    this.spinnerLayout = spinnerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddPartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddPartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated detached so that bind sees the add_part root and not parent; with
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.add_part, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddPartBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the first view not found.
    int id;
    // Fourteen lookups run in the order written. For example, if buttonTakeVideo is absent, the
    // first nine succeed, the tenth breaks out, and catalogueItem, iconTick, layout_custom_buttons
    // and spinner_layout are never searched.
    missingId: {
      id = R.id.addEditPartCode;
      EditText addEditPartCode = rootView.findViewById(id);
      if (addEditPartCode == null) {
        break missingId;
      }

      id = R.id.addEditPartDesc;
      EditText addEditPartDesc = rootView.findViewById(id);
      if (addEditPartDesc == null) {
        break missingId;
      }

      id = R.id.addEditPartName;
      AutoCompleteTextView addEditPartName = rootView.findViewById(id);
      if (addEditPartName == null) {
        break missingId;
      }

      id = R.id.addEditPartQty;
      EditText addEditPartQty = rootView.findViewById(id);
      if (addEditPartQty == null) {
        break missingId;
      }

      // Ids mix naming styles, such as add_part_hint next to addEditPartQty; each must match the
      // layout's id exactly, or the lookup returns null and bind throws.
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

      id = R.id.buttonAddPartCancel;
      FontAwesomeButton buttonAddPartCancel = rootView.findViewById(id);
      if (buttonAddPartCancel == null) {
        break missingId;
      }

      id = R.id.buttonContinue;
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

      id = R.id.iconTick;
      IconView iconTick = rootView.findViewById(id);
      if (iconTick == null) {
        break missingId;
      }

      id = R.id.layout_custom_buttons;
      CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(id);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      // Looked up as a plain View because its children belong to the included layout's own
      // binding. A null here reports spinner_layout as missing before SpinnerActionbarBinding.bind
      // is called.
      View spinnerLayout = rootView.findViewById(id);
      if (spinnerLayout == null) {
        break missingId;
      }
      // Runs only after all thirteen plain lookups and the include lookup have succeeded. The
      // constructor receives this nested binding, not the raw view.
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      // Throws ClassCastException if the root is not a RelativeLayout. The argument order must
      // line up with the constructor's parameters.
      return new AddPartBinding((RelativeLayout) rootView, addEditPartCode, addEditPartDesc,
          addEditPartName, addEditPartQty, addPartHint, browseButton, buttonAddPartCancel,
          buttonContinue, buttonTakePhoto, buttonTakeVideo, catalogueItem, iconTick,
          layoutCustomButtons, binding_spinnerLayout);
    }
    // Reached only when a lookup broke out; getResourceName turns the id left in id into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

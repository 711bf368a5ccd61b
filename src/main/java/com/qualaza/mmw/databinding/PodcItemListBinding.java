/*
 * Binds the views of the podc_item_list screen into final fields: a ListView, a text view
 * alongside it, photo, video, add and fail-all buttons, two continue controls and an included
 * spinner section. inflate builds the tree from R.layout.podc_item_list and passes it to bind.
 * bind resolves fourteen IDs in a fixed order and wraps spinner_layout in a
 * SpinnerActionbarBinding. It returns a binding only when every view was found; otherwise it
 * throws with the name of the first missing ID.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.custom.IconView;

public final class PodcItemListBinding implements ViewBinding {
  /**
   * The top of the bound tree, returned by getRoot; bind casts the view it is given to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton btnTakePhoto;

  @NonNull
  public final FontAwesomeButton btnTakeVideo;

  @NonNull
  public final FontAwesomeButton buttonContinue;

  @NonNull
  public final RelativeLayout completedLayour;

  @NonNull
  public final IconView iconCompleted;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  @NonNull
  public final LinearLayout podcAddItemButtons;

  @NonNull
  public final FontAwesomeButton podcButtonAddItem;

  @NonNull
  public final FontAwesomeButton podcButtonFailAllItems;

  @NonNull
  public final ListView podcItemList;

  @NonNull
  public final TextView podcItemListEmpty;

  /**
   * readonlyContinue and readonlyContinue1 come from two different IDs, readonly_continue and
   * readonlyContinue, and have different types. The second field gets a trailing 1 so both can
   * exist side by side.
   */
  @NonNull
  public final CustomButtonLayout1 readonlyContinue;

  @NonNull
  public final FontAwesomeButton readonlyContinue1;

  /**
   * A child binding rather than a View; the views inside spinner_layout are reached through its
   * own fields.
   */
  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  /**
   * Private so that only bind creates instances. The parameter order must stay in step with the
   * field list and with the call in bind.
   */
  private PodcItemListBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton btnTakePhoto, @NonNull FontAwesomeButton btnTakeVideo,
      @NonNull FontAwesomeButton buttonContinue, @NonNull RelativeLayout completedLayour,
      @NonNull IconView iconCompleted, @NonNull CustomButtonLayout1 layoutCustomButtons,
      @NonNull LinearLayout podcAddItemButtons, @NonNull FontAwesomeButton podcButtonAddItem,
      @NonNull FontAwesomeButton podcButtonFailAllItems, @NonNull ListView podcItemList,
      @NonNull TextView podcItemListEmpty, @NonNull CustomButtonLayout1 readonlyContinue,
      @NonNull FontAwesomeButton readonlyContinue1,
      @NonNull SpinnerActionbarBinding spinnerLayout) {
    this.rootView = rootView;
    this.btnTakePhoto = btnTakePhoto;
    this.btnTakeVideo = btnTakeVideo;
    this.buttonContinue = buttonContinue;
    this.completedLayour = completedLayour;
    this.iconCompleted = iconCompleted;
    this.layoutCustomButtons = layoutCustomButtons;
    this.podcAddItemButtons = podcAddItemButtons;
    this.podcButtonAddItem = podcButtonAddItem;
    this.podcButtonFailAllItems = podcButtonFailAllItems;
    this.podcItemList = podcItemList;
    this.podcItemListEmpty = podcItemListEmpty;
    this.readonlyContinue = readonlyContinue;
    this.readonlyContinue1 = readonlyContinue1;
    this.spinnerLayout = spinnerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodcItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater call always passes false for attaching, so parent only shapes the root's layout
   * parameters. The view is added only when attachToParent is true, and in that case parent must
   * be non-null.
   */
  @NonNull
  public static PodcItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.podc_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing ID throws even though the view may
    // already sit in parent.
    return bind(root);
  }

  @NonNull
  public static PodcItemListBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it holds the ID that failed.
    int id;
    // A labelled block: every failed lookup breaks to the error path below, and only full success
    // returns from inside it.
    missingId: {
      id = R.id.btn_take_photo;
      FontAwesomeButton btnTakePhoto = rootView.findViewById(id);
      if (btnTakePhoto == null) {
        break missingId;
      }

      id = R.id.btn_take_video;
      FontAwesomeButton btnTakeVideo = rootView.findViewById(id);
      if (btnTakeVideo == null) {
        break missingId;
      }

      id = R.id.button_continue;
      FontAwesomeButton buttonContinue = rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.completed_layour;
      RelativeLayout completedLayour = rootView.findViewById(id);
      if (completedLayour == null) {
        break missingId;
      }

      id = R.id.iconCompleted;
      IconView iconCompleted = rootView.findViewById(id);
      if (iconCompleted == null) {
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

      id = R.id.podcButtonAddItem;
      FontAwesomeButton podcButtonAddItem = rootView.findViewById(id);
      if (podcButtonAddItem == null) {
        break missingId;
      }

      id = R.id.podcButtonFailAllItems;
      FontAwesomeButton podcButtonFailAllItems = rootView.findViewById(id);
      if (podcButtonFailAllItems == null) {
        break missingId;
      }

      id = R.id.podc_item_list;
      ListView podcItemList = rootView.findViewById(id);
      if (podcItemList == null) {
        break missingId;
      }

      id = R.id.podc_item_list_empty;
      TextView podcItemListEmpty = rootView.findViewById(id);
      if (podcItemListEmpty == null) {
        break missingId;
      }

      // The next two lookups use IDs that differ only in spelling and are separate resources.
      // Swapping them would bind the wrong view, or throw ClassCastException when the found view's
      // type does not match the local variable.
      id = R.id.readonly_continue;
      CustomButtonLayout1 readonlyContinue = rootView.findViewById(id);
      if (readonlyContinue == null) {
        break missingId;
      }

      id = R.id.readonlyContinue;
      // Named with a trailing underscore because the local readonlyContinue already holds the
      // CustomButtonLayout1 from the previous lookup.
      FontAwesomeButton readonlyContinue_ = rootView.findViewById(id);
      if (readonlyContinue_ == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      View spinnerLayout = rootView.findViewById(id);
      if (spinnerLayout == null) {
        break missingId;
      }
      // Runs only after spinner_layout was found, so it never receives null; an exception thrown
      // from it is not caught by this method.
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      // Reached only after all fourteen lookups succeed; a root that is not a RelativeLayout fails
      // here with ClassCastException rather than with the missing-view message.
      return new PodcItemListBinding((RelativeLayout) rootView, btnTakePhoto, btnTakeVideo,
          buttonContinue, completedLayour, iconCompleted, layoutCustomButtons, podcAddItemButtons,
          podcButtonAddItem, podcButtonFailAllItems, podcItemList, podcItemListEmpty,
          readonlyContinue, readonlyContinue_, binding_spinnerLayout);
    }
    // For example, if podc_item_list is missing, the message ends in package:id/podc_item_list,
    // and later IDs such as spinner_layout are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

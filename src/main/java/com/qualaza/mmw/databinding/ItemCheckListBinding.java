/*
 * Binds the checklist screen layout: a continue button, a completed-state panel with its icon, a
 * custom button row, add-item and fail-all buttons in their own row, the item list with its
 * empty-state text, and a nested spinner bar. Either inflate overload creates the tree and passes
 * its root to bind, which finds each of the ten children in a fixed order and builds the binding
 * only once all are present. The first missing child ends the search, and its id is turned into a
 * resource name for the NullPointerException message. The root must be a RelativeLayout for the
 * final cast.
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

public final class ItemCheckListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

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

  /**
   * The list and its empty-state text are bound as separate fields, and nothing in this class
   * links them, so any empty-view wiring is up to the caller.
   */
  @NonNull
  public final ListView podcItemList;

  @NonNull
  public final TextView podcItemListEmpty;

  /**
   * A nested binding built from the spinner_layout child, so its inner views are reached through
   * it rather than through this class.
   */
  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  private ItemCheckListBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton buttonContinue, @NonNull RelativeLayout completedLayour,
      @NonNull IconView iconCompleted, @NonNull CustomButtonLayout1 layoutCustomButtons,
      @NonNull LinearLayout podcAddItemButtons, @NonNull FontAwesomeButton podcButtonAddItem,
      @NonNull FontAwesomeButton podcButtonFailAllItems, @NonNull ListView podcItemList,
      @NonNull TextView podcItemListEmpty, @NonNull SpinnerActionbarBinding spinnerLayout) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.completedLayour = completedLayour;
    this.iconCompleted = iconCompleted;
    this.layoutCustomButtons = layoutCustomButtons;
    this.podcAddItemButtons = podcAddItemButtons;
    this.podcButtonAddItem = podcButtonAddItem;
    this.podcButtonFailAllItems = podcButtonFailAllItems;
    this.podcItemList = podcItemList;
    this.podcItemListEmpty = podcItemListEmpty;
    this.spinnerLayout = spinnerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true, then adds the root by hand, so
    // bind always receives the layout root rather than the parent; attaching needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_check_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first failure: if button_continue is found
      // but completed_layour is not, id still holds R.id.completed_layour at the break, and the
      // message names that view even if later ones are missing too.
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

      id = R.id.spinner_layout;
      // Found as a plain View because only the nested binding needs its concrete type.
      View spinnerLayout = rootView.findViewById(id);
      if (spinnerLayout == null) {
        break missingId;
      }
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      // The root is cast last, so a wrong root type surfaces only after every child was found.
      return new ItemCheckListBinding((RelativeLayout) rootView, buttonContinue, completedLayour,
          iconCompleted, layoutCustomButtons, podcAddItemButtons, podcButtonAddItem,
          podcButtonFailAllItems, podcItemList, podcItemListEmpty, binding_spinnerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the job items fragment views: a completed area with its icon, a custom
 * button layout, a fail-all button, and the item list with its empty-state text. Both inflate
 * methods end in bind, which looks up the six children by id in a fixed order and builds the
 * binding only when all are found. A null lookup throws with that view's resource name, so no
 * instance ever has a missing field.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.custom.IconView;

/**
 * Every instance comes from bind, so all seven references, root included, are non-null.
 */
public final class FragmentJobItemsBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final RelativeLayout rootView;

  /**
   * Field name mirrors the id completed_layour used in bind.
   */
  @androidx.annotation.NonNull
  public final RelativeLayout completedLayour;

  @androidx.annotation.NonNull
  public final IconView iconCompleted;

  @androidx.annotation.NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  @androidx.annotation.NonNull
  public final FontAwesomeButton podcButtonFailAllItems;

  @androidx.annotation.NonNull
  public final ListView podcItemList;

  @androidx.annotation.NonNull
  public final TextView podcItemListEmpty;

  private FragmentJobItemsBinding(@androidx.annotation.NonNull RelativeLayout rootView,
      @androidx.annotation.NonNull RelativeLayout completedLayour,
      @androidx.annotation.NonNull IconView iconCompleted,
      @androidx.annotation.NonNull CustomButtonLayout1 layoutCustomButtons,
      @androidx.annotation.NonNull FontAwesomeButton podcButtonFailAllItems,
      @androidx.annotation.NonNull ListView podcItemList,
      @androidx.annotation.NonNull TextView podcItemListEmpty) {
    this.rootView = rootView;
    this.completedLayour = completedLayour;
    this.iconCompleted = iconCompleted;
    this.layoutCustomButtons = layoutCustomButtons;
    this.podcButtonFailAllItems = podcButtonFailAllItems;
    this.podcItemList = podcItemList;
    this.podcItemListEmpty = podcItemListEmpty;
  }

  @Override
  @androidx.annotation.NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static FragmentJobItemsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // A null parent and false leave the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static FragmentJobItemsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached and added by hand; a null parent with attachToParent true throws
    // from addView.
    View root = inflater.inflate(R.layout.fragment_job_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static FragmentJobItemsBinding bind(@androidx.annotation.NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.completed_layour;
      // Lookups stop at the first null, so with several views missing only the earliest in this
      // order is reported; for example, losing both the list and its empty text reports
      // podc_item_list.
      RelativeLayout completedLayour = rootView.findViewById(R.id.completed_layour);
      if (completedLayour == null) {
        break missingId;
      }

      id = R.id.iconCompleted;
      IconView iconCompleted = rootView.findViewById(R.id.iconCompleted);
      if (iconCompleted == null) {
        break missingId;
      }

      id = R.id.layout_custom_buttons;
      CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(R.id.layout_custom_buttons);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      id = R.id.podcButtonFailAllItems;
      FontAwesomeButton podcButtonFailAllItems = rootView.findViewById(R.id.podcButtonFailAllItems);
      if (podcButtonFailAllItems == null) {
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

      // The root and completedLayour are both RelativeLayout, so swapping them here compiles but
      // binds the wrong view; a non-RelativeLayout root throws ClassCastException.
      return new FragmentJobItemsBinding((RelativeLayout) rootView, completedLayour, iconCompleted,
          layoutCustomButtons, podcButtonFailAllItems, podcItemList, podcItemListEmpty);
    }
    // id names the failed lookup; getResourceName converts it to the full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

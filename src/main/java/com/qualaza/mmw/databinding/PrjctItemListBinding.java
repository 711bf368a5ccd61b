/*
 * Gathers the views of the prjct_item_list layout under a RelativeLayout root, including a
 * RecyclerView, an empty-list TextView, buttons, an IconView, and a nested SpinnerActionbarBinding
 * for the spinner_layout subtree. Callers get an instance from inflate, which inflates the layout
 * resource, or from bind with an existing tree. bind checks the eight children in a fixed order,
 * and the first one that is absent ends it with a NullPointerException naming that ID.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.custom.IconView;

public final class PrjctItemListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton btnContinue;

  @NonNull
  public final IconView iconCompleted;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  @NonNull
  public final LinearLayout podcAddItemButtons;

  @NonNull
  public final RecyclerView prjectItmList;

  @NonNull
  public final RelativeLayout rlLytComplete;

  /**
   * This is a binding object for the spinner_layout subtree, not the view itself. It is created
   * inside bind before the last lookup runs.
   */
  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  @NonNull
  public final TextView tvwListEmpty;

  private PrjctItemListBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton btnContinue, @NonNull IconView iconCompleted,
      @NonNull CustomButtonLayout1 layoutCustomButtons, @NonNull LinearLayout podcAddItemButtons,
      @NonNull RecyclerView prjectItmList, @NonNull RelativeLayout rlLytComplete,
      @NonNull SpinnerActionbarBinding spinnerLayout, @NonNull TextView tvwListEmpty) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.iconCompleted = iconCompleted;
    this.layoutCustomButtons = layoutCustomButtons;
    this.podcAddItemButtons = podcAddItemButtons;
    this.prjectItmList = prjectItmList;
    this.rlLytComplete = rlLytComplete;
    this.spinnerLayout = spinnerLayout;
    this.tvwListEmpty = tvwListEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrjctItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrjctItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater compute layout params; the tree is added to the parent
    // below, and only when attachToParent is true. Passing true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.prjct_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrjctItemListBinding bind(@NonNull View rootView) {
    int id;
    // id always names the lookup in progress, so breaking out of the labeled block carries the
    // missing view's ID to the error path. If prject_itm_list is absent, the first four lookups
    // succeed and id is R.id.prject_itm_list at the break.
    missingId: {
      id = R.id.btn_continue;
      FontAwesomeButton btnContinue = rootView.findViewById(R.id.btn_continue);
      if (btnContinue == null) {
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

      id = R.id.podc_add_item_buttons;
      LinearLayout podcAddItemButtons = rootView.findViewById(R.id.podc_add_item_buttons);
      if (podcAddItemButtons == null) {
        break missingId;
      }

      id = R.id.prject_itm_list;
      RecyclerView prjectItmList = rootView.findViewById(R.id.prject_itm_list);
      if (prjectItmList == null) {
        break missingId;
      }

      id = R.id.rlLyt_complete;
      RelativeLayout rlLytComplete = rootView.findViewById(R.id.rlLyt_complete);
      if (rlLytComplete == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      View spinnerLayout = rootView.findViewById(R.id.spinner_layout);
      if (spinnerLayout == null) {
        break missingId;
      }
      // The nested bind runs before tvw_list_empty is checked. If that last view is missing, the
      // spinner subtree has already been bound and the result is discarded when the exception is
      // thrown.
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      id = R.id.tvw_list_empty;
      TextView tvwListEmpty = rootView.findViewById(R.id.tvw_list_empty);
      if (tvwListEmpty == null) {
        break missingId;
      }

      // All eight references are non-null here. The cast requires the root to be a RelativeLayout.
      return new PrjctItemListBinding((RelativeLayout) rootView, btnContinue, iconCompleted,
          layoutCustomButtons, podcAddItemButtons, prjectItmList, rlLytComplete,
          binding_spinnerLayout, tvwListEmpty);
    }
    // The numeric ID becomes its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the add_map_shape_dialog layout: a RelativeLayout root holding seven views reached by id,
 * including two buttons, a Spinner and a RecyclerView. inflate inflates without attaching,
 * optionally adds the root to parent and passes it to bind. bind resolves each view in order,
 * throws on the first one absent, and otherwise builds the binding, so every public field is
 * non-null.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class AddMapShapeDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final Button btnCancel;

  /**
   * lstvwColours is typed as a Spinner while lstvwShapes is a RecyclerView, so each needs an
   * adapter of the matching kind.
   */
  @NonNull
  public final Spinner lstvwColours;

  @NonNull
  public final RecyclerView lstvwShapes;

  /**
   * lytButtons is a RelativeLayout nested under the root; btnAdd and btnCancel are looked up from
   * the root, not from this layout.
   */
  @NonNull
  public final RelativeLayout lytButtons;

  @NonNull
  public final TextView txtViewTitle;

  @NonNull
  public final TextView txtvwShapeTypes;

  private AddMapShapeDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAdd,
      @NonNull Button btnCancel, @NonNull Spinner lstvwColours, @NonNull RecyclerView lstvwShapes,
      @NonNull RelativeLayout lytButtons, @NonNull TextView txtViewTitle,
      @NonNull TextView txtvwShapeTypes) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnCancel = btnCancel;
    this.lstvwColours = lstvwColours;
    this.lstvwShapes = lstvwShapes;
    this.lytButtons = lytButtons;
    this.txtViewTitle = txtViewTitle;
    this.txtvwShapeTypes = txtvwShapeTypes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddMapShapeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddMapShapeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the dialog layout's root. Attaching is
    // left to addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.add_map_shape_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddMapShapeDialogBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the first view not found.
    int id;
    // For example, if only lstvw_shapes were absent, btn_add, btn_cancel and lstvw_colours would
    // be found and the fourth lookup would break out. The message would then name lstvw_shapes,
    // and lyt_buttons and the later views would not be checked.
    missingId: {
      id = R.id.btn_add;
      Button btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.lstvw_colours;
      Spinner lstvwColours = rootView.findViewById(id);
      if (lstvwColours == null) {
        break missingId;
      }

      id = R.id.lstvw_shapes;
      RecyclerView lstvwShapes = rootView.findViewById(id);
      if (lstvwShapes == null) {
        break missingId;
      }

      id = R.id.lyt_buttons;
      RelativeLayout lytButtons = rootView.findViewById(id);
      if (lytButtons == null) {
        break missingId;
      }

      // The id R.id.txtView_title must match the layout exactly, capital V included; if the layout
      // uses a different id, this lookup returns null and bind throws.
      id = R.id.txtView_title;
      TextView txtViewTitle = rootView.findViewById(id);
      if (txtViewTitle == null) {
        break missingId;
      }

      id = R.id.txtvw_shape_types;
      TextView txtvwShapeTypes = rootView.findViewById(id);
      if (txtvwShapeTypes == null) {
        break missingId;
      }

      // Casting the root happens only after all seven views are found; a non-RelativeLayout root
      // throws ClassCastException here.
      return new AddMapShapeDialogBinding((RelativeLayout) rootView, btnAdd, btnCancel, lstvwColours,
          lstvwShapes, lytButtons, txtViewTitle, txtvwShapeTypes);
    }
    // Reached only through a break; the message carries the resource name of the first id that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

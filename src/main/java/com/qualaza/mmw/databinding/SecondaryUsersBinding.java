/*
 * Wraps one inflated secondary_users view tree and exposes its button, button layout, empty-state
 * text, list and nested spinner_layout binding. inflate builds the tree from the layout resource
 * and hands it to bind. bind resolves each child in order and throws on the first missing ID. Only
 * a complete set reaches the private constructor.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class SecondaryUsersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonContinue;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  @NonNull
  public final TextView noSecondaryUsers;

  @NonNull
  public final ListView signatureList;

  /**
   * The spinner_layout child wrapped as a SpinnerActionbarBinding, so its inner views are reached
   * through this object.
   */
  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  /**
   * Private, so every instance comes from bind with no null arguments.
   */
  private SecondaryUsersBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton buttonContinue, @NonNull CustomButtonLayout1 layoutCustomButtons,
      @NonNull TextView noSecondaryUsers, @NonNull ListView signatureList,
      @NonNull SpinnerActionbarBinding spinnerLayout) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.layoutCustomButtons = layoutCustomButtons;
    this.noSecondaryUsers = noSecondaryUsers;
    this.signatureList = signatureList;
    this.spinnerLayout = spinnerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes give no LayoutParams until the view is placed.
   */
  @NonNull
  public static SecondaryUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent with a null parent makes addView throw NullPointerException.
   */
  @NonNull
  public static SecondaryUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as this layout's root, which bind searches and casts to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.secondary_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondaryUsersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.button_continue;
      FontAwesomeButton buttonContinue = rootView.findViewById(R.id.button_continue);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.layoutCustomButtons;
      CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(R.id.layoutCustomButtons);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      id = R.id.noSecondaryUsers;
      TextView noSecondaryUsers = rootView.findViewById(R.id.noSecondaryUsers);
      if (noSecondaryUsers == null) {
        break missingId;
      }

      id = R.id.signatureList;
      ListView signatureList = rootView.findViewById(R.id.signatureList);
      if (signatureList == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      View spinnerLayout = rootView.findViewById(R.id.spinner_layout);
      if (spinnerLayout == null) {
        break missingId;
      }
      // The nested bind runs only after spinner_layout itself was found.
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      return new SecondaryUsersBinding((RelativeLayout) rootView, buttonContinue,
          layoutCustomButtons, noSecondaryUsers, signatureList, binding_spinnerLayout);
    }
    // Converts the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

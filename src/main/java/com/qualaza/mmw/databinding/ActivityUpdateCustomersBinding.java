/*
 * Binds the activity_update_customers layout. inflate inflates it detached, optionally adds it to
 * parent, and passes the root to bind. bind looks up one button and two text views by id and
 * stores them with the RelativeLayout root. bind either returns a complete binding or throws, so
 * every public field is non-null once an instance exists.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class ActivityUpdateCustomersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by its id anywhere under the root, not only among the root's direct children.
   */
  @NonNull
  public final FontAwesomeButton buttonUpdateContinue;

  @NonNull
  public final TextView customerListSize;

  @NonNull
  public final TextView customerListSizeHeader;

  private ActivityUpdateCustomersBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton buttonUpdateContinue, @NonNull TextView customerListSize,
      @NonNull TextView customerListSizeHeader) {
    this.rootView = rootView;
    this.buttonUpdateContinue = buttonUpdateContinue;
    this.customerListSize = customerListSize;
    this.customerListSizeHeader = customerListSizeHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateCustomersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateCustomersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view as this layout's root; attaching is done
    // separately by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_update_customers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateCustomersBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the first view not found.
    int id;
    // The lookups run in order, and the first null one breaks out with id still set, so later
    // views are never searched. For example, if customerListSize is absent, id stays
    // R.id.customerListSize and customerListSizeHeader is not looked up.
    missingId: {
      id = R.id.buttonUpdateContinue;
      FontAwesomeButton buttonUpdateContinue = rootView.findViewById(id);
      if (buttonUpdateContinue == null) {
        break missingId;
      }

      id = R.id.customerListSize;
      TextView customerListSize = rootView.findViewById(id);
      if (customerListSize == null) {
        break missingId;
      }

      id = R.id.customerListSizeHeader;
      TextView customerListSizeHeader = rootView.findViewById(id);
      if (customerListSizeHeader == null) {
        break missingId;
      }

      return new ActivityUpdateCustomersBinding((RelativeLayout) rootView, buttonUpdateContinue,
          customerListSize, customerListSizeHeader);
    }
    // Reached only through a break, since the success path returns inside the block. The numeric
    // id is turned into its resource name so that the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

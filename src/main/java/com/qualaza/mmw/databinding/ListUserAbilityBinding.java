/*
 * Collects the views of a user ability row, two LinearLayouts and four TextViews, under a
 * LinearLayout root. Callers reach the binding through inflate, which creates the root without
 * attaching it and then calls bind, or by calling bind directly on an existing row. bind fails
 * fast with a NullPointerException naming the first absent id, so every field of a returned
 * instance refers to a view that was found.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class ListUserAbilityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lytAbilityAttachment;

  @NonNull
  public final LinearLayout lytAttachmentsList;

  @NonNull
  public final TextView txtvwAbilityDates;

  @NonNull
  public final TextView txtvwAbilityDescription;

  @NonNull
  public final TextView txtvwLongName;

  @NonNull
  public final TextView txtvwShortName;

  private ListUserAbilityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lytAbilityAttachment, @NonNull LinearLayout lytAttachmentsList,
      @NonNull TextView txtvwAbilityDates, @NonNull TextView txtvwAbilityDescription,
      @NonNull TextView txtvwLongName, @NonNull TextView txtvwShortName) {
    this.rootView = rootView;
    this.lytAbilityAttachment = lytAbilityAttachment;
    this.lytAttachmentsList = lytAttachmentsList;
    this.txtvwAbilityDates = txtvwAbilityDates;
    this.txtvwAbilityDescription = txtvwAbilityDescription;
    this.txtvwLongName = txtvwLongName;
    this.txtvwShortName = txtvwShortName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListUserAbilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListUserAbilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the returned view is the layout's own root rather
    // than parent; this keeps bind's LinearLayout cast valid.
    View root = inflater.inflate(R.layout.list_user_ability, parent, false);
    // parent is dereferenced only on this branch, so a null parent is fine as long as
    // attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListUserAbilityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go in a fixed order, six in all, and id is rewritten before each so a break leaves
    // the failing one behind; a layout that has the four earlier views but lacks txtvw_long_name
    // exits with id equal to R.id.txtvw_long_name.
    missingId: {
      id = R.id.lyt_ability_attachment;
      LinearLayout lytAbilityAttachment = rootView.findViewById(id);
      if (lytAbilityAttachment == null) {
        break missingId;
      }

      id = R.id.lyt_attachments_list;
      LinearLayout lytAttachmentsList = rootView.findViewById(id);
      if (lytAttachmentsList == null) {
        break missingId;
      }

      id = R.id.txtvw_ability_dates;
      TextView txtvwAbilityDates = rootView.findViewById(id);
      if (txtvwAbilityDates == null) {
        break missingId;
      }

      id = R.id.txtvw_ability_description;
      TextView txtvwAbilityDescription = rootView.findViewById(id);
      if (txtvwAbilityDescription == null) {
        break missingId;
      }

      id = R.id.txtvw_long_name;
      TextView txtvwLongName = rootView.findViewById(id);
      if (txtvwLongName == null) {
        break missingId;
      }

      id = R.id.txtvw_short_name;
      TextView txtvwShortName = rootView.findViewById(id);
      if (txtvwShortName == null) {
        break missingId;
      }

      return new ListUserAbilityBinding((LinearLayout) rootView, lytAbilityAttachment,
          lytAttachmentsList, txtvwAbilityDates, txtvwAbilityDescription, txtvwLongName,
          txtvwShortName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

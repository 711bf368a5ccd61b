/*
 * Holds direct references to the views of the job_item_old layout so callers can reach each child
 * without searching the tree again. Both inflate overloads build the view tree and then hand its
 * root to bind. bind looks each required child up by id in a fixed order and either builds the
 * holder or throws, naming the first id it could not find. The root must be a LinearLayout,
 * because bind casts it and stores it both as the private root and as jobItemContainer. All fields
 * are final and are set once, in the private constructor.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.IconView;

public final class JobItemOldBinding implements ViewBinding {
  /**
   * The root passed to bind, returned by getRoot; it is the same object as jobItemContainer.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton attachments;

  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final ImageButton info;

  @NonNull
  public final TextView jobFirstLine;

  @NonNull
  public final TextView jobFirstLine2;

  @NonNull
  public final LinearLayout jobItem;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this and getRoot() refer to
   * the same LinearLayout.
   */
  @NonNull
  public final LinearLayout jobItemContainer;

  @NonNull
  public final TextView jobItemCustomerName;

  @NonNull
  public final TextView jobItemJobNumber;

  @NonNull
  public final TextView jobItemStatus;

  @NonNull
  public final TextView jobItemTimeslot;

  @NonNull
  public final TextView jobPostcode;

  @NonNull
  public final TextView jobPostcode2;

  @NonNull
  public final IconView jobPriorityColourCircle;

  @NonNull
  public final TextView jobPriorityTextView;

  @NonNull
  public final IconView jobTypeIcon;

  @NonNull
  public final TextView jobViewCustomer;

  @NonNull
  public final ImageButton locationIconButton;

  @NonNull
  public final IconView longArrow;

  @NonNull
  public final RelativeLayout pieColumn;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so every stored
   * reference is non-null.
   */
  private JobItemOldBinding(@NonNull LinearLayout rootView, @NonNull ImageButton attachments,
      @NonNull LinearLayout buttonRow, @NonNull ImageButton info, @NonNull TextView jobFirstLine,
      @NonNull TextView jobFirstLine2, @NonNull LinearLayout jobItem,
      @NonNull LinearLayout jobItemContainer, @NonNull TextView jobItemCustomerName,
      @NonNull TextView jobItemJobNumber, @NonNull TextView jobItemStatus,
      @NonNull TextView jobItemTimeslot, @NonNull TextView jobPostcode,
      @NonNull TextView jobPostcode2, @NonNull IconView jobPriorityColourCircle,
      @NonNull TextView jobPriorityTextView, @NonNull IconView jobTypeIcon,
      @NonNull TextView jobViewCustomer, @NonNull ImageButton locationIconButton,
      @NonNull IconView longArrow, @NonNull RelativeLayout pieColumn) {
    this.rootView = rootView;
    this.attachments = attachments;
    this.buttonRow = buttonRow;
    this.info = info;
    this.jobFirstLine = jobFirstLine;
    this.jobFirstLine2 = jobFirstLine2;
    this.jobItem = jobItem;
    this.jobItemContainer = jobItemContainer;
    this.jobItemCustomerName = jobItemCustomerName;
    this.jobItemJobNumber = jobItemJobNumber;
    this.jobItemStatus = jobItemStatus;
    this.jobItemTimeslot = jobItemTimeslot;
    this.jobPostcode = jobPostcode;
    this.jobPostcode2 = jobPostcode2;
    this.jobPriorityColourCircle = jobPriorityColourCircle;
    this.jobPriorityTextView = jobPriorityTextView;
    this.jobTypeIcon = jobTypeIcon;
    this.jobViewCustomer = jobViewCustomer;
    this.locationIconButton = locationIconButton;
    this.longArrow = longArrow;
    this.pieColumn = pieColumn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the parent supplies no layout params and the root's layout_*
   * attributes in the XML have no parent to use them.
   */
  @NonNull
  public static JobItemOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null or addView throws; with false, a null
   * parent is allowed.
   */
  @NonNull
  public static JobItemOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so inflate returns the layout's own root rather than the
    // parent. The parent is still passed so it can build layout params for that root, and the
    // optional attach is done explicitly below.
    View root = inflater.inflate(R.layout.job_item_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the required ids, for example an item view created
   * elsewhere. findViewById also checks rootView itself, and a view found under an id but of
   * another class fails with ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public static JobItemOldBinding bind(@NonNull View rootView) {
    // Always holds the id tried last, so after a break it names exactly the view that was not
    // found.
    int id;
    // Any break out of this labelled block skips the return and falls through to the throw below;
    // the return is reached only when every lookup succeeded.
    missingId: {
      id = R.id.attachments;
      ImageButton attachments = rootView.findViewById(id);
      if (attachments == null) {
        break missingId;
      }

      id = R.id.buttonRow;
      LinearLayout buttonRow = rootView.findViewById(id);
      if (buttonRow == null) {
        break missingId;
      }

      id = R.id.info;
      ImageButton info = rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }

      id = R.id.jobFirstLine;
      TextView jobFirstLine = rootView.findViewById(id);
      if (jobFirstLine == null) {
        break missingId;
      }

      id = R.id.jobFirstLine2;
      TextView jobFirstLine2 = rootView.findViewById(id);
      if (jobFirstLine2 == null) {
        break missingId;
      }

      id = R.id.job_item;
      LinearLayout jobItem = rootView.findViewById(id);
      if (jobItem == null) {
        break missingId;
      }

      // A plain cast with no null check. If the earlier lookups pass but the root is not a
      // LinearLayout, bind fails here with ClassCastException.
      LinearLayout jobItemContainer = (LinearLayout) rootView;

      id = R.id.jobItemCustomerName;
      TextView jobItemCustomerName = rootView.findViewById(id);
      if (jobItemCustomerName == null) {
        break missingId;
      }

      id = R.id.jobItemJobNumber;
      TextView jobItemJobNumber = rootView.findViewById(id);
      if (jobItemJobNumber == null) {
        break missingId;
      }

      id = R.id.jobItemStatus;
      TextView jobItemStatus = rootView.findViewById(id);
      if (jobItemStatus == null) {
        break missingId;
      }

      id = R.id.jobItemTimeslot;
      TextView jobItemTimeslot = rootView.findViewById(id);
      if (jobItemTimeslot == null) {
        break missingId;
      }

      id = R.id.jobPostcode;
      TextView jobPostcode = rootView.findViewById(id);
      if (jobPostcode == null) {
        break missingId;
      }

      id = R.id.jobPostcode2;
      TextView jobPostcode2 = rootView.findViewById(id);
      if (jobPostcode2 == null) {
        break missingId;
      }

      id = R.id.jobPriorityColourCircle;
      IconView jobPriorityColourCircle = rootView.findViewById(id);
      if (jobPriorityColourCircle == null) {
        break missingId;
      }

      id = R.id.jobPriorityTextView;
      TextView jobPriorityTextView = rootView.findViewById(id);
      if (jobPriorityTextView == null) {
        break missingId;
      }

      id = R.id.jobTypeIcon;
      IconView jobTypeIcon = rootView.findViewById(id);
      if (jobTypeIcon == null) {
        break missingId;
      }

      id = R.id.jobViewCustomer;
      TextView jobViewCustomer = rootView.findViewById(id);
      if (jobViewCustomer == null) {
        break missingId;
      }

      id = R.id.locationIconButton;
      ImageButton locationIconButton = rootView.findViewById(id);
      if (locationIconButton == null) {
        break missingId;
      }

      id = R.id.long_arrow;
      IconView longArrow = rootView.findViewById(id);
      if (longArrow == null) {
        break missingId;
      }

      id = R.id.pieColumn;
      RelativeLayout pieColumn = rootView.findViewById(id);
      if (pieColumn == null) {
        break missingId;
      }

      return new JobItemOldBinding((LinearLayout) rootView, attachments, buttonRow, info,
          jobFirstLine, jobFirstLine2, jobItem, jobItemContainer, jobItemCustomerName,
          jobItemJobNumber, jobItemStatus, jobItemTimeslot, jobPostcode, jobPostcode2,
          jobPriorityColourCircle, jobPriorityTextView, jobTypeIcon, jobViewCustomer,
          locationIconButton, longArrow, pieColumn);
    }
    // getResourceName turns the numeric id into its full "package:id/name" form, so a missing info
    // button yields a message ending in ":id/info".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the ten child views of the jobs_calendar_list_item layout, whose root
 * is a RelativeLayout, so a row can be filled without repeated lookups. Both inflate methods end
 * in bind, and bind can also be called on a root that was inflated elsewhere. bind looks up each
 * child by id in a fixed order and throws at the first one that is absent. Only when all ten are
 * found does it call the private constructor, so every public field of an instance is non-null.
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
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.IconView;

public final class JobsCalendarListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final RelativeLayout lytSecondaryJob;

  @NonNull
  public final TextView txtvwFirstLine;

  @NonNull
  public final TextView txtvwJobCustomerName;

  /**
   * Typed as IconView, so if the view under this id is of another class, bind fails with
   * ClassCastException rather than with the missing-view message.
   */
  @NonNull
  public final IconView txtvwJobIcon;

  @NonNull
  public final TextView txtvwJobNumber;

  @NonNull
  public final TextView txtvwJobStatus;

  @NonNull
  public final TextView txtvwJobTimeslot;

  @NonNull
  public final TextView txtvwJobType;

  @NonNull
  public final TextView txtvwPostcode;

  /**
   * Called only from bind, after every lookup has returned non-null; that is what backs the
   * NonNull marks on the fields.
   */
  private JobsCalendarListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layout, @NonNull RelativeLayout lytSecondaryJob,
      @NonNull TextView txtvwFirstLine, @NonNull TextView txtvwJobCustomerName,
      @NonNull IconView txtvwJobIcon, @NonNull TextView txtvwJobNumber,
      @NonNull TextView txtvwJobStatus, @NonNull TextView txtvwJobTimeslot,
      @NonNull TextView txtvwJobType, @NonNull TextView txtvwPostcode) {
    this.rootView = rootView;
    this.layout = layout;
    this.lytSecondaryJob = lytSecondaryJob;
    this.txtvwFirstLine = txtvwFirstLine;
    this.txtvwJobCustomerName = txtvwJobCustomerName;
    this.txtvwJobIcon = txtvwJobIcon;
    this.txtvwJobNumber = txtvwJobNumber;
    this.txtvwJobStatus = txtvwJobStatus;
    this.txtvwJobTimeslot = txtvwJobTimeslot;
    this.txtvwJobType = txtvwJobType;
    this.txtvwPostcode = txtvwPostcode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobsCalendarListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root element get no LayoutParams, and the root
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobsCalendarListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because LayoutInflater would otherwise
    // return the parent instead of the new root; here the parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.jobs_calendar_list_item, parent, false);
    // With attachToParent true the parent must be non-null, since a null parent reaches addView
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobsCalendarListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break anywhere in this block skips the constructor and falls through to the throw below,
    // with id still holding the id of the lookup that came back null.
    missingId: {
      id = R.id.layout;
      LinearLayout layout = rootView.findViewById(R.id.layout);
      if (layout == null) {
        break missingId;
      }

      id = R.id.lyt_secondary_job;
      RelativeLayout lytSecondaryJob = rootView.findViewById(R.id.lyt_secondary_job);
      if (lytSecondaryJob == null) {
        break missingId;
      }

      id = R.id.txtvw_first_line;
      TextView txtvwFirstLine = rootView.findViewById(R.id.txtvw_first_line);
      if (txtvwFirstLine == null) {
        break missingId;
      }

      id = R.id.txtvw_job_customer_name;
      TextView txtvwJobCustomerName = rootView.findViewById(R.id.txtvw_job_customer_name);
      if (txtvwJobCustomerName == null) {
        break missingId;
      }

      id = R.id.txtvw_job_icon;
      IconView txtvwJobIcon = rootView.findViewById(R.id.txtvw_job_icon);
      if (txtvwJobIcon == null) {
        break missingId;
      }

      id = R.id.txtvw_job_number;
      TextView txtvwJobNumber = rootView.findViewById(R.id.txtvw_job_number);
      if (txtvwJobNumber == null) {
        break missingId;
      }

      id = R.id.txtvw_job_status;
      TextView txtvwJobStatus = rootView.findViewById(R.id.txtvw_job_status);
      if (txtvwJobStatus == null) {
        break missingId;
      }

      id = R.id.txtvw_job_timeslot;
      TextView txtvwJobTimeslot = rootView.findViewById(R.id.txtvw_job_timeslot);
      if (txtvwJobTimeslot == null) {
        break missingId;
      }

      id = R.id.txtvw_job_type;
      TextView txtvwJobType = rootView.findViewById(R.id.txtvw_job_type);
      if (txtvwJobType == null) {
        break missingId;
      }

      id = R.id.txtvw_postcode;
      TextView txtvwPostcode = rootView.findViewById(R.id.txtvw_postcode);
      if (txtvwPostcode == null) {
        break missingId;
      }

      // rootView itself must be a RelativeLayout, or this cast throws ClassCastException even
      // after all children were found.
      return new JobsCalendarListItemBinding((RelativeLayout) rootView, layout, lytSecondaryJob,
          txtvwFirstLine, txtvwJobCustomerName, txtvwJobIcon, txtvwJobNumber, txtvwJobStatus,
          txtvwJobTimeslot, txtvwJobType, txtvwPostcode);
    }
    // For example, if only txtvw_job_status is absent, the first six lookups succeed and id is
    // R.id.txtvw_job_status at the break, so the message ends in a name of the form
    // package:id/txtvw_job_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps an inflated timesheet_list_item view tree and keeps direct references to its twelve
 * required child views, each found once by id so callers need not search for them again. inflate
 * always inflates without attaching, optionally adds the root to the parent itself, then hands the
 * root to bind. bind looks up the children in a fixed order and either builds the binding or
 * throws, naming the first id it could not find.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.IconView;

/**
 * A view binding for {@link LinearLayout views} rooted at the {@code timesheet_list_item.xml} root
 * view.
 */
public final class TimesheetListItemBinding implements ViewBinding {
  /**
   * The root view handed to bind, cast to LinearLayout; getRoot returns this same object.
   */
  private final LinearLayout rootView;

  /**
   * Every public field is non-null once an instance exists, because bind stops before the
   * constructor if any lookup returns null.
   */
  public final IconView bonusStar;

  public final EditText endTime;

  public final TextView jobNumber;

  public final TextView jobProjectNumber;

  public final TextView jobStatus;

  public final LinearLayout lytBonusShift;

  public final TextView onHoldTime;

  public final LinearLayout reset;

  public final RelativeLayout secondaryJob;

  public final EditText startTime;

  public final TextView total;

  public final TextView txtBonusShift;

  /**
   * Private so that instances come only from bind, which has already checked every argument.
   */
  private TimesheetListItemBinding(LinearLayout rootView, IconView bonusStar, EditText endTime,
      TextView jobNumber, TextView jobProjectNumber, TextView jobStatus,
      LinearLayout lytBonusShift, TextView onHoldTime, LinearLayout reset,
      RelativeLayout secondaryJob, EditText startTime, TextView total, TextView txtBonusShift) {
    this.rootView = rootView;
    this.bonusStar = bonusStar;
    this.endTime = endTime;
    this.jobNumber = jobNumber;
    this.jobProjectNumber = jobProjectNumber;
    this.jobStatus = jobStatus;
    this.lytBonusShift = lytBonusShift;
    this.onHoldTime = onHoldTime;
    this.reset = reset;
    this.secondaryJob = secondaryJob;
    this.startTime = startTime;
    this.total = total;
    this.txtBonusShift = txtBonusShift;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource.
   */
  public static TimesheetListItemBinding inflate(LayoutInflater inflater) {
    // A null parent means the inflater has no parent to create layout params for the root view.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource. Throws
   * {@link NullPointerException} if {@code attachToParent} is true and {@code parent} is null.
   */
  public static TimesheetListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout root itself rather
    // than the parent; the attach happens separately through addView.
    View root = inflater.inflate(R.layout.timesheet_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind existing views to a new instance of {@link TimesheetListItemBinding}.
   *
   * @throws NullPointerException if any views are not found.
   */
  public static TimesheetListItemBinding bind(View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // The labelled block lets any failed lookup break out to the shared error code below; a
    // successful run never reaches that code because the block ends in a return.
    missingId: {
      // id is set before each lookup so that after a break it names the view that was missing. For
      // example, if end_time is absent, id holds R.id.end_time and the message reports that
      // resource name.
      id = R.id.bonus_star;
      IconView bonusStar = rootView.findViewById(R.id.bonus_star);
      if (bonusStar == null) {
        break missingId;
      }

      id = R.id.end_time;
      EditText endTime = rootView.findViewById(R.id.end_time);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.job_number;
      TextView jobNumber = rootView.findViewById(R.id.job_number);
      if (jobNumber == null) {
        break missingId;
      }

      id = R.id.job_project_number;
      TextView jobProjectNumber = rootView.findViewById(R.id.job_project_number);
      if (jobProjectNumber == null) {
        break missingId;
      }

      id = R.id.job_status;
      TextView jobStatus = rootView.findViewById(R.id.job_status);
      if (jobStatus == null) {
        break missingId;
      }

      id = R.id.lyt_bonus_shift;
      LinearLayout lytBonusShift = rootView.findViewById(R.id.lyt_bonus_shift);
      if (lytBonusShift == null) {
        break missingId;
      }

      id = R.id.on_hold_time;
      TextView onHoldTime = rootView.findViewById(R.id.on_hold_time);
      if (onHoldTime == null) {
        break missingId;
      }

      id = R.id.reset;
      LinearLayout reset = rootView.findViewById(R.id.reset);
      if (reset == null) {
        break missingId;
      }

      id = R.id.secondary_job;
      RelativeLayout secondaryJob = rootView.findViewById(R.id.secondary_job);
      if (secondaryJob == null) {
        break missingId;
      }

      id = R.id.start_time;
      EditText startTime = rootView.findViewById(R.id.start_time);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = rootView.findViewById(R.id.total);
      if (total == null) {
        break missingId;
      }

      id = R.id.txt_bonus_shift;
      TextView txtBonusShift = rootView.findViewById(R.id.txt_bonus_shift);
      if (txtBonusShift == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when all
      // children were found.
      return new TimesheetListItemBinding((LinearLayout) rootView, bonusStar, endTime, jobNumber,
          jobProjectNumber, jobStatus, lytBonusShift, onHoldTime, reset, secondaryJob, startTime,
          total, txtBonusShift);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

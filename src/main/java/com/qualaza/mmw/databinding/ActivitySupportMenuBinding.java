/*
 * Binds the activity_support_menu layout: a LinearLayout root holding a ScrollView and twenty-one
 * FontAwesomeButton views, each kept in a public final field. Both inflate overloads end in bind,
 * which looks every view up by its R.id in a fixed order and passes all of them to the private
 * constructor, so a returned object has no null field. When a lookup fails, bind stops at that id
 * and throws a NullPointerException whose message carries the id's resource name.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class ActivitySupportMenuBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the same LinearLayout that bind
   * received as its argument.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each button field is filled in bind from the view with the matching R.id and is never
   * reassigned.
   */
  @NonNull
  public final FontAwesomeButton aboutButton;

  @NonNull
  public final FontAwesomeButton awsLogging;

  @NonNull
  public final FontAwesomeButton awsuploads;

  @NonNull
  public final FontAwesomeButton completedJobs;

  @NonNull
  public final FontAwesomeButton deleteJob;

  @NonNull
  public final FontAwesomeButton forceDowldAttachments;

  @NonNull
  public final FontAwesomeButton liveDb;

  @NonNull
  public final FontAwesomeButton logsFiles;

  @NonNull
  public final FontAwesomeButton notDowldAttachments;

  @NonNull
  public final FontAwesomeButton onPDACalls;

  @NonNull
  public final FontAwesomeButton openJob;

  @NonNull
  public final FontAwesomeButton purgeCompletedJobs;

  @NonNull
  public final FontAwesomeButton purgeDb;

  @NonNull
  public final FontAwesomeButton resendJob;

  @NonNull
  public final FontAwesomeButton resqViewer;

  @NonNull
  public final FontAwesomeButton saveDB;

  /**
   * This is the only field that is a plain ScrollView rather than a FontAwesomeButton. Its lookup
   * in bind sits between saveDB and searchJobData, in the name order used there.
   */
  @NonNull
  public final ScrollView scrollView4;

  @NonNull
  public final FontAwesomeButton searchJobData;

  @NonNull
  public final FontAwesomeButton sendResqButton;

  @NonNull
  public final FontAwesomeButton subWorkflowTemplates;

  @NonNull
  public final FontAwesomeButton viewDb;

  @NonNull
  public final FontAwesomeButton workflowTemplates;

  /**
   * The constructor is private, so instances come only from bind. The argument order matches the
   * field order and bind's lookup order, and swapping two arguments of the same type would compile
   * but wire the wrong button to a field.
   */
  private ActivitySupportMenuBinding(@NonNull LinearLayout rootView,
      @NonNull FontAwesomeButton aboutButton, @NonNull FontAwesomeButton awsLogging,
      @NonNull FontAwesomeButton awsuploads, @NonNull FontAwesomeButton completedJobs,
      @NonNull FontAwesomeButton deleteJob, @NonNull FontAwesomeButton forceDowldAttachments,
      @NonNull FontAwesomeButton liveDb, @NonNull FontAwesomeButton logsFiles,
      @NonNull FontAwesomeButton notDowldAttachments, @NonNull FontAwesomeButton onPDACalls,
      @NonNull FontAwesomeButton openJob, @NonNull FontAwesomeButton purgeCompletedJobs,
      @NonNull FontAwesomeButton purgeDb, @NonNull FontAwesomeButton resendJob,
      @NonNull FontAwesomeButton resqViewer, @NonNull FontAwesomeButton saveDB,
      @NonNull ScrollView scrollView4, @NonNull FontAwesomeButton searchJobData,
      @NonNull FontAwesomeButton sendResqButton, @NonNull FontAwesomeButton subWorkflowTemplates,
      @NonNull FontAwesomeButton viewDb, @NonNull FontAwesomeButton workflowTemplates) {
    this.rootView = rootView;
    this.aboutButton = aboutButton;
    this.awsLogging = awsLogging;
    this.awsuploads = awsuploads;
    this.completedJobs = completedJobs;
    this.deleteJob = deleteJob;
    this.forceDowldAttachments = forceDowldAttachments;
    this.liveDb = liveDb;
    this.logsFiles = logsFiles;
    this.notDowldAttachments = notDowldAttachments;
    this.onPDACalls = onPDACalls;
    this.openJob = openJob;
    this.purgeCompletedJobs = purgeCompletedJobs;
    this.purgeDb = purgeDb;
    this.resendJob = resendJob;
    this.resqViewer = resqViewer;
    this.saveDB = saveDB;
    this.scrollView4 = scrollView4;
    this.searchJobData = searchJobData;
    this.sendResqButton = sendResqButton;
    this.subWorkflowTemplates = subWorkflowTemplates;
    this.viewDb = viewDb;
    this.workflowTemplates = workflowTemplates;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySupportMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): with no parent, the inflated root gets no
    // layout parameters from a container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupportMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the parent only supplies layout parameters and inflate
    // returns the new root rather than the parent. bind needs that root, and attaching is left to
    // addView below.
    View root = inflater.inflate(R.layout.activity_support_menu, parent, false);
    // A true flag with a null parent reaches parent.addView and throws, so callers that pass null
    // must pass false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes the layout's root view. Each lookup searches that view and all its descendants, not only
   * its direct children.
   */
  @NonNull
  public static ActivitySupportMenuBinding bind(@NonNull View rootView) {
    // Breaks out to report the first missing required view.
    int id;
    // id is declared outside the labeled block so that, after a break, the code below the block
    // still knows which lookup failed. For example, if the layout had aboutButton but no
    // awsLogging, id holds R.id.awsLogging at the break, and the message names it in the form
    // package:id/awsLogging.
    missingId: {
      id = R.id.aboutButton;
      // findViewById is generic, so the result is cast to FontAwesomeButton on assignment. A view
      // of another class under this id fails with a ClassCastException instead of reaching the
      // null check.
      FontAwesomeButton aboutButton = rootView.findViewById(id);
      if (aboutButton == null) {
        break missingId;
      }

      // Lookups run one at a time in this order, so when several views are missing, only the first
      // one in this sequence is reported.
      id = R.id.awsLogging;
      FontAwesomeButton awsLogging = rootView.findViewById(id);
      if (awsLogging == null) {
        break missingId;
      }

      id = R.id.awsuploads;
      FontAwesomeButton awsuploads = rootView.findViewById(id);
      if (awsuploads == null) {
        break missingId;
      }

      id = R.id.completedJobs;
      FontAwesomeButton completedJobs = rootView.findViewById(id);
      if (completedJobs == null) {
        break missingId;
      }

      id = R.id.deleteJob;
      FontAwesomeButton deleteJob = rootView.findViewById(id);
      if (deleteJob == null) {
        break missingId;
      }

      id = R.id.forceDowldAttachments;
      FontAwesomeButton forceDowldAttachments = rootView.findViewById(id);
      if (forceDowldAttachments == null) {
        break missingId;
      }

      id = R.id.liveDb;
      FontAwesomeButton liveDb = rootView.findViewById(id);
      if (liveDb == null) {
        break missingId;
      }

      id = R.id.logsFiles;
      FontAwesomeButton logsFiles = rootView.findViewById(id);
      if (logsFiles == null) {
        break missingId;
      }

      // Because the search covers all descendants, these buttons are found even when nested inside
      // other containers such as scrollView4.
      id = R.id.notDowldAttachments;
      FontAwesomeButton notDowldAttachments = rootView.findViewById(id);
      if (notDowldAttachments == null) {
        break missingId;
      }

      id = R.id.onPDACalls;
      FontAwesomeButton onPDACalls = rootView.findViewById(id);
      if (onPDACalls == null) {
        break missingId;
      }

      id = R.id.openJob;
      FontAwesomeButton openJob = rootView.findViewById(id);
      if (openJob == null) {
        break missingId;
      }

      id = R.id.purgeCompletedJobs;
      FontAwesomeButton purgeCompletedJobs = rootView.findViewById(id);
      if (purgeCompletedJobs == null) {
        break missingId;
      }

      id = R.id.purgeDb;
      FontAwesomeButton purgeDb = rootView.findViewById(id);
      if (purgeDb == null) {
        break missingId;
      }

      id = R.id.resendJob;
      FontAwesomeButton resendJob = rootView.findViewById(id);
      if (resendJob == null) {
        break missingId;
      }

      id = R.id.resqViewer;
      FontAwesomeButton resqViewer = rootView.findViewById(id);
      if (resqViewer == null) {
        break missingId;
      }

      id = R.id.saveDB;
      FontAwesomeButton saveDB = rootView.findViewById(id);
      if (saveDB == null) {
        break missingId;
      }

      id = R.id.scrollView4;
      // Same pattern with ScrollView as the target type; only a ScrollView or a subclass under
      // this id passes.
      ScrollView scrollView4 = rootView.findViewById(id);
      if (scrollView4 == null) {
        break missingId;
      }

      id = R.id.searchJobData;
      FontAwesomeButton searchJobData = rootView.findViewById(id);
      if (searchJobData == null) {
        break missingId;
      }

      id = R.id.sendResqButton;
      FontAwesomeButton sendResqButton = rootView.findViewById(id);
      if (sendResqButton == null) {
        break missingId;
      }

      id = R.id.subWorkflowTemplates;
      FontAwesomeButton subWorkflowTemplates = rootView.findViewById(id);
      if (subWorkflowTemplates == null) {
        break missingId;
      }

      id = R.id.viewDb;
      FontAwesomeButton viewDb = rootView.findViewById(id);
      if (viewDb == null) {
        break missingId;
      }

      id = R.id.workflowTemplates;
      FontAwesomeButton workflowTemplates = rootView.findViewById(id);
      if (workflowTemplates == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups returned non-null. The root cast assumes the
      // layout's top element is a LinearLayout and throws a ClassCastException otherwise.
      return new ActivitySupportMenuBinding((LinearLayout) rootView, aboutButton, awsLogging,
          awsuploads, completedJobs, deleteJob, forceDowldAttachments, liveDb, logsFiles,
          notDowldAttachments, onPDACalls, openJob, purgeCompletedJobs, purgeDb, resendJob,
          resqViewer, saveDB, scrollView4, searchJobData, sendResqButton, subWorkflowTemplates,
          viewDb, workflowTemplates);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the message.
    // It runs only on the failure path, so a successful bind does no name lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

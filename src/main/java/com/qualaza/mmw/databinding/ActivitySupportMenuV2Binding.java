/*
 * Binds the activity_support_menu_v2 layout: a LinearLayout root with a ScrollView and thirteen
 * plain Button views, each stored in a public final field. Both inflate overloads inflate the
 * layout and pass the root to bind. bind resolves each id in a fixed order and either returns a
 * fully populated object or throws a NullPointerException naming the first id it could not find.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class ActivitySupportMenuV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The fields are typed as android.widget.Button, so bind's casts succeed for a Button or any
   * subclass placed under these ids in the layout.
   */
  @NonNull
  public final Button aboutButton;

  @NonNull
  public final Button completedJobs;

  @NonNull
  public final Button dbBackup;

  @NonNull
  public final Button deleteJob;

  @NonNull
  public final Button liveChat;

  @NonNull
  public final Button liveDb;

  @NonNull
  public final Button purgeCompletedJobs;

  @NonNull
  public final Button purgeDb;

  @NonNull
  public final Button resendJob;

  @NonNull
  public final Button resqViewer;

  @NonNull
  public final ScrollView scrollView4;

  @NonNull
  public final Button searchJobData;

  @NonNull
  public final Button viewDb;

  @NonNull
  public final Button workflowTemplates;

  /**
   * Private, and it only copies references, so every non-null guarantee comes from bind having
   * checked each view first.
   */
  private ActivitySupportMenuV2Binding(@NonNull LinearLayout rootView,
      @NonNull Button aboutButton, @NonNull Button completedJobs, @NonNull Button dbBackup,
      @NonNull Button deleteJob, @NonNull Button liveChat, @NonNull Button liveDb,
      @NonNull Button purgeCompletedJobs, @NonNull Button purgeDb, @NonNull Button resendJob,
      @NonNull Button resqViewer, @NonNull ScrollView scrollView4, @NonNull Button searchJobData,
      @NonNull Button viewDb, @NonNull Button workflowTemplates) {
    this.rootView = rootView;
    this.aboutButton = aboutButton;
    this.completedJobs = completedJobs;
    this.dbBackup = dbBackup;
    this.deleteJob = deleteJob;
    this.liveChat = liveChat;
    this.liveDb = liveDb;
    this.purgeCompletedJobs = purgeCompletedJobs;
    this.purgeDb = purgeDb;
    this.resendJob = resendJob;
    this.resqViewer = resqViewer;
    this.scrollView4 = scrollView4;
    this.searchJobData = searchJobData;
    this.viewDb = viewDb;
    this.workflowTemplates = workflowTemplates;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySupportMenuV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so the root is inflated standalone and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupportMenuV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the call returns the new root rather than the parent,
    // which is the view bind needs.
    View root = inflater.inflate(R.layout.activity_support_menu_v2, parent, false);
    // Attaching happens here instead; a true flag with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupportMenuV2Binding bind(@NonNull View rootView) {
    // Breaks out to report the first missing required view.
    int id;
    // The lookups below follow name order. If, say, dbBackup and liveChat are both absent, the
    // break at dbBackup happens first, and only its name appears in the message.
    missingId: {
      id = R.id.aboutButton;
      Button aboutButton = rootView.findViewById(id);
      if (aboutButton == null) {
        break missingId;
      }

      id = R.id.completedJobs;
      Button completedJobs = rootView.findViewById(id);
      if (completedJobs == null) {
        break missingId;
      }

      id = R.id.dbBackup;
      Button dbBackup = rootView.findViewById(id);
      if (dbBackup == null) {
        break missingId;
      }

      id = R.id.deleteJob;
      Button deleteJob = rootView.findViewById(id);
      if (deleteJob == null) {
        break missingId;
      }

      id = R.id.liveChat;
      Button liveChat = rootView.findViewById(id);
      if (liveChat == null) {
        break missingId;
      }

      id = R.id.liveDb;
      Button liveDb = rootView.findViewById(id);
      if (liveDb == null) {
        break missingId;
      }

      id = R.id.purgeCompletedJobs;
      Button purgeCompletedJobs = rootView.findViewById(id);
      if (purgeCompletedJobs == null) {
        break missingId;
      }

      id = R.id.purgeDb;
      Button purgeDb = rootView.findViewById(id);
      if (purgeDb == null) {
        break missingId;
      }

      id = R.id.resendJob;
      Button resendJob = rootView.findViewById(id);
      if (resendJob == null) {
        break missingId;
      }

      id = R.id.resqViewer;
      Button resqViewer = rootView.findViewById(id);
      if (resqViewer == null) {
        break missingId;
      }

      id = R.id.scrollView4;
      // Unlike the others, this lookup expects a ScrollView; a view of another class under
      // scrollView4 fails the cast before the null check.
      ScrollView scrollView4 = rootView.findViewById(id);
      if (scrollView4 == null) {
        break missingId;
      }

      id = R.id.searchJobData;
      Button searchJobData = rootView.findViewById(id);
      if (searchJobData == null) {
        break missingId;
      }

      id = R.id.viewDb;
      Button viewDb = rootView.findViewById(id);
      if (viewDb == null) {
        break missingId;
      }

      id = R.id.workflowTemplates;
      Button workflowTemplates = rootView.findViewById(id);
      if (workflowTemplates == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout, matching the type
      // getRoot returns.
      return new ActivitySupportMenuV2Binding((LinearLayout) rootView, aboutButton, completedJobs,
          dbBackup, deleteJob, liveChat, liveDb, purgeCompletedJobs, purgeDb, resendJob, resqViewer,
          scrollView4, searchJobData, viewDb, workflowTemplates);
    }
    // Rebuilds the readable resource name from the id left by the failed lookup; it is computed
    // only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

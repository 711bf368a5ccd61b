/*
 * Binds the completed job item layout: a LinearLayout root with six TextViews, each looked up once
 * by id and exposed as a final field. bind checks them in declaration order and throws a
 * NullPointerException naming the first missing id. inflate builds the layout unattached and
 * passes its root to bind.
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

public final class CompletedJobItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView completedAt;

  @NonNull
  public final TextView jobId;

  /**
   * textView10, textView6 and textView8 are required like the others, so bind fails if any of them
   * is absent from the layout.
   */
  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView username;

  private CompletedJobItemBinding(@NonNull LinearLayout rootView, @NonNull TextView completedAt,
      @NonNull TextView jobId, @NonNull TextView textView10, @NonNull TextView textView6,
      @NonNull TextView textView8, @NonNull TextView username) {
    this.rootView = rootView;
    this.completedAt = completedAt;
    this.jobId = jobId;
    this.textView10 = textView10;
    this.textView6 = textView6;
    this.textView8 = textView8;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompletedJobItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompletedJobItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. With attachToParent true, the root is added to parent afterwards,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.completed_job_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompletedJobItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Each lookup first records its id so that, on a break, id names the missing view. For
      // example, a layout lacking jobId exits after completedAt with id equal to R.id.jobId.
      id = R.id.completedAt;
      TextView completedAt = rootView.findViewById(id);
      if (completedAt == null) {
        break missingId;
      }

      id = R.id.jobId;
      TextView jobId = rootView.findViewById(id);
      if (jobId == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = rootView.findViewById(id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = rootView.findViewById(id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = rootView.findViewById(id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only once all six views are found.
      return new CompletedJobItemBinding((LinearLayout) rootView, completedAt, jobId, textView10,
          textView6, textView8, username);
    }
    // Turns the id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

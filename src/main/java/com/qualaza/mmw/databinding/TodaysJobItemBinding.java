package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

/**
 * A view binding for {@link LinearLayout views} rooted at the {@code todays_job_item.xml} root
 * view.
 */
public final class TodaysJobItemBinding implements ViewBinding {
  /**
   * Set only by the private constructor, which bind calls after every lookup succeeds, so all
   * fields are non-null.
   */
  private final LinearLayout rootView;

  public final TextView completedAt;

  public final TextView jobId;

  public final TextView textView10;

  public final TextView textView6;

  public final TextView textView8;

  public final TextView username;

  private TodaysJobItemBinding(LinearLayout rootView, TextView completedAt, TextView jobId,
      TextView textView10, TextView textView6, TextView textView8, TextView username) {
    this.rootView = rootView;
    this.completedAt = completedAt;
    this.jobId = jobId;
    this.textView10 = textView10;
    this.textView6 = textView6;
    this.textView8 = textView8;
    this.username = username;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource.
   */
  public static TodaysJobItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource. Throws
   * {@link NullPointerException} if {@code attachToParent} is true and {@code parent} is null.
   */
  public static TodaysJobItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Not attached during inflation, so the result is the layout root. Parent, when given, only
    // contributes layout parameters.
    View root = inflater.inflate(R.layout.todays_job_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind existing views to a new instance of {@link TodaysJobItemBinding}.
   *
   * @throws NullPointerException if any views are not found.
   */
  public static TodaysJobItemBinding bind(View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // id tracks the lookup in progress, so a break reports exactly the first absent view in this
      // order.
      id = R.id.completedAt;
      TextView completedAt = rootView.findViewById(R.id.completedAt);
      if (completedAt == null) {
        break missingId;
      }

      id = R.id.jobId;
      TextView jobId = rootView.findViewById(R.id.jobId);
      if (jobId == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = rootView.findViewById(R.id.textView10);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = rootView.findViewById(R.id.textView6);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = rootView.findViewById(R.id.textView8);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = rootView.findViewById(R.id.username);
      if (username == null) {
        break missingId;
      }

      // Five arguments in a row are TextViews, so reordering them compiles without error but
      // silently binds the wrong views.
      return new TodaysJobItemBinding((LinearLayout) rootView, completedAt, jobId, textView10,
          textView6, textView8, username);
    }
    // getResourceName turns the id into its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

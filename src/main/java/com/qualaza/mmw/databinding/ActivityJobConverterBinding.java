/*
 * Provides typed fields for the six required views of the job-converter layout: two LinearLayout
 * sections, a ScrollView, a plain Button and two TextViews, under a RelativeLayout root. The only
 * way to build one is bind, reached directly or through inflate. bind checks each ID in
 * declaration order and throws a NullPointerException naming the first one it cannot find. The
 * layout has no included spinner or custom button bar, so no nested binding is created.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class ActivityJobConverterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final LinearLayout errorsLayout;

  @NonNull
  public final ScrollView scrollView3;

  @NonNull
  public final Button startButton;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  private ActivityJobConverterBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout actionsLayout, @NonNull LinearLayout errorsLayout,
      @NonNull ScrollView scrollView3, @NonNull Button startButton, @NonNull TextView textView3,
      @NonNull TextView textView4) {
    this.rootView = rootView;
    this.actionsLayout = actionsLayout;
    this.errorsLayout = errorsLayout;
    this.scrollView3 = scrollView3;
    this.startButton = startButton;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJobConverterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJobConverterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflated root, not the parent, is what bind searches.
    View root = inflater.inflate(R.layout.activity_job_converter, parent, false);
    // When true, parent must not be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJobConverterBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Order is actionsLayout, errorsLayout, scrollView3, startButton, textView3, textView4. With
    // only textView4 absent, the first five lookups succeed and the message names textView4.
    missingId: {
      id = R.id.actionsLayout;
      LinearLayout actionsLayout = (LinearLayout) rootView.findViewById(id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.errorsLayout;
      LinearLayout errorsLayout = (LinearLayout) rootView.findViewById(id);
      if (errorsLayout == null) {
        break missingId;
      }

      id = R.id.scrollView3;
      ScrollView scrollView3 = (ScrollView) rootView.findViewById(id);
      if (scrollView3 == null) {
        break missingId;
      }

      id = R.id.startButton;
      Button startButton = (Button) rootView.findViewById(id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = (TextView) rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = (TextView) rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      // The RelativeLayout cast on the root is unchecked; a different root type throws
      // ClassCastException rather than the missing-view exception.
      return new ActivityJobConverterBinding((RelativeLayout) rootView, actionsLayout, errorsLayout,
          scrollView3, startButton, textView3, textView4);
    }
    // getResourceName turns the leftover id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

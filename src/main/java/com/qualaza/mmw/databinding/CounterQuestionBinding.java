/*
 * Holds the four views of the counter_question layout: two RelativeLayout children and two
 * TextViews under a LinearLayout root. inflate creates the tree and passes it to bind. bind
 * resolves each child by ID in a fixed order and throws NullPointerException naming the first one
 * not found, so every field of a returned binding is set.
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

public final class CounterQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout counterMinus;

  @NonNull
  public final RelativeLayout counterPlus;

  @NonNull
  public final TextView counterTitle;

  @NonNull
  public final TextView counterValue;

  /**
   * Only bind calls this, after each argument has passed its null check.
   */
  private CounterQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout counterMinus, @NonNull RelativeLayout counterPlus,
      @NonNull TextView counterTitle, @NonNull TextView counterValue) {
    this.rootView = rootView;
    this.counterMinus = counterMinus;
    this.counterPlus = counterPlus;
    this.counterTitle = counterTitle;
    this.counterValue = counterValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CounterQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CounterQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.counter_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CounterQuestionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block replaces nested ifs: every failed lookup jumps to the shared error code
    // below with id holding the ID just tried, e.g. counter_plus when counter_minus was found but
    // counter_plus was not.
    missingId: {
      id = R.id.counter_minus;
      RelativeLayout counterMinus = rootView.findViewById(id);
      if (counterMinus == null) {
        break missingId;
      }

      id = R.id.counter_plus;
      RelativeLayout counterPlus = rootView.findViewById(id);
      if (counterPlus == null) {
        break missingId;
      }

      id = R.id.counter_title;
      TextView counterTitle = rootView.findViewById(id);
      if (counterTitle == null) {
        break missingId;
      }

      id = R.id.counter_value;
      TextView counterValue = rootView.findViewById(id);
      if (counterValue == null) {
        break missingId;
      }

      // Casts without checking; a layout whose root is not a LinearLayout throws
      // ClassCastException here.
      return new CounterQuestionBinding((LinearLayout) rootView, counterMinus, counterPlus,
          counterTitle, counterValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

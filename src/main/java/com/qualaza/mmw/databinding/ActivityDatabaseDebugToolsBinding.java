/*
 * Holds typed references to the four buttons of the database debug tools layout, whose root is a
 * RelativeLayout. Both inflate overloads end in bind, and bind can also be called on a view that
 * is already inflated. bind looks up each button by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find, so any binding it returns has every
 * field set.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class ActivityDatabaseDebugToolsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button nukeTemplates;

  @NonNull
  public final Button outputDb;

  private ActivityDatabaseDebugToolsBinding(@NonNull RelativeLayout rootView,
      @NonNull Button button, @NonNull Button button2, @NonNull Button nukeTemplates,
      @NonNull Button outputDb) {
    this.rootView = rootView;
    this.button = button;
    this.button2 = button2;
    this.nukeTemplates = nukeTemplates;
    this.outputDb = outputDb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDatabaseDebugToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDatabaseDebugToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so a non-null parent only supplies the layout parameters for the
    // root; attaching happens once, through addView below.
    View root = inflater.inflate(R.layout.activity_database_debug_tools, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDatabaseDebugToolsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button2;
      Button button2 = rootView.findViewById(id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.nukeTemplates;
      Button nukeTemplates = rootView.findViewById(id);
      if (nukeTemplates == null) {
        break missingId;
      }

      id = R.id.outputDb;
      Button outputDb = rootView.findViewById(id);
      if (outputDb == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed, and it throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new ActivityDatabaseDebugToolsBinding((RelativeLayout) rootView, button, button2,
          nukeTemplates, outputDb);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

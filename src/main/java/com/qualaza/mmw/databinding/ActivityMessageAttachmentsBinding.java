/*
 * Holds typed references to the activity_message_attachments layout's attachment list, continue
 * button, custom button row and an included spinner bar. The root is exposed twice, as rootView
 * and as container. The spinner bar is exposed as its own SpinnerActionbarBinding rather than a
 * plain view. inflate creates the tree and calls bind. bind resolves the children in order and
 * throws a NullPointerException naming the first missing id.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class ActivityMessageAttachmentsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView attachmentsList;

  @NonNull
  public final FontAwesomeButton buttonContinue;

  /**
   * Refers to the same object as rootView; bind assigns it from the root itself, not from a
   * lookup.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  /**
   * Nested binding over the included spinner layout, so its own children are reached through this
   * field.
   */
  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  private ActivityMessageAttachmentsBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView attachmentsList, @NonNull FontAwesomeButton buttonContinue,
      @NonNull RelativeLayout container, @NonNull CustomButtonLayout1 layoutCustomButtons,
      @NonNull SpinnerActionbarBinding spinnerLayout) {
    this.rootView = rootView;
    this.attachmentsList = attachmentsList;
    this.buttonContinue = buttonContinue;
    this.container = container;
    this.layoutCustomButtons = layoutCustomButtons;
    this.spinnerLayout = spinnerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageAttachmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageAttachmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only sets the root's layout params; adding the root to the parent happens below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_message_attachments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageAttachmentsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that a break reports the right view. If attachments_list
    // is missing, the block exits at once with that id, and none of the later lookups run.
    missingId: {
      id = R.id.attachments_list;
      ListView attachmentsList = rootView.findViewById(R.id.attachments_list);
      if (attachmentsList == null) {
        break missingId;
      }

      id = R.id.buttonContinue;
      FontAwesomeButton buttonContinue = rootView.findViewById(R.id.buttonContinue);
      if (buttonContinue == null) {
        break missingId;
      }

      // The root serves as the container, so no id is searched and id is left unchanged. The cast
      // throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.layoutCustomButtons;
      CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(R.id.layoutCustomButtons);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      // Found as a plain View because it is the root of an included layout. It is wrapped on the
      // next lines.
      View spinnerLayout = rootView.findViewById(R.id.spinner_layout);
      if (spinnerLayout == null) {
        break missingId;
      }
      // Delegates the included subtree to SpinnerActionbarBinding.bind, which builds a binding
      // over its children.
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      return new ActivityMessageAttachmentsBinding((RelativeLayout) rootView, attachmentsList,
          buttonContinue, container, layoutCustomButtons, binding_spinnerLayout);
    }
    // getResourceName converts the stored numeric id into a readable package:type/name string for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

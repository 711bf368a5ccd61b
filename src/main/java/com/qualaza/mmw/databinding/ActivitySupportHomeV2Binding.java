/*
 * Binds the activity_support_home_v2 layout, rooted in a LinearLayout, to fourteen typed child
 * views. Compared with ActivitySupportHomeBinding in this package, it has a LinearLayout root
 * instead of a ScrollView and lacks two of its button fields, liveChat among them. Its resqViewer
 * and updateButton are plain Buttons rather than FontAwesomeButtons, while the remaining ids are
 * shared. inflate builds the tree and calls bind, which resolves each child in a fixed order and
 * throws for the first one missing, so callers get either a complete binding or an exception.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.IconView;

public final class ActivitySupportHomeV2Binding implements ViewBinding {
  /**
   * Declared as LinearLayout, unlike the ScrollView root of ActivitySupportHomeBinding, so code
   * that switches between the two bindings cannot treat their getRoot results as the same type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aboutAppName;

  @NonNull
  public final TextView aboutPrivacy;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final TextView messageCount;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final TextView queueCount;

  @NonNull
  public final RelativeLayout resQDescLayout;

  @NonNull
  public final TextView resqDescription;

  @NonNull
  public final IconView resqStatusIcon;

  /**
   * A standard Button here; code written against the other support-home binding's
   * FontAwesomeButton field must not assume the same subclass.
   */
  @NonNull
  public final Button resqViewer;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final Button updateButton;

  @NonNull
  public final TextView updateMessage;

  private ActivitySupportHomeV2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView aboutAppName, @NonNull TextView aboutPrivacy, @NonNull View dividerLine,
      @NonNull TextView messageCount, @NonNull TextView pageTitle, @NonNull TextView phoneNumber,
      @NonNull TextView queueCount, @NonNull RelativeLayout resQDescLayout,
      @NonNull TextView resqDescription, @NonNull IconView resqStatusIcon,
      @NonNull Button resqViewer, @NonNull TextView textView7, @NonNull Button updateButton,
      @NonNull TextView updateMessage) {
    this.rootView = rootView;
    this.aboutAppName = aboutAppName;
    this.aboutPrivacy = aboutPrivacy;
    this.dividerLine = dividerLine;
    this.messageCount = messageCount;
    this.pageTitle = pageTitle;
    this.phoneNumber = phoneNumber;
    this.queueCount = queueCount;
    this.resQDescLayout = resQDescLayout;
    this.resqDescription = resqDescription;
    this.resqStatusIcon = resqStatusIcon;
    this.resqViewer = resqViewer;
    this.textView7 = textView7;
    this.updateButton = updateButton;
    this.updateMessage = updateMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySupportHomeV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupportHomeV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false makes the inflater use the parent only for layout params; the addView below
    // attaches when requested and needs a non-null parent then.
    View root = inflater.inflate(R.layout.activity_support_home_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupportHomeV2Binding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Each id is stored before its lookup so that a break leaves the missing one in id. For
    // example, a layout lacking only resqViewer passes the first ten checks and reports
    // resqViewer.
    missingId: {
      id = R.id.aboutAppName;
      TextView aboutAppName = rootView.findViewById(id);
      if (aboutAppName == null) {
        break missingId;
      }

      id = R.id.aboutPrivacy;
      TextView aboutPrivacy = rootView.findViewById(id);
      if (aboutPrivacy == null) {
        break missingId;
      }

      id = R.id.dividerLine;
      View dividerLine = rootView.findViewById(id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.messageCount;
      TextView messageCount = rootView.findViewById(id);
      if (messageCount == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = rootView.findViewById(id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      TextView phoneNumber = rootView.findViewById(id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.queueCount;
      TextView queueCount = rootView.findViewById(id);
      if (queueCount == null) {
        break missingId;
      }

      id = R.id.resQDescLayout;
      RelativeLayout resQDescLayout = rootView.findViewById(id);
      if (resQDescLayout == null) {
        break missingId;
      }

      id = R.id.resqDescription;
      TextView resqDescription = rootView.findViewById(id);
      if (resqDescription == null) {
        break missingId;
      }

      id = R.id.resqStatusIcon;
      IconView resqStatusIcon = rootView.findViewById(id);
      if (resqStatusIcon == null) {
        break missingId;
      }

      id = R.id.resqViewer;
      // If the resqViewer id belonged to a view that is not a Button, the implicit cast of
      // findViewById's generic result would throw ClassCastException instead of the missing-view
      // error.
      Button resqViewer = rootView.findViewById(id);
      if (resqViewer == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = rootView.findViewById(id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.updateButton;
      Button updateButton = rootView.findViewById(id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.updateMessage;
      TextView updateMessage = rootView.findViewById(id);
      if (updateMessage == null) {
        break missingId;
      }

      return new ActivitySupportHomeV2Binding((LinearLayout) rootView, aboutAppName, aboutPrivacy,
          dividerLine, messageCount, pageTitle, phoneNumber, queueCount, resQDescLayout,
          resqDescription, resqStatusIcon, resqViewer, textView7, updateButton, updateMessage);
    }
    // Reached only via break; the resource name of the stored id goes into the
    // NullPointerException message, so the method never returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the activity_support_home layout, rooted in a ScrollView, covering sixteen
 * child views: text views, custom FontAwesomeButton and IconView widgets, a RelativeLayout and a
 * plain divider View. inflate creates the view tree and hands it to bind, which resolves every
 * child in a fixed order and only then builds the object. Every field is final and set once in the
 * private constructor, so an instance refers only to views under the one root passed to bind. A
 * missing child or a root of the wrong type makes bind throw rather than return a partial binding.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.custom.IconView;

public final class ActivitySupportHomeBinding implements ViewBinding {
  /**
   * Typed as ScrollView, so getRoot returns a ScrollView and bind casts the incoming root to that
   * type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView aboutAppName;

  @NonNull
  public final TextView aboutPrivacy;

  /**
   * Held as a plain View, so only View methods are reachable through this field; the lookup in
   * bind accepts any view type for this id.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final FontAwesomeButton liveChat;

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

  @NonNull
  public final FontAwesomeButton resqViewer;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final FontAwesomeButton updateButton;

  @NonNull
  public final TextView updateMessage;

  @NonNull
  public final FontAwesomeButton zendeskSupportcenter;

  private ActivitySupportHomeBinding(@NonNull ScrollView rootView,
      @NonNull TextView aboutAppName, @NonNull TextView aboutPrivacy, @NonNull View dividerLine,
      @NonNull FontAwesomeButton liveChat, @NonNull TextView messageCount,
      @NonNull TextView pageTitle, @NonNull TextView phoneNumber, @NonNull TextView queueCount,
      @NonNull RelativeLayout resQDescLayout, @NonNull TextView resqDescription,
      @NonNull IconView resqStatusIcon, @NonNull FontAwesomeButton resqViewer,
      @NonNull TextView textView7, @NonNull FontAwesomeButton updateButton,
      @NonNull TextView updateMessage, @NonNull FontAwesomeButton zendeskSupportcenter) {
    this.rootView = rootView;
    this.aboutAppName = aboutAppName;
    this.aboutPrivacy = aboutPrivacy;
    this.dividerLine = dividerLine;
    this.liveChat = liveChat;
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
    this.zendeskSupportcenter = zendeskSupportcenter;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySupportHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupportHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false keeps the inflater from adding the root itself; the following addView does it
    // instead, and that call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_support_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupportHomeBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Sixteen lookups follow, each assigning id before calling findViewById so a break leaves the
    // failing id in place. findViewById searches the root and all its descendants, so how deeply a
    // child sits inside the ScrollView does not matter.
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

      id = R.id.liveChat;
      // findViewById's generic result is cast to the local's declared type, so a view with this id
      // but not a FontAwesomeButton fails with ClassCastException rather than the missing-view
      // message.
      FontAwesomeButton liveChat = rootView.findViewById(id);
      if (liveChat == null) {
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
      FontAwesomeButton resqViewer = rootView.findViewById(id);
      if (resqViewer == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = rootView.findViewById(id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.updateButton;
      FontAwesomeButton updateButton = rootView.findViewById(id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.updateMessage;
      TextView updateMessage = rootView.findViewById(id);
      if (updateMessage == null) {
        break missingId;
      }

      id = R.id.zendesk_supportcenter;
      FontAwesomeButton zendeskSupportcenter = rootView.findViewById(id);
      if (zendeskSupportcenter == null) {
        break missingId;
      }

      // Reached only once all sixteen lookups have succeeded; the cast to ScrollView is the last
      // check and throws ClassCastException for any other root type.
      return new ActivitySupportHomeBinding((ScrollView) rootView, aboutAppName, aboutPrivacy,
          dividerLine, liveChat, messageCount, pageTitle, phoneNumber, queueCount, resQDescLayout,
          resqDescription, resqStatusIcon, resqViewer, textView7, updateButton, updateMessage,
          zendeskSupportcenter);
    }
    // Runs only after a break; getResourceName converts the stored id into its full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

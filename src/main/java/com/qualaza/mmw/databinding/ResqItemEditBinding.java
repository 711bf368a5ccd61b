/*
 * Binds the resq_item_edit layout, whose root is a ScrollView, to typed fields for its two icon
 * buttons, its toggle button, its table and its label and value views. Of these, the mime and
 * params values are editable EditText fields. Callers either inflate the layout with one of the
 * two inflate methods or pass an already inflated view to bind. Both routes end in bind, which
 * looks up each view by id and hands them all to the private constructor, so a binding is created
 * whole or not at all and its fields never change afterwards.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import at.blogc.android.views.ExpandableTextView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class ResqItemEditBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot, which returns it
   * typed as a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FontAwesomeButton buttonResqViewerItemEdit;

  @NonNull
  public final FontAwesomeButton buttonResqViewerItemSave;

  @NonNull
  public final Button buttonToggle;

  @NonNull
  public final TextView labelResqViewerException;

  @NonNull
  public final TextView labelResqViewerMime;

  /**
   * An EditText rather than a plain TextView, so the mime value can be typed into.
   */
  @NonNull
  public final EditText labelResqViewerMimeValue;

  @NonNull
  public final TextView labelResqViewerParams;

  @NonNull
  public final ExpandableTextView labelResqViewerParamsException;

  /**
   * Editable like the mime value; under the same id the viewer item binding types this view as a
   * plain TextView.
   */
  @NonNull
  public final EditText labelResqViewerParamsValue;

  @NonNull
  public final TextView labelResqViewerSendCounter;

  @NonNull
  public final TextView labelResqViewerSendCounterValue;

  @NonNull
  public final TextView labelResqViewerTimestamp;

  @NonNull
  public final TextView labelResqViewerTimestampValue;

  @NonNull
  public final TextView labelResqViewerUrl;

  @NonNull
  public final TextView labelResqViewerUrlValue;

  @NonNull
  public final TableLayout tableResqViewerItem;

  /**
   * Private, so bind is the only way to build an instance, and every field has been found before
   * it is stored.
   */
  private ResqItemEditBinding(@NonNull ScrollView rootView,
      @NonNull FontAwesomeButton buttonResqViewerItemEdit,
      @NonNull FontAwesomeButton buttonResqViewerItemSave, @NonNull Button buttonToggle,
      @NonNull TextView labelResqViewerException, @NonNull TextView labelResqViewerMime,
      @NonNull EditText labelResqViewerMimeValue, @NonNull TextView labelResqViewerParams,
      @NonNull ExpandableTextView labelResqViewerParamsException,
      @NonNull EditText labelResqViewerParamsValue, @NonNull TextView labelResqViewerSendCounter,
      @NonNull TextView labelResqViewerSendCounterValue, @NonNull TextView labelResqViewerTimestamp,
      @NonNull TextView labelResqViewerTimestampValue, @NonNull TextView labelResqViewerUrl,
      @NonNull TextView labelResqViewerUrlValue, @NonNull TableLayout tableResqViewerItem) {
    this.rootView = rootView;
    this.buttonResqViewerItemEdit = buttonResqViewerItemEdit;
    this.buttonResqViewerItemSave = buttonResqViewerItemSave;
    this.buttonToggle = buttonToggle;
    this.labelResqViewerException = labelResqViewerException;
    this.labelResqViewerMime = labelResqViewerMime;
    this.labelResqViewerMimeValue = labelResqViewerMimeValue;
    this.labelResqViewerParams = labelResqViewerParams;
    this.labelResqViewerParamsException = labelResqViewerParamsException;
    this.labelResqViewerParamsValue = labelResqViewerParamsValue;
    this.labelResqViewerSendCounter = labelResqViewerSendCounter;
    this.labelResqViewerSendCounterValue = labelResqViewerSendCounterValue;
    this.labelResqViewerTimestamp = labelResqViewerTimestamp;
    this.labelResqViewerTimestampValue = labelResqViewerTimestampValue;
    this.labelResqViewerUrl = labelResqViewerUrl;
    this.labelResqViewerUrlValue = labelResqViewerUrlValue;
    this.tableResqViewerItem = tableResqViewerItem;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ResqItemEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere; the caller must add it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResqItemEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attaching is
    // left false here and done separately below.
    View root = inflater.inflate(R.layout.resq_item_edit, parent, false);
    // When attachToParent is true, parent must be non-null, since it is dereferenced directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run on the root whether or not it was attached, so the result is the same either
    // way.
    return bind(root);
  }

  @NonNull
  public static ResqItemEditBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    // The id variable is reassigned before every lookup inside this labeled block, so a break
    // leaves it holding the id that failed and skips the constructor call at the end of the block.
    missingId: {
      // Lookups run in a fixed order, so when several views are missing only the first in this
      // order is reported; for example, a layout lacking both the mime label and the url value
      // reports the mime label.
      id = R.id.buttonResqViewerItemEdit;
      FontAwesomeButton buttonResqViewerItemEdit = rootView.findViewById(id);
      if (buttonResqViewerItemEdit == null) {
        break missingId;
      }

      id = R.id.buttonResqViewerItemSave;
      FontAwesomeButton buttonResqViewerItemSave = rootView.findViewById(id);
      if (buttonResqViewerItemSave == null) {
        break missingId;
      }

      id = R.id.button_toggle;
      Button buttonToggle = rootView.findViewById(id);
      if (buttonToggle == null) {
        break missingId;
      }

      id = R.id.labelResqViewerException;
      TextView labelResqViewerException = rootView.findViewById(id);
      if (labelResqViewerException == null) {
        break missingId;
      }

      id = R.id.labelResqViewerMime;
      TextView labelResqViewerMime = rootView.findViewById(id);
      if (labelResqViewerMime == null) {
        break missingId;
      }

      id = R.id.labelResqViewerMimeValue;
      // The result is assigned to EditText unchecked, so a view with this id of another type fails
      // with a ClassCastException rather than the missing-view error.
      EditText labelResqViewerMimeValue = rootView.findViewById(id);
      if (labelResqViewerMimeValue == null) {
        break missingId;
      }

      id = R.id.labelResqViewerParams;
      TextView labelResqViewerParams = rootView.findViewById(id);
      if (labelResqViewerParams == null) {
        break missingId;
      }

      id = R.id.labelResqViewerParamsException;
      ExpandableTextView labelResqViewerParamsException = rootView.findViewById(id);
      if (labelResqViewerParamsException == null) {
        break missingId;
      }

      id = R.id.labelResqViewerParamsValue;
      EditText labelResqViewerParamsValue = rootView.findViewById(id);
      if (labelResqViewerParamsValue == null) {
        break missingId;
      }

      id = R.id.labelResqViewerSendCounter;
      TextView labelResqViewerSendCounter = rootView.findViewById(id);
      if (labelResqViewerSendCounter == null) {
        break missingId;
      }

      id = R.id.labelResqViewerSendCounterValue;
      TextView labelResqViewerSendCounterValue = rootView.findViewById(id);
      if (labelResqViewerSendCounterValue == null) {
        break missingId;
      }

      id = R.id.labelResqViewerTimestamp;
      TextView labelResqViewerTimestamp = rootView.findViewById(id);
      if (labelResqViewerTimestamp == null) {
        break missingId;
      }

      id = R.id.labelResqViewerTimestampValue;
      TextView labelResqViewerTimestampValue = rootView.findViewById(id);
      if (labelResqViewerTimestampValue == null) {
        break missingId;
      }

      id = R.id.labelResqViewerUrl;
      TextView labelResqViewerUrl = rootView.findViewById(id);
      if (labelResqViewerUrl == null) {
        break missingId;
      }

      id = R.id.labelResqViewerUrlValue;
      TextView labelResqViewerUrlValue = rootView.findViewById(id);
      if (labelResqViewerUrlValue == null) {
        break missingId;
      }

      id = R.id.tableResqViewerItem;
      TableLayout tableResqViewerItem = rootView.findViewById(id);
      if (tableResqViewerItem == null) {
        break missingId;
      }

      // The cast assumes the given view is a ScrollView; bind on any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new ResqItemEditBinding((ScrollView) rootView, buttonResqViewerItemEdit,
          buttonResqViewerItemSave, buttonToggle, labelResqViewerException, labelResqViewerMime,
          labelResqViewerMimeValue, labelResqViewerParams, labelResqViewerParamsException,
          labelResqViewerParamsValue, labelResqViewerSendCounter, labelResqViewerSendCounterValue,
          labelResqViewerTimestamp, labelResqViewerTimestampValue, labelResqViewerUrl,
          labelResqViewerUrlValue, tableResqViewerItem);
    }
    // Reached only through a break; getResourceName turns the stored id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the resq_viewer_item layout, a ScrollView holding a table of plain label and value
 * TextViews plus delete, edit and toggle buttons, to typed fields. The two inflate methods inflate
 * the layout and hand the root to bind, and bind can also be called directly on a view that is
 * already inflated. bind looks up all sixteen child views by id and passes them to the private
 * constructor, or throws on the first one absent. Every field of a returned binding is therefore
 * non-null and fixed.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import at.blogc.android.views.ExpandableTextView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class ResqViewerItemBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot and not public like the child fields.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FontAwesomeButton buttonResqViewerItemDelete;

  @NonNull
  public final FontAwesomeButton buttonResqViewerItemEdit;

  @NonNull
  public final Button buttonToggle;

  @NonNull
  public final TextView labelResqViewerException;

  @NonNull
  public final TextView labelResqViewerMime;

  /**
   * Typed as TextView, whereas the edit binding types the view with this id as EditText; code that
   * handles both bindings can rely only on TextView methods.
   */
  @NonNull
  public final TextView labelResqViewerMimeValue;

  @NonNull
  public final TextView labelResqViewerParams;

  @NonNull
  public final ExpandableTextView labelResqViewerParamsException;

  @NonNull
  public final TextView labelResqViewerParamsValue;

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
   * Only bind calls this constructor, and only after each argument has been checked against null.
   */
  private ResqViewerItemBinding(@NonNull ScrollView rootView,
      @NonNull FontAwesomeButton buttonResqViewerItemDelete,
      @NonNull FontAwesomeButton buttonResqViewerItemEdit, @NonNull Button buttonToggle,
      @NonNull TextView labelResqViewerException, @NonNull TextView labelResqViewerMime,
      @NonNull TextView labelResqViewerMimeValue, @NonNull TextView labelResqViewerParams,
      @NonNull ExpandableTextView labelResqViewerParamsException,
      @NonNull TextView labelResqViewerParamsValue, @NonNull TextView labelResqViewerSendCounter,
      @NonNull TextView labelResqViewerSendCounterValue, @NonNull TextView labelResqViewerTimestamp,
      @NonNull TextView labelResqViewerTimestampValue, @NonNull TextView labelResqViewerUrl,
      @NonNull TextView labelResqViewerUrlValue, @NonNull TableLayout tableResqViewerItem) {
    this.rootView = rootView;
    this.buttonResqViewerItemDelete = buttonResqViewerItemDelete;
    this.buttonResqViewerItemEdit = buttonResqViewerItemEdit;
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
  public static ResqViewerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is built without container layout params and
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResqViewerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through the inflater is turned off, so the addView call below is the only place
    // where the root joins the parent.
    View root = inflater.inflate(R.layout.resq_viewer_item, parent, false);
    // Throws NullPointerException if attachToParent is true but parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResqViewerItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    // id is set before each lookup, so when a break leaves this block it names the view that was
    // not found.
    missingId: {
      // The order of lookups decides which id is reported: with both the delete button and the
      // table absent, the break happens at the delete button and the table is never looked up.
      id = R.id.buttonResqViewerItemDelete;
      FontAwesomeButton buttonResqViewerItemDelete = rootView.findViewById(id);
      if (buttonResqViewerItemDelete == null) {
        break missingId;
      }

      id = R.id.buttonResqViewerItemEdit;
      FontAwesomeButton buttonResqViewerItemEdit = rootView.findViewById(id);
      if (buttonResqViewerItemEdit == null) {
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
      TextView labelResqViewerMimeValue = rootView.findViewById(id);
      if (labelResqViewerMimeValue == null) {
        break missingId;
      }

      id = R.id.labelResqViewerParams;
      TextView labelResqViewerParams = rootView.findViewById(id);
      if (labelResqViewerParams == null) {
        break missingId;
      }

      id = R.id.labelResqViewerParamsException;
      // The lookup is typed as the library's ExpandableTextView; a view of another class under
      // this id would throw ClassCastException on assignment instead of the missing-view error.
      ExpandableTextView labelResqViewerParamsException = rootView.findViewById(id);
      if (labelResqViewerParamsException == null) {
        break missingId;
      }

      id = R.id.labelResqViewerParamsValue;
      TextView labelResqViewerParamsValue = rootView.findViewById(id);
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

      // Reached only when every lookup succeeded; the cast requires the root itself to be a
      // ScrollView.
      return new ResqViewerItemBinding((ScrollView) rootView, buttonResqViewerItemDelete,
          buttonResqViewerItemEdit, buttonToggle, labelResqViewerException, labelResqViewerMime,
          labelResqViewerMimeValue, labelResqViewerParams, labelResqViewerParamsException,
          labelResqViewerParamsValue, labelResqViewerSendCounter, labelResqViewerSendCounterValue,
          labelResqViewerTimestamp, labelResqViewerTimestampValue, labelResqViewerUrl,
          labelResqViewerUrlValue, tableResqViewerItem);
    }
    // The resource name gives the full package:type/entry form, which is readable where the raw
    // int id is not.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning a partly filled binding; both inflate methods pass it on
    // unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

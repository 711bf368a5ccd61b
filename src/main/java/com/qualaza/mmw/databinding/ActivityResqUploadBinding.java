/*
 * Binds the activity_resq_upload layout to typed fields: a LinearLayout root, four text fields, a
 * toggle, a nested LinearLayout and an upload button. This saves callers repeated findViewById
 * calls and casts. inflate creates the tree and forwards it to bind, and bind can also be used on
 * a tree inflated elsewhere. Each field is set once in the private constructor and never
 * reassigned, so a binding stays tied to the views it found.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class ActivityResqUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToggleButton addIntoMime;

  @NonNull
  public final EditText params;

  @NonNull
  public final EditText resqData;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final EditText sessionId;

  @NonNull
  public final FontAwesomeButton uploadResqButton;

  @NonNull
  public final EditText url;

  private ActivityResqUploadBinding(@NonNull LinearLayout rootView, @NonNull ToggleButton addIntoMime,
      @NonNull EditText params, @NonNull EditText resqData, @NonNull LinearLayout searchLayout,
      @NonNull EditText sessionId, @NonNull FontAwesomeButton uploadResqButton,
      @NonNull EditText url) {
    this.rootView = rootView;
    this.addIntoMime = addIntoMime;
    this.params = params;
    this.resqData = resqData;
    this.searchLayout = searchLayout;
    this.sessionId = sessionId;
    this.uploadResqButton = uploadResqButton;
    this.url = url;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResqUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResqUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached even when attachToParent is true; parent is used only for
    // layout parameters and the manual addView, so a null parent is fine unless attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_resq_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResqUploadBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first missing view. Example: if the layout
    // lacks params, addIntoMime is found, id becomes R.id.params, the lookup returns null, and the
    // break leaves id pointing at params for the message below.
    missingId: {
      id = R.id.addIntoMime;
      ToggleButton addIntoMime = (ToggleButton) rootView.findViewById(id);
      if (addIntoMime == null) {
        break missingId;
      }

      id = R.id.params;
      EditText params = (EditText) rootView.findViewById(id);
      if (params == null) {
        break missingId;
      }

      id = R.id.resq_data;
      EditText resqData = (EditText) rootView.findViewById(id);
      if (resqData == null) {
        break missingId;
      }

      id = R.id.search_layout;
      LinearLayout searchLayout = (LinearLayout) rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.session_id;
      EditText sessionId = (EditText) rootView.findViewById(id);
      if (sessionId == null) {
        break missingId;
      }

      id = R.id.upload_resq_button;
      FontAwesomeButton uploadResqButton = (FontAwesomeButton) rootView.findViewById(id);
      if (uploadResqButton == null) {
        break missingId;
      }

      id = R.id.url;
      EditText url = (EditText) rootView.findViewById(id);
      if (url == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast needs the inflated root to be a
      // LinearLayout or a ClassCastException is thrown.
      return new ActivityResqUploadBinding((LinearLayout) rootView, addIntoMime, params, resqData,
          searchLayout, sessionId, uploadResqButton, url);
    }
    // getResourceName returns the full resource name, e.g. one ending in id/params, so the
    // exception names the absent view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the activity_pda_calls layout. It gives typed access to two text inputs, a send button and
 * a response text view, all under a LinearLayout root. inflate creates the tree and calls bind.
 * bind resolves the four children in declaration order and throws a NullPointerException naming
 * the first missing id. The resource ids are snake_case while the fields are camelCase; for
 * example, url_send backs urlSend.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class ActivityPdaCallsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText requestTypeEdittext;

  @NonNull
  public final EditText urlEdittext;

  @NonNull
  public final TextView urlResponse;

  @NonNull
  public final Button urlSend;

  /**
   * Private; bind reaches it only after every lookup has returned a non-null view.
   */
  private ActivityPdaCallsBinding(@NonNull LinearLayout rootView,
      @NonNull EditText requestTypeEdittext, @NonNull EditText urlEdittext,
      @NonNull TextView urlResponse, @NonNull Button urlSend) {
    this.rootView = rootView;
    this.requestTypeEdittext = requestTypeEdittext;
    this.urlEdittext = urlEdittext;
    this.urlResponse = urlResponse;
    this.urlSend = urlSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdaCallsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdaCallsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; adding the root to the parent happens
    // below, only on request, and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_pda_calls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdaCallsBinding bind(@NonNull View rootView) {
    int id;
    // Each id is set before its lookup, so a break carries the failing one out. If url_response is
    // absent, both edit texts are found, id becomes R.id.url_response, and url_send is never
    // searched.
    missingId: {
      id = R.id.request_type_edittext;
      EditText requestTypeEdittext = rootView.findViewById(R.id.request_type_edittext);
      if (requestTypeEdittext == null) {
        break missingId;
      }

      id = R.id.url_edittext;
      EditText urlEdittext = rootView.findViewById(R.id.url_edittext);
      if (urlEdittext == null) {
        break missingId;
      }

      id = R.id.url_response;
      TextView urlResponse = rootView.findViewById(R.id.url_response);
      if (urlResponse == null) {
        break missingId;
      }

      id = R.id.url_send;
      // Typed as a plain Button, unlike the FontAwesomeButton controls used for the other layouts'
      // buttons.
      Button urlSend = rootView.findViewById(R.id.url_send);
      if (urlSend == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityPdaCallsBinding((LinearLayout) rootView, requestTypeEdittext,
          urlEdittext, urlResponse, urlSend);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

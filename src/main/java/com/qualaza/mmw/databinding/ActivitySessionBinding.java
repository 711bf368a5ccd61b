/*
 * Binds activity_session to typed fields: a LinearLayout root, start, check-in and end-session
 * buttons, a panic button, a CustomButtonLayout1 holder, two panic background views and three text
 * views. inflate builds the tree and always ends in bind. bind searches for the ten views in a
 * fixed order and returns a binding only when all are present, so every public field is non-null.
 * The fields are final and set once, so the binding keeps pointing at the views of the tree it was
 * built from.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class ActivitySessionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontAwesomeButton btnCheckin;

  @NonNull
  public final FontAwesomeButton btnEndSession;

  /**
   * A plain Button, unlike the three FontAwesomeButton fields, so code using it gets only the
   * Button API.
   */
  @NonNull
  public final Button btnPanic;

  @NonNull
  public final FontAwesomeButton btnStartSession;

  @NonNull
  public final CustomButtonLayout1 lytSessionButns;

  /**
   * Both panic backgrounds are typed as View, so the layout may use any view class for these ids
   * without a cast failing in bind.
   */
  @NonNull
  public final View panicBackground1;

  @NonNull
  public final View panicBackground2;

  @NonNull
  public final TextView tvwCountdown;

  @NonNull
  public final TextView tvwEndSession;

  @NonNull
  public final TextView tvwSessionInfo;

  private ActivitySessionBinding(@NonNull LinearLayout rootView,
      @NonNull FontAwesomeButton btnCheckin, @NonNull FontAwesomeButton btnEndSession,
      @NonNull Button btnPanic, @NonNull FontAwesomeButton btnStartSession,
      @NonNull CustomButtonLayout1 lytSessionButns, @NonNull View panicBackground1,
      @NonNull View panicBackground2, @NonNull TextView tvwCountdown,
      @NonNull TextView tvwEndSession, @NonNull TextView tvwSessionInfo) {
    this.rootView = rootView;
    this.btnCheckin = btnCheckin;
    this.btnEndSession = btnEndSession;
    this.btnPanic = btnPanic;
    this.btnStartSession = btnStartSession;
    this.lytSessionButns = lytSessionButns;
    this.panicBackground1 = panicBackground1;
    this.panicBackground2 = panicBackground2;
    this.tvwCountdown = tvwCountdown;
    this.tvwEndSession = tvwEndSession;
    this.tvwSessionInfo = tvwSessionInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters during inflation; attaching happens below, only when
    // attachToParent is true, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySessionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_checkin;
      FontAwesomeButton btnCheckin = (FontAwesomeButton) rootView.findViewById(id);
      if (btnCheckin == null) {
        break missingId;
      }

      id = R.id.btn_end_session;
      FontAwesomeButton btnEndSession = (FontAwesomeButton) rootView.findViewById(id);
      if (btnEndSession == null) {
        break missingId;
      }

      id = R.id.btn_panic;
      Button btnPanic = (Button) rootView.findViewById(id);
      if (btnPanic == null) {
        break missingId;
      }

      id = R.id.btn_start_session;
      FontAwesomeButton btnStartSession = (FontAwesomeButton) rootView.findViewById(id);
      if (btnStartSession == null) {
        break missingId;
      }

      id = R.id.lyt_session_butns;
      // The cast requires the view under lyt_session_butns to be a CustomButtonLayout1 or a
      // subclass; anything else throws ClassCastException instead of the missing-view error.
      CustomButtonLayout1 lytSessionButns = (CustomButtonLayout1) rootView.findViewById(id);
      if (lytSessionButns == null) {
        break missingId;
      }

      id = R.id.panic_background1;
      // With no cast, these two lookups can fail only by returning null.
      View panicBackground1 = rootView.findViewById(id);
      if (panicBackground1 == null) {
        break missingId;
      }

      id = R.id.panic_background2;
      View panicBackground2 = rootView.findViewById(id);
      if (panicBackground2 == null) {
        break missingId;
      }

      id = R.id.tvw_countdown;
      TextView tvwCountdown = (TextView) rootView.findViewById(id);
      if (tvwCountdown == null) {
        break missingId;
      }

      id = R.id.tvw_end_session;
      TextView tvwEndSession = (TextView) rootView.findViewById(id);
      if (tvwEndSession == null) {
        break missingId;
      }

      id = R.id.tvw_session_info;
      TextView tvwSessionInfo = (TextView) rootView.findViewById(id);
      if (tvwSessionInfo == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; several share a type (three
      // FontAwesomeButtons, two Views, three TextViews), so a swap would still compile but bind
      // the wrong views.
      return new ActivitySessionBinding((LinearLayout) rootView, btnCheckin, btnEndSession, btnPanic,
          btnStartSession, lytSessionButns, panicBackground1, panicBackground2, tvwCountdown,
          tvwEndSession, tvwSessionInfo);
    }
    // Example: if tvw_countdown is missing, the seven earlier lookups succeed, id is
    // R.id.tvw_countdown, and the message ends with id/tvw_countdown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

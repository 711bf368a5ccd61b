/*
 * Binds the rta_notes layout, a RelativeLayout root, to three buttons (add a drawing, add a photo,
 * continue), a notes label and a notes EditText. inflate inflates the layout and hands the root to
 * bind. bind looks up the five children in a fixed order. Only when all are found does it cast the
 * root and build the binding; otherwise it throws naming the first id that was not found.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class RtaNotesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonRtaAddDrawing;

  @NonNull
  public final FontAwesomeButton buttonRtaAddPhoto;

  @NonNull
  public final FontAwesomeButton buttonRtaNotesContinue;

  @NonNull
  public final TextView labelRtaNotes;

  @NonNull
  public final EditText textRtaNotes;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private RtaNotesBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton buttonRtaAddDrawing,
      @NonNull FontAwesomeButton buttonRtaAddPhoto,
      @NonNull FontAwesomeButton buttonRtaNotesContinue, @NonNull TextView labelRtaNotes,
      @NonNull EditText textRtaNotes) {
    this.rootView = rootView;
    this.buttonRtaAddDrawing = buttonRtaAddDrawing;
    this.buttonRtaAddPhoto = buttonRtaAddPhoto;
    this.buttonRtaNotesContinue = buttonRtaNotesContinue;
    this.labelRtaNotes = labelRtaNotes;
    this.textRtaNotes = textRtaNotes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RtaNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RtaNotesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the view is attached only by the addView below; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.rta_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RtaNotesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Missing views are reported one at a time. With buttonRtaAddDrawing absent, id is
    // R.id.buttonRtaAddDrawing at the break and the other four are not checked, so the message
    // names only that one, even if more are missing.
    missingId: {
      id = R.id.buttonRtaAddDrawing;
      FontAwesomeButton buttonRtaAddDrawing = rootView.findViewById(id);
      if (buttonRtaAddDrawing == null) {
        break missingId;
      }

      id = R.id.buttonRtaAddPhoto;
      FontAwesomeButton buttonRtaAddPhoto = rootView.findViewById(id);
      if (buttonRtaAddPhoto == null) {
        break missingId;
      }

      id = R.id.buttonRtaNotesContinue;
      FontAwesomeButton buttonRtaNotesContinue = rootView.findViewById(id);
      if (buttonRtaNotesContinue == null) {
        break missingId;
      }

      id = R.id.labelRtaNotes;
      TextView labelRtaNotes = rootView.findViewById(id);
      if (labelRtaNotes == null) {
        break missingId;
      }

      id = R.id.textRtaNotes;
      EditText textRtaNotes = rootView.findViewById(id);
      if (textRtaNotes == null) {
        break missingId;
      }

      return new RtaNotesBinding((RelativeLayout) rootView, buttonRtaAddDrawing, buttonRtaAddPhoto,
          buttonRtaNotesContinue, labelRtaNotes, textRtaNotes);
    }
    // Reached only by a break, never by falling out of the block, since the block ends in a
    // return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

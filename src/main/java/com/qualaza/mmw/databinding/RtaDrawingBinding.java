/*
 * Binds the rta_drawing layout, a RelativeLayout root, to a SignatureView drawing box, a
 * LinearLayout of buttons, and the clear and save buttons. inflate creates the views and passes
 * the root to bind. bind finds the four children in order and builds the binding only if all
 * exist; otherwise it throws with the first missing id.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.custom.SignatureView;

public final class RtaDrawingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SignatureView drawingBox;

  /**
   * Looked up from the root, as the two buttons are, so rtaClearDrawing and rtaSavingDrawing are
   * found whether or not they sit inside this layout.
   */
  @NonNull
  public final LinearLayout rtaButtons;

  @NonNull
  public final FontAwesomeButton rtaClearDrawing;

  @NonNull
  public final FontAwesomeButton rtaSavingDrawing;

  private RtaDrawingBinding(@NonNull RelativeLayout rootView, @NonNull SignatureView drawingBox,
      @NonNull LinearLayout rtaButtons, @NonNull FontAwesomeButton rtaClearDrawing,
      @NonNull FontAwesomeButton rtaSavingDrawing) {
    this.rootView = rootView;
    this.drawingBox = drawingBox;
    this.rtaButtons = rtaButtons;
    this.rtaClearDrawing = rtaClearDrawing;
    this.rtaSavingDrawing = rtaSavingDrawing;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RtaDrawingBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree without a parent, so the root gets no parent-derived layout params and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RtaDrawingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rta_drawing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RtaDrawingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // If drawingBox is found but rtaButtons is not, id is R.id.rtaButtons at the break and neither
    // button is searched for.
    missingId: {
      id = R.id.drawingBox;
      SignatureView drawingBox = rootView.findViewById(id);
      if (drawingBox == null) {
        break missingId;
      }

      id = R.id.rtaButtons;
      LinearLayout rtaButtons = rootView.findViewById(id);
      if (rtaButtons == null) {
        break missingId;
      }

      id = R.id.rtaClearDrawing;
      FontAwesomeButton rtaClearDrawing = rootView.findViewById(id);
      if (rtaClearDrawing == null) {
        break missingId;
      }

      id = R.id.rtaSavingDrawing;
      FontAwesomeButton rtaSavingDrawing = rootView.findViewById(id);
      if (rtaSavingDrawing == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only here, after every lookup. A root of another type
      // throws ClassCastException at this point.
      return new RtaDrawingBinding((RelativeLayout) rootView, drawingBox, rtaButtons,
          rtaClearDrawing, rtaSavingDrawing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

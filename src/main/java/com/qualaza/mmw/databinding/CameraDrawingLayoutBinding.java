/*
 * Gives typed access to the camera_drawing_layout tree: continue and photo buttons, the edit and
 * info panels, a user description text, the drawing canvas, a completion icon, the next-menu
 * action button, a custom button row and two included sub-layouts. inflate creates the tree and
 * passes it to bind. bind finds each view by id in a fixed order and stops at the first one that
 * is absent. It wraps the two included views, floating_menu and spinner_layout, in their own
 * binding classes before it builds the instance. The references are final, so a binding always
 * describes the tree it was created from.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.clans.fab.FloatingActionButton;
import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CanvasDraw;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.custom.IconView;

public final class CameraDrawingLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonContinue;

  @NonNull
  public final FontAwesomeButton buttonPhoto;

  @NonNull
  public final RelativeLayout cameraEditLayout;

  @NonNull
  public final LinearLayout cameraInfoLayout;

  @NonNull
  public final TextView descriptionUser;

  @NonNull
  public final CanvasDraw drawingCanvas;

  @NonNull
  public final IconView editCompleted;

  @NonNull
  public final DrawingFloatingMenuBinding floatingMenu;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  @NonNull
  public final FloatingActionButton menuNext;

  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  /**
   * Private: bind is the only path that creates an instance, and it reaches this constructor only
   * after all eleven lookups succeed.
   */
  private CameraDrawingLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton buttonContinue, @NonNull FontAwesomeButton buttonPhoto,
      @NonNull RelativeLayout cameraEditLayout, @NonNull LinearLayout cameraInfoLayout,
      @NonNull TextView descriptionUser, @NonNull CanvasDraw drawingCanvas,
      @NonNull IconView editCompleted, @NonNull DrawingFloatingMenuBinding floatingMenu,
      @NonNull CustomButtonLayout1 layoutCustomButtons, @NonNull FloatingActionButton menuNext,
      @NonNull SpinnerActionbarBinding spinnerLayout) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.buttonPhoto = buttonPhoto;
    this.cameraEditLayout = cameraEditLayout;
    this.cameraInfoLayout = cameraInfoLayout;
    this.descriptionUser = descriptionUser;
    this.drawingCanvas = drawingCanvas;
    this.editCompleted = editCompleted;
    this.floatingMenu = floatingMenu;
    this.layoutCustomButtons = layoutCustomButtons;
    this.menuNext = menuNext;
    this.spinnerLayout = spinnerLayout;
  }

  /**
   * Returns the RelativeLayout that bind cast from its argument, a narrower type than
   * ViewBinding's View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraDrawingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraDrawingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout parameters. The root is attached afterwards
    // by addView when attachToParent is true. That path needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.camera_drawing_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraDrawingLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.buttonContinue;
      FontAwesomeButton buttonContinue = rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.buttonPhoto;
      FontAwesomeButton buttonPhoto = rootView.findViewById(id);
      if (buttonPhoto == null) {
        break missingId;
      }

      id = R.id.camera_edit_layout;
      RelativeLayout cameraEditLayout = rootView.findViewById(id);
      if (cameraEditLayout == null) {
        break missingId;
      }

      id = R.id.camera_info_layout;
      LinearLayout cameraInfoLayout = rootView.findViewById(id);
      if (cameraInfoLayout == null) {
        break missingId;
      }

      id = R.id.description_user;
      TextView descriptionUser = rootView.findViewById(id);
      if (descriptionUser == null) {
        break missingId;
      }

      id = R.id.drawing_canvas;
      CanvasDraw drawingCanvas = rootView.findViewById(id);
      if (drawingCanvas == null) {
        break missingId;
      }

      id = R.id.editCompleted;
      IconView editCompleted = rootView.findViewById(id);
      if (editCompleted == null) {
        break missingId;
      }

      id = R.id.floating_menu;
      View floatingMenu = rootView.findViewById(id);
      if (floatingMenu == null) {
        break missingId;
      }
      // floating_menu is bound as its own sub-binding here, before the lookups that follow. The
      // floatingMenu field therefore exposes that sub-layout's views rather than a plain View.
      DrawingFloatingMenuBinding binding_floatingMenu = DrawingFloatingMenuBinding.bind(floatingMenu);

      id = R.id.layoutCustomButtons;
      CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(id);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      id = R.id.menu_next;
      FloatingActionButton menuNext = rootView.findViewById(id);
      if (menuNext == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      View spinnerLayout = rootView.findViewById(id);
      if (spinnerLayout == null) {
        break missingId;
      }
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      // The cast assumes the layout's root is a RelativeLayout. A tree with another root type
      // fails here with ClassCastException even when every id was found.
      return new CameraDrawingLayoutBinding((RelativeLayout) rootView, buttonContinue, buttonPhoto,
          cameraEditLayout, cameraInfoLayout, descriptionUser, drawingCanvas, editCompleted,
          binding_floatingMenu, layoutCustomButtons, menuNext, binding_spinnerLayout);
    }
    // Reached only through a break, with id still holding the lookup that failed. For example, if
    // drawing_canvas is absent, the five earlier lookups succeed and the message names
    // drawing_canvas.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

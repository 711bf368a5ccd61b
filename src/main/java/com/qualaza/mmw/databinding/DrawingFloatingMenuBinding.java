/*
 * Binds the drawing_floating_menu layout: a RelativeLayout root holding a FloatingActionMenu from
 * the clans fab library and five FloatingActionButtons. inflate creates the view tree and defers
 * to bind, which resolves the menu first and then the buttons in a fixed order. It returns a
 * binding only if every lookup succeeds. The first id that cannot be found stops the checks and is
 * reported through a NullPointerException carrying its resource name, so later ids are never
 * looked up in that case.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.qualaza.mmw.R;

public final class DrawingFloatingMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionMenu drawingMenu;

  @NonNull
  public final FloatingActionButton menuColor;

  @NonNull
  public final FloatingActionButton menuDone;

  @NonNull
  public final FloatingActionButton menuReset;

  @NonNull
  public final FloatingActionButton menuStokes;

  @NonNull
  public final FloatingActionButton menuUndo;

  private DrawingFloatingMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionMenu drawingMenu, @NonNull FloatingActionButton menuColor,
      @NonNull FloatingActionButton menuDone, @NonNull FloatingActionButton menuReset,
      @NonNull FloatingActionButton menuStokes, @NonNull FloatingActionButton menuUndo) {
    this.rootView = rootView;
    this.drawingMenu = drawingMenu;
    this.menuColor = menuColor;
    this.menuDone = menuDone;
    this.menuReset = menuReset;
    this.menuStokes = menuStokes;
    this.menuUndo = menuUndo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawingFloatingMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no parent-derived layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawingFloatingMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching, when requested, happens through addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.drawing_floating_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawingFloatingMenuBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.drawing_menu;
      FloatingActionMenu drawingMenu = rootView.findViewById(R.id.drawing_menu);
      if (drawingMenu == null) {
        break missingId;
      }

      id = R.id.menu_color;
      FloatingActionButton menuColor = rootView.findViewById(R.id.menu_color);
      if (menuColor == null) {
        break missingId;
      }

      id = R.id.menu_done;
      FloatingActionButton menuDone = rootView.findViewById(R.id.menu_done);
      if (menuDone == null) {
        break missingId;
      }

      id = R.id.menu_reset;
      FloatingActionButton menuReset = rootView.findViewById(R.id.menu_reset);
      if (menuReset == null) {
        break missingId;
      }

      id = R.id.menu_stokes;
      FloatingActionButton menuStokes = rootView.findViewById(R.id.menu_stokes);
      if (menuStokes == null) {
        break missingId;
      }

      id = R.id.menu_undo;
      FloatingActionButton menuUndo = rootView.findViewById(R.id.menu_undo);
      if (menuUndo == null) {
        break missingId;
      }

      return new DrawingFloatingMenuBinding((RelativeLayout) rootView, drawingMenu, menuColor,
          menuDone, menuReset, menuStokes, menuUndo);
    }
    // Reached only through a break, with id holding the last id tried; for example, if menu_done
    // is missing, the menu and menu_color were already found and menu_done's name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Finds the read-only continue row, the main button row and the video and photo buttons of an
 * ItemsActivity, and stores them in its fields. Taps on the two buttons go to captureVideo and
 * capturePhoto. unbind clears the fields and both listeners, and throws if the bindings were
 * cleared already.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity_ViewBinding;

/**
 * Binds the button rows of ItemsActivity and its photo and video buttons, whose taps start the
 * capture.
 */
public class ItemsActivity_ViewBinding extends WorkflowTypeActivity_ViewBinding {
  private ItemsActivity target;

  private View videoButtonView;
  private View photoButtonView;

  public ItemsActivity_ViewBinding(ItemsActivity target) {
    // The decor view is the search root, so any view in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public ItemsActivity_ViewBinding(final ItemsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing id or a view of another type throws, with this text naming the field.
    target.readOnlyContinue = Utils.findRequiredViewAsType(source, R.id.readonly_continue, "field 'readOnlyContinue'", CustomButtonLayout1.class);
    view = Utils.findRequiredView(source, R.id.btn_take_video, "field 'mVideoBtn' and method 'captureVideo'");
    target.mVideoBtn = Utils.castView(view, R.id.btn_take_video, "field 'mVideoBtn'", FontAwesomeButton.class);
    videoButtonView = view;
    // Debounced, so a quick double tap reaches captureVideo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.captureVideo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_take_photo, "field 'mPhotoBtn' and method 'capturePhoto'");
    target.mPhotoBtn = Utils.castView(view, R.id.btn_take_photo, "field 'mPhotoBtn'", FontAwesomeButton.class);
    photoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.capturePhoto(p0);
      }
    });
    // Bound last; like the others it is required, so a layout without main_btns fails here.
    target.mainButtons = Utils.findRequiredViewAsType(source, R.id.main_btns, "field 'mainButtons'", CustomButtonLayout1.class);
  }

  @Override
  public void unbind() {
    ItemsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a second unbind throws rather than repeating the
    // work.
    this.target = null;

    target.readOnlyContinue = null;
    target.mVideoBtn = null;
    target.mPhotoBtn = null;
    target.mainButtons = null;

    videoButtonView.setOnClickListener(null);
    videoButtonView = null;
    photoButtonView.setOnClickListener(null);
    photoButtonView = null;

    // The base binding is released last, after this class's own views.
    super.unbind();
  }
}

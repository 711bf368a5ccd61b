/*
 * Binds the drawing canvas view into SketchActivity on top of its superclass bindings, and clears
 * it again on unbind.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.view.View;

import butterknife.internal.Utils;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CanvasDraw;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity_ViewBinding;

public class SketchActivity_ViewBinding extends WorkflowTypeActivity_ViewBinding {
  private SketchActivity target;

  public SketchActivity_ViewBinding(SketchActivity target) {
    // Uses the window's decor view as the root for view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public SketchActivity_ViewBinding(SketchActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if drawing_canvas is missing or is not a CanvasDraw.
    target.mCanvasView = Utils.findRequiredViewAsType(source, R.id.drawing_canvas, "field 'mCanvasView'", CanvasDraw.class);
  }

  @Override
  public void unbind() {
    SketchActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCanvasView = null;

    super.unbind();
  }
}

/*
 * Wires a SupportActivity to its layout. The constructor looks up seven views by id and stores
 * them in the activity's fields. It also attaches debounced click listeners to the update button
 * and the resqViewer button, which forward to onUpdateClick and onToolKitClick. The two clicked
 * views are also kept in this object's fields so unbind can detach their listeners later. unbind
 * clears every bound field and works once per binding; a second call throws.
 */
package com.qualaza.mmw.ui.support;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.IconView;

public class SupportActivity_ViewBinding implements Unbinder {
  private SupportActivity target;

  private View view2131298545;

  private View view2131298100;

  /**
   * Searches from the window's decor view, so the activity's layout must already be in it, because
   * each lookup below is required and fails if the id is missing.
   */
  public SupportActivity_ViewBinding(SupportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SupportActivity_ViewBinding(final SupportActivity target, View source) {
    this.target = target;

    View view;
    target.mAboutAppName = Utils.findRequiredViewAsType(source, R.id.aboutAppName, "field 'mAboutAppName'", TextView.class);
    target.mUpdateMessage = Utils.findRequiredViewAsType(source, R.id.updateMessage, "field 'mUpdateMessage'", TextView.class);
    target.mQueueCount = Utils.findRequiredViewAsType(source, R.id.queueCount, "field 'mQueueCount'", TextView.class);
    target.mResqIcon = Utils.findRequiredViewAsType(source, R.id.resqStatusIcon, "field 'mResqIcon'", IconView.class);
    target.mResqDescription = Utils.findRequiredViewAsType(source, R.id.resqDescription, "field 'mResqDescription'", TextView.class);
    // One view serves as both the mUpdateButton field and the click source. castView checks that
    // it is a Button, and view2131298545 keeps the reference so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.updateButton, "field 'mUpdateButton' and method 'onUpdateClick'");
    target.mUpdateButton = Utils.castView(view, R.id.updateButton, "field 'mUpdateButton'", Button.class);
    view2131298545 = view;
    // The debouncing listener ignores clicks that arrive before its reset runs, so a fast double
    // tap reaches onUpdateClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.resqViewer, "field 'mToolKit' and method 'onToolKitClick'");
    target.mToolKit = Utils.castView(view, R.id.resqViewer, "field 'mToolKit'", Button.class);
    view2131298100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolKitClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is read and nulled before anything else, so a repeated unbind throws
    // IllegalStateException instead of clearing again.
    SupportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAboutAppName = null;
    target.mUpdateMessage = null;
    target.mQueueCount = null;
    target.mResqIcon = null;
    target.mResqDescription = null;
    target.mUpdateButton = null;
    target.mToolKit = null;

    // Detaching the listeners drops the views' references to the anonymous listeners, which
    // capture the activity.
    view2131298545.setOnClickListener(null);
    view2131298545 = null;
    view2131298100.setOnClickListener(null);
    view2131298100 = null;
  }
}

/*
 * Binds SupportHomeActivity's privacy TextView and sends clicks on the liveChat view, through a
 * debounced listener, to the activity's liveChat method. unbind undoes both and may run only once.
 */
package com.qualaza.mmw.ui.support;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualaza.mmw.R;

public class SupportHomeActivity_ViewBinding implements Unbinder {
  private SupportHomeActivity target;

  private View view2131297561;

  public SupportHomeActivity_ViewBinding(SupportHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SupportHomeActivity_ViewBinding(final SupportHomeActivity target, View source) {
    this.target = target;

    View view;
    target.privacyText = Utils.findRequiredViewAsType(source, R.id.aboutPrivacy, "field 'privacyText'", TextView.class);
    // Only a method is bound to this view, so it is neither cast nor stored on the activity.
    // view2131297561 keeps it only so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.liveChat, "method 'liveChat'");
    view2131297561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.liveChat(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The same single-use guard applies here: target is cleared before the fields, so a second
    // call throws.
    SupportHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.privacyText = null;

    view2131297561.setOnClickListener(null);
    view2131297561 = null;
  }
}

/*
 * Binds a RelativeLayout-rooted screen that holds a continue button, a CustomButtonLayout1, a
 * ViewPager and a spinner section with its own binding class. bind looks up four children in
 * order. The spinner view it finds is handed to SpinnerActionbarBinding.bind, so that section's
 * inner views are resolved too and kept as a nested binding. The root is reused as the tabhost
 * field, so tabhost and getRoot are the same RelativeLayout.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class TabbedAttachmentsListJobBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonContinue;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  @NonNull
  public final RelativeLayout tabhost;

  private TabbedAttachmentsListJobBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton buttonContinue,
      @NonNull CustomButtonLayout1 layoutCustomButtons, @NonNull ViewPager pager,
      @NonNull SpinnerActionbarBinding spinnerLayout, @NonNull RelativeLayout tabhost) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.layoutCustomButtons = layoutCustomButtons;
    this.pager = pager;
    this.spinnerLayout = spinnerLayout;
    this.tabhost = tabhost;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbedAttachmentsListJobBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabbedAttachmentsListJobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent passed to inflate contributes only layout parameters; attachToParent true needs a
    // non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.tabbed_attachments_list_job, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabbedAttachmentsListJobBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.button_continue;
      FontAwesomeButton buttonContinue = rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.layout_custom_buttons;
      CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(id);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      // spinner_layout is fetched as a plain View because only its presence is checked here; its
      // type and children are handled by SpinnerActionbarBinding.bind.
      View spinnerLayout = rootView.findViewById(id);
      if (spinnerLayout == null) {
        break missingId;
      }
      // Nothing here catches an exception from the nested bind, so a view missing inside the
      // spinner section propagates from that call directly and never reaches the missingId path
      // below.
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      // tabhost is not a separate child: the root is cast and reused, so a root of any other type
      // throws ClassCastException.
      RelativeLayout tabhost = (RelativeLayout) rootView;

      return new TabbedAttachmentsListJobBinding((RelativeLayout) rootView, buttonContinue,
          layoutCustomButtons, pager, binding_spinnerLayout, tabhost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

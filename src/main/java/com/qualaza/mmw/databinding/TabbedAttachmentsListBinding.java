/*
 * Binds a TabHost-rooted layout that contains a ViewPager. bind looks up only the pager by id. The
 * TabHost is not searched for; the root view is taken as it is, so the tabhost field and getRoot
 * return the same object. Both inflate overloads build tabbed_attachments_list detached and finish
 * in bind.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.qualaza.mmw.R;

public final class TabbedAttachmentsListBinding implements ViewBinding {
  @NonNull
  private final TabHost rootView;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TabHost tabhost;

  private TabbedAttachmentsListBinding(@NonNull TabHost rootView, @NonNull ViewPager pager,
      @NonNull TabHost tabhost) {
    this.rootView = rootView;
    this.pager = pager;
    this.tabhost = tabhost;
  }

  @Override
  @NonNull
  public TabHost getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbedAttachmentsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabbedAttachmentsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tabbed_attachments_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabbedAttachmentsListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.pager;
      ViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      // The root itself serves as tabhost, so a root that is not a TabHost throws
      // ClassCastException here, after the pager check has already passed.
      TabHost tabhost = (TabHost) rootView;

      return new TabbedAttachmentsListBinding((TabHost) rootView, pager, tabhost);
    }
    // This line runs only after the pager lookup returns null, so at this point id is always
    // R.id.pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Declares the data-binding base for the job items assets layout, holding its empty-list TextView
 * and items RecyclerView as typed fields. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id, and bind ends in ViewDataBinding.bind. The
 * overloads without a component fill in DataBindingUtil.getDefaultComponent().
 * FragmentJobItemsAssetsBindingImpl supplies the two views when it calls the protected
 * constructor.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.qualaza.mmw.R;

public abstract class FragmentJobItemsAssetsBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final TextView podcItemListEmpty;

  @androidx.annotation.NonNull
  public final RecyclerView rcylvwItems;

  /**
   * _localFieldCount goes to ViewDataBinding and sets how many observable fields the binding
   * tracks; the subclass passes 0.
   */
  protected FragmentJobItemsAssetsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView podcItemListEmpty, RecyclerView rcylvwItems) {
    super(_bindingComponent, _root, _localFieldCount);
    this.podcItemListEmpty = podcItemListEmpty;
    this.rcylvwItems = rcylvwItems;
  }

  @androidx.annotation.NonNull
  public static FragmentJobItemsAssetsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the default component, then forwards to the deprecated overload that takes one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  @Deprecated
  public static FragmentJobItemsAssetsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Unlike the view-binding classes, attachToRoot is handed straight to inflateInternal, which
    // does the attaching.
    return ViewDataBinding.<FragmentJobItemsAssetsBinding>inflateInternal(inflater, R.layout.fragment_job_items_assets, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static FragmentJobItemsAssetsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  @Deprecated
  public static FragmentJobItemsAssetsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<FragmentJobItemsAssetsBinding>inflateInternal(inflater, R.layout.fragment_job_items_assets, null, false, component);
  }

  @androidx.annotation.NonNull
  public static FragmentJobItemsAssetsBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentJobItemsAssetsBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // Casts the library's result; the view must come from this layout, since the layout id selects
    // which binding class is built.
    return (FragmentJobItemsAssetsBinding)bind(component, view, R.layout.fragment_job_items_assets);
  }
}

/*
 * Declares the data-binding holder for R.layout.fragment_subworkflow_complete_list, exposing the
 * summary-options LinearLayout, the titles row with its three title TextViews, and the items
 * RecyclerView. Each factory without a component argument fills in
 * DataBindingUtil.getDefaultComponent() and forwards to its deprecated twin. That twin calls
 * ViewDataBinding.inflateInternal or the inherited bind with this layout id. The library then
 * builds the concrete subclass, which passes the resolved views to the protected constructor.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.qualaza.mmw.R;

public abstract class FragmentSubworkflowCompleteListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout lytSummaryOptions;

  @NonNull
  public final LinearLayout lytTitles;

  @NonNull
  public final RecyclerView rcylvwItems;

  @NonNull
  public final TextView txtvwTitleActions;

  @NonNull
  public final TextView txtvwTitlePhotos;

  @NonNull
  public final TextView txtvwTitleStatus;

  /**
   * Views arrive already resolved by the subclass and are stored as given; _localFieldCount passes
   * unchanged to ViewDataBinding.
   */
  protected FragmentSubworkflowCompleteListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout lytSummaryOptions, LinearLayout lytTitles,
      RecyclerView rcylvwItems, TextView txtvwTitleActions, TextView txtvwTitlePhotos,
      TextView txtvwTitleStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lytSummaryOptions = lytSummaryOptions;
    this.lytTitles = lytTitles;
    this.rcylvwItems = rcylvwItems;
    this.txtvwTitleActions = txtvwTitleActions;
    this.txtvwTitlePhotos = txtvwTitlePhotos;
    this.txtvwTitleStatus = txtvwTitleStatus;
  }

  @NonNull
  public static FragmentSubworkflowCompleteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSubworkflowCompleteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root, so root must then be non-null.
    return ViewDataBinding.<FragmentSubworkflowCompleteListBinding>inflateInternal(inflater, R.layout.fragment_subworkflow_complete_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSubworkflowCompleteListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the view stays detached until the caller adds getRoot() to a
    // hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSubworkflowCompleteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSubworkflowCompleteListBinding>inflateInternal(inflater, R.layout.fragment_subworkflow_complete_list, null, false, component);
  }

  public static FragmentSubworkflowCompleteListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSubworkflowCompleteListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Downcasts the inherited three-argument bind result, keyed on this layout's id.
    return (FragmentSubworkflowCompleteListBinding)bind(component, view, R.layout.fragment_subworkflow_complete_list);
  }
}

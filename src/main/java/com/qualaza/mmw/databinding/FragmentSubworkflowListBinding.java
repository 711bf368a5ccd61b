/*
 * Abstract data-binding holder for R.layout.fragment_subworkflow_list with two views: the
 * LinearLayout lytSummaryOptions and the RecyclerView rcylvwItems. Factories without a component
 * argument supply DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads.
 * These pass this layout id to ViewDataBinding.inflateInternal or the inherited bind. The library
 * creates the concrete subclass, which supplies the views to the constructor.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.qualaza.mmw.R;

public abstract class FragmentSubworkflowListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout lytSummaryOptions;

  @NonNull
  public final RecyclerView rcylvwItems;

  protected FragmentSubworkflowListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout lytSummaryOptions, RecyclerView rcylvwItems) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lytSummaryOptions = lytSummaryOptions;
    this.rcylvwItems = rcylvwItems;
  }

  @NonNull
  public static FragmentSubworkflowListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSubworkflowListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, root must be non-null, since the inflated view is added to it.
    return ViewDataBinding.<FragmentSubworkflowListBinding>inflateInternal(inflater, R.layout.fragment_subworkflow_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSubworkflowListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSubworkflowListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the view stays detached until the caller adds getRoot().
    return ViewDataBinding.<FragmentSubworkflowListBinding>inflateInternal(inflater, R.layout.fragment_subworkflow_list, null, false, component);
  }

  public static FragmentSubworkflowListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSubworkflowListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Downcasts the inherited bind result, keyed on this layout id.
    return (FragmentSubworkflowListBinding)bind(component, view, R.layout.fragment_subworkflow_list);
  }
}

/*
 * Declares the data-binding handle for the checklist option layout. It holds the continue button,
 * the select-all checkbox, the custom button row, the options RecyclerView and the bound
 * ChecklistOptionViewModel. Callers get an instance from the static inflate or bind factories.
 * These pass the checklist_option_fragment layout to ViewDataBinding and get back a concrete
 * subclass that implements setViewModel. The view fields are fixed at construction, while the view
 * model can be swapped later with setViewModel and read back with getViewModel.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.workflow.screens.viewmodels.ChecklistOptionViewModel;

public abstract class ChecklistOptionFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FontAwesomeButton buttonContinue;

  @NonNull
  public final CheckBox checkboxSelectAll;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  @NonNull
  public final RecyclerView listChecklistOptions;

  /**
   * Backing field for the bound view model. Subclasses write it in setViewModel, and it stays null
   * until a view model is set.
   */
  @Bindable
  protected ChecklistOptionViewModel mViewModel;

  /**
   * Receives the views the subclass has already located and fixes them in final fields, so they
   * never change for the life of the binding.
   */
  protected ChecklistOptionFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FontAwesomeButton buttonContinue, CheckBox checkboxSelectAll,
      CustomButtonLayout1 layoutCustomButtons, RecyclerView listChecklistOptions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonContinue = buttonContinue;
    this.checkboxSelectAll = checkboxSelectAll;
    this.layoutCustomButtons = layoutCustomButtons;
    this.listChecklistOptions = listChecklistOptions;
  }

  public abstract void setViewModel(@Nullable ChecklistOptionViewModel viewModel);

  @Nullable
  public ChecklistOptionViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Same as the four-argument overload, using DataBindingUtil's default component. The layout is
   * always checklist_option_fragment.
   */
  @NonNull
  public static ChecklistOptionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChecklistOptionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChecklistOptionFragmentBinding>inflateInternal(inflater, R.layout.checklist_option_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, using the default component.
   */
  @NonNull
  public static ChecklistOptionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChecklistOptionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ChecklistOptionFragmentBinding>inflateInternal(inflater, R.layout.checklist_option_fragment, null, false, component);
  }

  /**
   * Wraps a view already inflated from checklist_option_fragment instead of inflating a new one,
   * using the default component.
   */
  public static ChecklistOptionFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChecklistOptionFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ChecklistOptionFragmentBinding)bind(component, view, R.layout.checklist_option_fragment);
  }
}

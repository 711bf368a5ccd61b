/*
 * Declares the data-binding holder for the google_maps_fragment layout: four view fields, a
 * bindable view model, and static inflate and bind entry points. Every inflate overload ends in
 * ViewDataBinding.inflateInternal, and every bind overload ends in ViewDataBinding.bind with the
 * same layout id. The overloads without a component pass DataBindingUtil's default component. The
 * concrete subclass supplies setViewModel and wires the buttons.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.workflow.screens.viewmodels.GoogleMapsViewModel;

public abstract class GoogleMapsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnZoomIn;

  @NonNull
  public final Button btnZoomOut;

  @NonNull
  public final FontAwesomeButton buttonContinue;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  @Bindable
  protected GoogleMapsViewModel mViewModel;

  protected GoogleMapsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnZoomIn, Button btnZoomOut, FontAwesomeButton buttonContinue,
      CustomButtonLayout1 layoutCustomButtons) {
    // _localFieldCount is passed up as given; the concrete subclass passes 0 because it watches no
    // observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnZoomIn = btnZoomIn;
    this.btnZoomOut = btnZoomOut;
    this.buttonContinue = buttonContinue;
    this.layoutCustomButtons = layoutCustomButtons;
  }

  public abstract void setViewModel(@Nullable GoogleMapsViewModel viewModel);

  @Nullable
  public GoogleMapsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static GoogleMapsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the deprecated overload, but always with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GoogleMapsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.google_maps_fragment and returns the binding registered
    // for that layout, typed here as this class.
    return ViewDataBinding.<GoogleMapsFragmentBinding>inflateInternal(inflater, R.layout.google_maps_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static GoogleMapsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GoogleMapsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GoogleMapsFragmentBinding>inflateInternal(inflater, R.layout.google_maps_fragment, null, false, component);
  }

  public static GoogleMapsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GoogleMapsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding registered for google_maps_fragment and binds it to the given view. The
    // cast holds only if the view was inflated from that layout.
    return (GoogleMapsFragmentBinding)bind(component, view, R.layout.google_maps_fragment);
  }
}

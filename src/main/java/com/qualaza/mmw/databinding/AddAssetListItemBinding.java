/*
 * Declares the data-binding type for add_asset_list_item: three child views as final fields, plus
 * a bindable ItemAssetsAdapter variable whose setter a subclass supplies. Every static inflate and
 * bind method delegates to ViewDataBinding. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent(), and bind casts the result to this type.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.adapter.ItemAssetsAdapter;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.custom.IconView;

public abstract class AddAssetListItemBinding extends ViewDataBinding {
  @NonNull
  public final FontAwesomeButton btnScanAsset;

  @NonNull
  public final IconView icnvwCompleted;

  @NonNull
  public final TextView txtvwAssetName;

  /**
   * Holds the value last given to setAdapter; getAdapter returns it, and it stays null until a
   * subclass sets it.
   */
  @Bindable
  protected ItemAssetsAdapter mAdapter;

  /**
   * _bindingComponent, _root and _localFieldCount go straight to ViewDataBinding. The subclass
   * supplies the three view references in parameter order.
   */
  protected AddAssetListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FontAwesomeButton btnScanAsset, IconView icnvwCompleted, TextView txtvwAssetName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnScanAsset = btnScanAsset;
    this.icnvwCompleted = icnvwCompleted;
    this.txtvwAssetName = txtvwAssetName;
  }

  /**
   * Abstract, so the concrete class decides whether setting the adapter marks bindings dirty or
   * schedules a rebind.
   */
  public abstract void setAdapter(@Nullable ItemAssetsAdapter adapter);

  @Nullable
  public ItemAssetsAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static AddAssetListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddAssetListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.add_asset_list_item under root and builds the binding
    // through the given component. root may be null only when attachToRoot is false.
    return ViewDataBinding.<AddAssetListItemBinding>inflateInternal(inflater, R.layout.add_asset_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static AddAssetListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddAssetListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload with no parent and no attaching.
    return ViewDataBinding.<AddAssetListItemBinding>inflateInternal(inflater, R.layout.add_asset_list_item, null, false, component);
  }

  public static AddAssetListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddAssetListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited static bind returns a general ViewDataBinding for the layout id, hence the
    // cast to this type.
    return (AddAssetListItemBinding)bind(component, view, R.layout.add_asset_list_item);
  }
}

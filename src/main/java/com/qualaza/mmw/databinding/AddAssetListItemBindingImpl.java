/*
 * Concrete binding for add_asset_list_item. The constructor maps the inflated views into an array
 * by index, fills the parent's fields from it and sets a dirty flag so a rebind is requested. Its
 * only variable is the adapter, which is stored but drives no view updates, so executeBindings
 * just clears the flags.
 */
package com.qualaza.mmw.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.qualaza.mmw.R;

public class AddAssetListItemBindingImpl extends AddAssetListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the array that mapBindings returns. Slot 0 is
        // the root, so the constructor asks for 4 slots: the root plus these three.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icnvw_completed, 1);
        sViewsWithIds.put(R.id.txtvw_asset_name, 2);
        sViewsWithIds.put(R.id.btn_scan_asset, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public AddAssetListItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AddAssetListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow sViewsWithIds: 3 is the scan button, 1 the icon and 2 the text view. A
        // local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (com.qualaza.mmw.ui.custom.FontAwesomeButton) bindings[3]
            , (com.qualaza.mmw.ui.custom.IconView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root layout's tag after mapBindings has read the views; setRootTag then
        // associates this binding with root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // mDirtyFlags starts as all ones from its initializer, which runs after super returns.
        // invalidateAll replaces that with a single nonzero flag and requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that invalidateAll and executeBindings hold when
        // writing them.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is recognised; any other id returns false and changes nothing.
        if (1 == variableId) {
            setAdapter((com.qualaza.mmw.ui.adapter.ItemAssetsAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable com.qualaza.mmw.ui.adapter.ItemAssetsAdapter Adapter) {
        // Only stores the reference: no dirty flag is set and no rebind is requested.
        this.mAdapter = Adapter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view depends on the adapter, so binding consists only of clearing the flags;
            // hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

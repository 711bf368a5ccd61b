/*
 * Concrete binding for the map layout. mapBindings collects the root and four views into an array
 * of 5 slots, and the constructor stores them, builds three click callbacks with ids 1 to 3, and
 * calls invalidateAll. Because invalidateAll sets flag 0x2, the first executeBindings attaches
 * those callbacks to the buttons. A click reaches _internalCallbackOnClick, which forwards to
 * whatever view model is current at that moment. mDirtyFlags, read and written under
 * synchronized(this), records which parts still need binding.
 */
package com.qualaza.mmw.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qualaza.mmw.R;

public class GoogleMapsFragmentBindingImpl extends GoogleMapsFragmentBinding implements com.qualaza.mmw.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Puts layout_custom_buttons into slot 4 of the bindings array, which the private
        // constructor casts to CustomButtonLayout1.
        sViewsWithIds.put(R.id.layout_custom_buttons, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public GoogleMapsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array size. From the casts below, slot 0 is the root RelativeLayout, 1 the
        // continue button, 2 zoom in, 3 zoom out and 4 the custom button layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private GoogleMapsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (com.qualaza.mmw.ui.custom.FontAwesomeButton) bindings[1]
            , (com.qualaza.mmw.ui.custom.CustomButtonLayout1) bindings[4]
            );
        this.btnZoomIn.setTag(null);
        this.btnZoomOut.setTag(null);
        this.buttonContinue.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.qualaza.mmw.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.qualaza.mmw.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.qualaza.mmw.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than OR-ing into them. A pending 0x1 is dropped, which
                // loses nothing because executeBindings tests only 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        // 2 is the id of the viewModel variable
        if (2 == variableId) {
            setViewModel((com.qualaza.mmw.ui.workflow.screens.viewmodels.GoogleMapsViewModel) variable);
        }
        else {
            // Any id other than 2 reports false, telling the caller this binding has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.qualaza.mmw.ui.workflow.screens.viewmodels.GoogleMapsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Marks flag 0 (0x1), but executeBindings never tests it. The callbacks read
            // mViewModel at click time, so a new model takes effect without rebinding the
            // listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because there are no observed fields; nothing triggers a rebind from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags under the lock, so any change made during this pass
            // sets new bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.qualaza.mmw.ui.workflow.screens.viewmodels.GoogleMapsViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnZoomIn.setOnClickListener(mCallback2);
            this.btnZoomOut.setOnClickListener(mCallback3);
            this.buttonContinue.setOnClickListener(mCallback1);
        }
    }

    /**
     * Entry point for the three callbacks; an unknown sourceId falls through and does nothing. For
     * example, tapping zoom in runs callback 2, which calls mapZoomIn on the current view model.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                boolean viewModelJavaLangObjectNull = false;
                com.qualaza.mmw.ui.workflow.screens.viewmodels.GoogleMapsViewModel viewModel = mViewModel;

                // Despite its name, this is true when viewModel is not null, so a click with no
                // view model set is ignored.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.mapZoomOut();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                boolean viewModelJavaLangObjectNull = false;
                com.qualaza.mmw.ui.workflow.screens.viewmodels.GoogleMapsViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onContinueClicked();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                boolean viewModelJavaLangObjectNull = false;
                com.qualaza.mmw.ui.workflow.screens.viewmodels.GoogleMapsViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.mapZoomIn();
                }
                break;
            }
        }
    }
    /**
     * The initializer sets every bit, but invalidateAll in the constructor then replaces it with
     * 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}

/*
 * Implements the checklist option binding. It locates the layout's views, attaches one click
 * listener to the continue button and forwards its clicks to the view model's onContinueClicked.
 * mDirtyFlags is a bitmask of pending work: invalidateAll and setViewModel set bits and request a
 * rebind, and executeBindings takes and clears the mask under the object lock. Only the 0x2 bit
 * leads to a view change, so the listener is attached on the first binding pass after
 * construction.
 */
package com.qualaza.mmw.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.generated.callback.OnClickListener;

public class ChecklistOptionFragmentBindingImpl extends ChecklistOptionFragmentBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slots 2 to 4 take these three views, slot
        // 0 is the root and slot 1 is the continue button cast in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.checkbox_select_all, 2);
        sViewsWithIds.put(R.id.layout_custom_buttons, 3);
        sViewsWithIds.put(R.id.list_checklist_options, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public ChecklistOptionFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ChecklistOptionFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.qualaza.mmw.ui.custom.FontAwesomeButton) bindings[1]
            , (android.widget.CheckBox) bindings[2]
            , (com.qualaza.mmw.ui.custom.CustomButtonLayout1) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        // Tags on the continue button and the root are cleared after lookup. The constructor then
        // calls invalidateAll, so the first rebind attaches the click listener.
        this.buttonContinue.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the whole mask rather than OR-ing into it, so the initial all-ones
                // value drops to the single bit executeBindings checks.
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
        // Only variable id 2 is accepted. Any other id leaves the view model untouched and returns
        // false, so the caller knows it was not handled.
        if (2 == variableId) {
            setViewModel((com.qualaza.mmw.ui.workflow.screens.viewmodels.ChecklistOptionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.qualaza.mmw.ui.workflow.screens.viewmodels.ChecklistOptionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Marks the view model dirty, but executeBindings never tests this bit. The click
            // handler reads mViewModel at click time, so a new view model takes effect without any
            // view update.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the mask inside the lock, so bits set by another thread during binding
        // are kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.qualaza.mmw.ui.workflow.screens.viewmodels.ChecklistOptionViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x2L) != 0) {

            this.buttonContinue.setOnClickListener(mCallback4);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.qualaza.mmw.ui.workflow.screens.viewmodels.ChecklistOptionViewModel viewModel = mViewModel;



        // A click before any view model is set, or after it is set to null, does nothing. sourceId
        // is not consulted because only one callback exists.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onContinueClicked();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

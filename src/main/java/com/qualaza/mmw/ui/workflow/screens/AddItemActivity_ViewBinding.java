/*
 * Binds AddItemActivity's views and click handlers through ButterKnife's Utils and releases them
 * again. The constructor looks up eleven required views by type, two buttons that are both fields
 * and click targets, and three buttons that only forward clicks. Each clicked view is kept in a
 * field of this class so unbind can detach its listener. unbind must run once after construction:
 * it nulls every bound field on the activity, clears the five listeners and then lets the base
 * class release its own bindings.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity_ViewBinding;

public class AddItemActivity_ViewBinding extends WorkflowTypeActivity_ViewBinding {
    private AddItemActivity target;

    private View view2131296488;
    private View view2131296579;
    private View view2131296580;
    private View view2131296535;
    private View view2131297861;

    public AddItemActivity_ViewBinding(AddItemActivity target) {
        // Uses the window decor view as the root to search when no source view is given.
        this(target, target.getWindow().getDecorView());
    }

    public AddItemActivity_ViewBinding(final AddItemActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType fails on a missing id or a wrong view type, quoting the field
        // name in its message, so the layout must contain all of these ids.
        target.mEditName = Utils.findRequiredViewAsType(source, R.id.podcAddItemName, "field 'mEditName'", AutoCompleteTextView.class);
        target.mQuantity = Utils.findRequiredViewAsType(source, R.id.podcAddItemQuantity, "field 'mQuantity'", EditText.class);
        target.mOther = Utils.findRequiredViewAsType(source, R.id.podcAddItemOther, "field 'mOther'", EditText.class);
        target.mEditNotes = Utils.findRequiredViewAsType(source, R.id.podcAddItemNotes, "field 'mEditNotes'", EditText.class);
        target.mItemSearch = Utils.findRequiredViewAsType(source, R.id.podcAddItemSearch, "field 'mItemSearch'", TextView.class);
        target.mItemPrice = Utils.findRequiredViewAsType(source, R.id.podcAddItemPrice, "field 'mItemPrice'", TextView.class);
        target.mCatalogueSelected = Utils.findRequiredViewAsType(source, R.id.catalogueItem, "field 'mCatalogueSelected'", LinearLayout.class);
        target.mItemQuantityLayout = Utils.findRequiredViewAsType(source, R.id.item_quantity_layout, "field 'mItemQuantityLayout'", LinearLayout.class);
        target.mItemsTypeLayout = Utils.findRequiredViewAsType(source, R.id.item_type_layout, "field 'mItemsTypeLayout'", LinearLayout.class);
        target.mSearchTypeRadio = Utils.findRequiredViewAsType(source, R.id.podcAddItemSearchType, "field 'mSearchTypeRadio'", RadioGroup.class);
        target.mItemTypeRadio = Utils.findRequiredViewAsType(source, R.id.podcAddItemType, "field 'mItemTypeRadio'", RadioGroup.class);
        // The browse and video buttons are looked up once and then cast, so the same view both
        // fills the activity field and receives the click listener.
        view = Utils.findRequiredView(source, R.id.browseButton, "field 'mBrowseButton' and method 'onBrowseClicked'");
        target.mBrowseButton = Utils.castView(view, R.id.browseButton, "field 'mBrowseButton'", FontAwesomeButton.class);
        view2131296488 = view;
        // DebouncingOnClickListener drops clicks that arrive right after another, so a quick
        // double tap calls onBrowseClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBrowseClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonTakeVideo, "field 'videoButton' and method 'onVideoClicked'");
        target.videoButton = Utils.castView(view, R.id.buttonTakeVideo, "field 'videoButton'", FontAwesomeButton.class);
        view2131296580 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVideoClicked(p0);
            }
        });
        // Photo, continue and cancel are only click targets: the description names the method
        // alone and no activity field is set.
        view = Utils.findRequiredView(source, R.id.buttonTakePhoto, "method 'onPhotoClicked'");
        view2131296579 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPhotoClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.podcButtonContinue, "method 'onContinueClicked'");
        view2131296535 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContinueClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.podc_button_cancel, "method 'onCancelClicked'");
        view2131297861 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AddItemActivity target = this.target;
        // target is nulled on the first call, so calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled, so the activity holds no views after
        // unbinding.
        target.mEditName = null;
        target.mQuantity = null;
        target.mOther = null;
        target.mEditNotes = null;
        target.mItemSearch = null;
        target.mItemPrice = null;
        target.mCatalogueSelected = null;
        target.mItemQuantityLayout = null;
        target.mItemsTypeLayout = null;
        target.mSearchTypeRadio = null;
        target.mItemTypeRadio = null;
        target.mBrowseButton = null;
        target.videoButton = null;

        // Each stored view has its listener removed before the reference is dropped; the views are
        // kept here because three of them have no field on the activity.
        view2131296488.setOnClickListener(null);
        view2131296488 = null;
        view2131296580.setOnClickListener(null);
        view2131296580 = null;
        view2131296579.setOnClickListener(null);
        view2131296579 = null;
        view2131296535.setOnClickListener(null);
        view2131296535 = null;
        view2131297861.setOnClickListener(null);
        view2131297861 = null;

        // The base class releases its bindings last.
        super.unbind();
    }
}

/*
 * Binds an asset list row with three IconViews, three text labels and a LinearLayout for extra
 * fields, all under a RelativeLayout root. Rows are built through inflate, which inflates the row
 * layout and passes the root to bind, or by calling bind on an existing row view. bind checks the
 * seven children one by one in declaration order. It throws a NullPointerException naming the
 * first missing id, so a binding either holds all seven views or is not created.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.IconView;

public final class AssetListItemBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final IconView assetScannedAlready;

    @NonNull
    public final IconView checklistStatus;

    @NonNull
    public final TextView labelAssetItemName;

    @NonNull
    public final TextView labelAssetItemSN;

    @NonNull
    public final TextView labelAssetItemStatus;

    /**
     * Only the container itself is bound; any views placed inside it are not looked up by this
     * class.
     */
    @NonNull
    public final LinearLayout layoutAssetcustomfields;

    @NonNull
    public final IconView moreOptions;

    private AssetListItemBinding(
        @NonNull RelativeLayout rootView,
        @NonNull IconView assetScannedAlready,
        @NonNull IconView checklistStatus,
        @NonNull TextView labelAssetItemName,
        @NonNull TextView labelAssetItemSN,
        @NonNull TextView labelAssetItemStatus,
        @NonNull LinearLayout layoutAssetcustomfields,
        @NonNull IconView moreOptions
    ) {
        this.rootView = rootView;
        this.assetScannedAlready = assetScannedAlready;
        this.checklistStatus = checklistStatus;
        this.labelAssetItemName = labelAssetItemName;
        this.labelAssetItemSN = labelAssetItemSN;
        this.labelAssetItemStatus = labelAssetItemStatus;
        this.layoutAssetcustomfields = layoutAssetcustomfields;
        this.moreOptions = moreOptions;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AssetListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the row detached and without layout params from a list.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AssetListItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here; adding the row to it is done
        // separately and only on request.
        View root = inflater.inflate(R.layout.asset_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AssetListItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, reported below.
        int id;
        // With seven lookups, a layout missing both labelAssetItemSN and moreOptions reports only
        // labelAssetItemSN, because that one is checked first.
        missingId: {
            id = R.id.assetScannedAlready;
            IconView assetScannedAlready = rootView.findViewById(id);
            if (assetScannedAlready == null) {
                break missingId;
            }

            id = R.id.checklistStatus;
            IconView checklistStatus = rootView.findViewById(id);
            if (checklistStatus == null) {
                break missingId;
            }

            id = R.id.labelAssetItemName;
            TextView labelAssetItemName = rootView.findViewById(id);
            if (labelAssetItemName == null) {
                break missingId;
            }

            id = R.id.labelAssetItemSN;
            TextView labelAssetItemSN = rootView.findViewById(id);
            if (labelAssetItemSN == null) {
                break missingId;
            }

            id = R.id.labelAssetItemStatus;
            TextView labelAssetItemStatus = rootView.findViewById(id);
            if (labelAssetItemStatus == null) {
                break missingId;
            }

            // The constant is R.id.layoutAssetcustomfields with a lower-case c, so the id in the
            // layout must use that exact spelling.
            id = R.id.layoutAssetcustomfields;
            LinearLayout layoutAssetcustomfields = rootView.findViewById(id);
            if (layoutAssetcustomfields == null) {
                break missingId;
            }

            id = R.id.moreOptions;
            IconView moreOptions = rootView.findViewById(id);
            if (moreOptions == null) {
                break missingId;
            }

            // The root must be a RelativeLayout; any other root type fails here with
            // ClassCastException after all seven lookups succeed.
            return new AssetListItemBinding((RelativeLayout) rootView, assetScannedAlready,
                checklistStatus, labelAssetItemName, labelAssetItemSN, labelAssetItemStatus,
                layoutAssetcustomfields, moreOptions);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Fills the PhotoManagerFragment it is given with the arguments a photo grid reads, then returns
 * that same instance typed as a plain Fragment. The public methods differ only in the
 * PhotoManagerEnum they pass to gridFragment, which picks the photo list the grid shows. The photo
 * manager and both ids are passed through unchanged, so the same manager can back several grids.
 */
package com.qualaza.mmw.ui.workflow.managers.photos.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.qualaza.mmw.data.constants.workflow.PhotoManagerEnum;
import com.qualaza.mmw.models.workflow.managers.PhotoManager;

/**
 * Gives a photo manager grid the photo list it shows (pre-job, job, post-job or asset photos), the
 * shared photo manager and the job or form it belongs to.
 */
public final class PhotoManagerFragmentFactory {

    /**
     * Not meant to be instantiated; every entry point is static.
     */
    private PhotoManagerFragmentFactory() {
    }

    public static Fragment jobPhotoGridFragment(PhotoManagerFragment fragment, PhotoManager photoManager, String id, String objectId) {
        return gridFragment(fragment, PhotoManagerEnum.PHOTOS, photoManager, id, objectId);
    }

    public static Fragment preJobPhotoGridFragment(PhotoManagerFragment fragment, PhotoManager photoManager, String id, String objectId) {
        return gridFragment(fragment, PhotoManagerEnum.PRE_PHOTOS, photoManager, id, objectId);
    }

    public static Fragment postJobPhotoGridFragment(PhotoManagerFragment fragment, PhotoManager photoManager, String id, String objectId) {
        return gridFragment(fragment, PhotoManagerEnum.POST_PHOTOS, photoManager, id, objectId);
    }

    public static Fragment jobAssetsPhotoGridFragment(PhotoManagerFragment fragment, PhotoManager photoManager, String id, String objectId) {
        return gridFragment(fragment, PhotoManagerEnum.ASSET_PHOTOS, photoManager, id, objectId);
    }

    /**
     * setArguments replaces any bundle already on the fragment, and Android rejects it once the
     * fragment's state is saved, so call this before the fragment is added. The reading side must
     * use these exact key strings.
     */
    private static Fragment gridFragment(PhotoManagerFragment fragment, PhotoManagerEnum type, PhotoManager photoManager, String id, String objectId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("photoType", type);
        bundle.putParcelable("PHOTO_MANAGER_OBJECT", photoManager);
        bundle.putString("id", id);
        bundle.putString("object_id", objectId);
        fragment.setArguments(bundle);
        // The fragment passed in is returned as is, not copied.
        return fragment;
    }
}

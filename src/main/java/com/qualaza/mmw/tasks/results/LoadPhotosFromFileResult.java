package com.qualaza.mmw.tasks.results;

import android.graphics.Bitmap;

import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;

/**
 * A photo loaded from its file: the photo and its decoded bitmap (null when the file could not be
 * decoded).
 */
public class LoadPhotosFromFileResult extends TaskResult {

    private Photo photo;
    private Bitmap bitmap;

    public void setPhoto(Photo photo) {
        this.photo = photo;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Null is allowed and means decoding failed, so readers of getBitmap must check for it.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}

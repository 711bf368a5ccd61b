/*
 * Callback for photo annotation: it reports cancellation or completion, with or without a Photo.
 */
package com.qualaza.mmw.ui.listeners;

import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;

public interface PhotoAnnotationListener {
    void cancelled();

    void completed(Photo photo, String str);

    void completed(String str);
}

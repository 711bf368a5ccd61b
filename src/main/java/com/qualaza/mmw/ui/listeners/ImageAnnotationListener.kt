/*
 * Callback contract reporting a confirmed annotation for a photo, or dismissal.
 */
package com.qualaza.mmw.ui.listeners

import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo

interface ImageAnnotationListener {
    fun onPositiveButton(photo: Photo, annotation: String)
    fun onNegativeButton()
}

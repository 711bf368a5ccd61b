/*
 * Carries a Video and a Bitmap as one task result; both stay null until a caller assigns them.
 */
package com.qualaza.mmw.tasks.results

import android.graphics.Bitmap
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Video

class LoadVideosFromFileResult: TaskResult() {

    var video: Video? = null
    var bitmap: Bitmap? = null
}

/*
 * Declares a single-constant enum whose only value is VIDEOS.
 */
package com.qualaza.mmw.data.constants.workflow

enum class VideoManagerEnum{
    VIDEOS
}

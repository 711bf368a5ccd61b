package com.qualaza.mmw.data.constants.workflow;

/**
 * Which photo list the photo manager works on.
 */
public enum PhotoManagerEnum {
    PRE_PHOTOS,
    PHOTOS,
    POST_PHOTOS,
    ASSET_PHOTOS
}

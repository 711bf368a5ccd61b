package com.qualaza.mmw.data.constants.general;

import com.pixplicity.easyprefs.library.Prefs;

/**
 * Where the files the app stores in the S3 bucket can be fetched from.
 */
public class Setup {

    public static final String AWS_ENDPOINT = "https://s3-eu-west-1.amazonaws.com";
    public static final String AWS_BUCKET = "mmw-digital";

    /**
     * The bucket's URL with a closing slash, to put before a key path. The S3 endpoint comes from
     * the S3_ENDPOINT setting when it is set.
     */
    public static String getAWSUrl() {
        // A stored S3_ENDPOINT should have no closing slash, or the URL gets "//" before the
        // bucket.
        return Prefs.getString("S3_ENDPOINT", AWS_ENDPOINT) + "/" + AWS_BUCKET + "/";
    }
}

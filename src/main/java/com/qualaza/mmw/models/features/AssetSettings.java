/*
 * Maps four asset-handling settings from XML attributes with Simple XML, keeping each as raw text
 * and offering a Boolean reading of each. Three attributes are required, so parsing fails when any
 * of them is absent; allow_create_on_device is optional and may stay null. The is methods compare
 * without regard to case against TRUE, so "true", "True" and "TRUE" give true and anything else
 * gives false.
 */
package com.qualaza.mmw.models.features;

import org.simpleframework.xml.Attribute;

public class AssetSettings {

    @Attribute(name = "force_asset_to_be_scanned")
    private String forceAssetToBeScanned;
    /**
     * Optional attribute, left null when the XML omits it, which is why only its Boolean reader
     * checks for null.
     */
    @Attribute(name = "allow_create_on_device", required = false)
    private String allowCreateOnDevice;
    @Attribute(name = "force_asset_photo")
    private String forceAssetPhoto;
    @Attribute(name = "only_allow_update_in_job")
    private String onlyAllowUpdateInJob;

    public AssetSettings() {
    }

    public AssetSettings(String forceAssetToBeScanned, String allowCreateOnDevice,String forceAssetPhoto, String onlyAllowUpdateInJob) {
        this.forceAssetToBeScanned = forceAssetToBeScanned;
        this.allowCreateOnDevice = allowCreateOnDevice;
        this.forceAssetPhoto = forceAssetPhoto;
        this.onlyAllowUpdateInJob = onlyAllowUpdateInJob;
    }

    public String getForceAssetToBeScanned() {
        return forceAssetToBeScanned;
    }

    public void setForceAssetToBeScanned(String forceAssetToBeScanned) {
        this.forceAssetToBeScanned = forceAssetToBeScanned;
    }

    public String getAllowCreateOnDevice() {
        return allowCreateOnDevice;
    }

    public void setAllowCreateOnDevice(String allowCreateOnDevice) {
        this.allowCreateOnDevice = allowCreateOnDevice;
    }

    public String getForceAssetPhoto() {
        return forceAssetPhoto;
    }

    public void setForceAssetPhoto(String forceAssetPhoto) {
        this.forceAssetPhoto = forceAssetPhoto;
    }

    public String getOnlyAllowUpdateInJob() {
        return onlyAllowUpdateInJob;
    }

    public void setOnlyAllowUpdateInJob(String onlyAllowUpdateInJob) {
        this.onlyAllowUpdateInJob = onlyAllowUpdateInJob;
    }

    public Boolean isForceAssetToBeScanned () {
        // Assumes a non-null value, which the required attribute guarantees after parsing. An
        // object given null here through the constructor or a setter throws NullPointerException.
        return forceAssetToBeScanned.toUpperCase().equals("TRUE") ? true : false;
    }

    public Boolean isAllowCreateOnDevice () {
        return allowCreateOnDevice != null && allowCreateOnDevice.toUpperCase().equals("TRUE") ? true : false;
    }

    public Boolean isForceAssetPhoto () {
        return forceAssetPhoto.toUpperCase().equals("TRUE") ? true : false;
    }

    public Boolean isOnlyAllowUpdateInJob () {
        return onlyAllowUpdateInJob.toUpperCase().equals("TRUE") ? true : false;
    }
}

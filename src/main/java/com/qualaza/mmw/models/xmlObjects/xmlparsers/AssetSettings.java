/*
 * Holds asset-handling switches as XML attribute text and turns each into a Boolean by uppercasing
 * it and comparing it with "TRUE", so "true" or "True" gives true and any other text gives false.
 * force_asset_to_be_scanned, force_asset_photo and only_allow_update_in_job are required
 * attributes. Their is methods call toUpperCase without a null check, so those fields need a
 * value. The two optional attributes give false when absent.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Attribute;


public class AssetSettings
{
    @Attribute(name = "force_asset_to_be_scanned")
    private String forceAssetToBeScanned;

    @Attribute(name = "allow_create_on_device", required = false)
    private String allowCreateOnDevice;

    @Attribute(name = "force_asset_photo")
    private String forceAssetPhoto;

    @Attribute(name = "only_allow_update_in_job")
    private String onlyAllowUpdateInJob;

    /**
     * The field name differs from its XML name assign_customer_on_device, and only
     * canAddCustomerToAsset reads it.
     */
    @Attribute(name = "assign_customer_on_device", required = false)
    private String assetAddCustomer;

    public AssetSettings()
    {

    }

    /**
     * Leaves assetAddCustomer null, so canAddCustomerToAsset returns false for settings built
     * here.
     */
    public AssetSettings(String forceAssetToBeScanned, String allowCreateOnDevice, String forceAssetPhoto, String onlyAllowUpdateInJob)
    {
        this.forceAssetToBeScanned = forceAssetToBeScanned;
        this.allowCreateOnDevice = allowCreateOnDevice;
        this.forceAssetPhoto = forceAssetPhoto;
        this.onlyAllowUpdateInJob = onlyAllowUpdateInJob;
    }

    public String getForceAssetToBeScanned()
    {
        return forceAssetToBeScanned;
    }

    public void setForceAssetToBeScanned(String forceAssetToBeScanned)
    {
        this.forceAssetToBeScanned = forceAssetToBeScanned;
    }

    public String getAllowCreateOnDevice()
    {
        return allowCreateOnDevice;
    }

    public void setAllowCreateOnDevice(String allowCreateOnDevice)
    {
        this.allowCreateOnDevice = allowCreateOnDevice;
    }

    public String getForceAssetPhoto()
    {
        return forceAssetPhoto;
    }

    public void setForceAssetPhoto(String forceAssetPhoto)
    {
        this.forceAssetPhoto = forceAssetPhoto;
    }

    public String getOnlyAllowUpdateInJob()
    {
        return onlyAllowUpdateInJob;
    }

    public void setOnlyAllowUpdateInJob(String onlyAllowUpdateInJob)
    {
        this.onlyAllowUpdateInJob = onlyAllowUpdateInJob;
    }

    /**
     * For example, "TRUE", "true" and "tRuE" all give true, while "1" or "yes" give false.
     */
    public Boolean isForceAssetToBeScanned()
    {
        return forceAssetToBeScanned.toUpperCase().equals("TRUE");
    }

    /**
     * allow_create_on_device is optional, so, like canAddCustomerToAsset, this gives false when the
     * attribute is absent.
     */
    public Boolean isAllowCreateOnDevice()
    {
        return allowCreateOnDevice != null && allowCreateOnDevice.toUpperCase().equals("TRUE");
    }

    public Boolean isForceAssetPhoto()
    {
        return forceAssetPhoto.toUpperCase().equals("TRUE");
    }

    public Boolean isOnlyAllowUpdateInJob()
    {
        return onlyAllowUpdateInJob.toUpperCase().equals("TRUE");
    }

    public Boolean canAddCustomerToAsset()
    {
        //if the attribute is missing then return false.
        if (assetAddCustomer == null)
        {
            return false;
        }

        return assetAddCustomer.toUpperCase().equals("TRUE");
    }
}

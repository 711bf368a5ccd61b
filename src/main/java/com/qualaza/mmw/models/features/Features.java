/*
 * Holds feature switches as strings and answers each has... query by an exact, case-sensitive
 * comparison with lower-case "true", so "TRUE" counts as off. hasAssets and hasRoutes return false
 * for a null value, and hasCreateJobOnPda first replaces a null field with "false". The other
 * has... methods call equals on the value directly, so it must be non-null.
 */
package com.qualaza.mmw.models.features;

public class Features {

    private String vehicleChecks;
    private String attachmentsOnDevice;
    private String itemsCatalog;
    private String customChecks;
    private String assets;
    private String routes;
    private String gps;
    private String dropOffs;

    private String createJobOnPda;

    public String getVehicleChecks() {
        return vehicleChecks;
    }
    public Boolean hasVehicleChecks() {
        return getVehicleChecks().equals("true");
    }

    public Boolean hasAttachmentsOnDevice() {
        return getAttachmentsOnDevice().equals("true");
    }

    public Boolean hasItemsCatalog() {
        return getItemsCatalog().equals("true");
    }

    public Boolean hascustomChecks() {return customChecks.equals("true");}

    public Boolean hasAssets() {
        if(getAssets() != null) {
            return getAssets().equals("true");
        }else {
            return false;
        }
    }

    public Boolean hasRoutes() {
        if(getRoutes() != null) {
            return getRoutes().equals("true");
        }else {
            return false;
        }
    }

    public String getGps() { return gps; }

    public Boolean hasGPS() {
        return getGps().equals("true");
    }


    public String getDropOffs() {
        return dropOffs;
    }

    public Boolean hasDropOffs() { return getDropOffs().equals("true"); }



    public String getCreateJobOnPda() {
        return createJobOnPda;
    }

    /**
     * Writes the default back into the field, so after this call getCreateJobOnPda returns "false"
     * instead of null.
     */
    public Boolean hasCreateJobOnPda() {
        createJobOnPda = useDefaultIfNull(createJobOnPda);
        return getCreateJobOnPda().equals("true");
    }

    public String getAttachmentsOnDevice() {
        return attachmentsOnDevice;
    }

    public String getItemsCatalog() { return itemsCatalog; }

    public String getAssets() {
        return assets;
    }

    public String getRoutes() {
        return routes;
    }

    /**
     * Returns the given value unchanged unless it is null, in which case it returns "false".
     */
    private String useDefaultIfNull(String property) {
        String finalProperty = property;

        if(property == null) {
            finalProperty = "false";
        }

        return finalProperty;
    }
}

/*
 * Wraps a single vehicle_detail element for XML serialisation, with no checks or photos. It shares
 * the detail type used by VehicleCheckDetails but is not a Parcelable.
 */
package com.qualaza.mmw.models.xmlObjects.xmlpostparsers;

import org.simpleframework.xml.Element;

public class VehicleCheckIn
{
    @Element(name = "vehicle_detail")
    private VehicleCheckDetailsDetail vehicleDetail = new VehicleCheckDetailsDetail();

    public VehicleCheckIn() {}

    public VehicleCheckIn(VehicleCheckDetailsDetail vehicleCheckDetailsDetail) {
        this.vehicleDetail = vehicleCheckDetailsDetail;
    }

    public VehicleCheckDetailsDetail getVehicleDetail() {
        return vehicleDetail;
    }

    public void setVehicleDetail(VehicleCheckDetailsDetail vehicleDetail) {
        this.vehicleDetail = vehicleDetail;
    }
}

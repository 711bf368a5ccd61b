package com.qualaza.mmw.models.xmlObjects.xmlpostparsers;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Root element "finish_day" wrapping one "vehicle_detail" element.
 */
@Root(name = "finish_day")
public class FinishDay {

    /**
     * Starts non-null so that a FinishDay built with no arguments still serialises its element.
     */
    @Element(name = "vehicle_detail")
    private VehicleCheckDetailsDetail vehicleDetail = new VehicleCheckDetailsDetail();

    public FinishDay() {

    }

    public FinishDay(VehicleCheckDetailsDetail vehicleDetail) {
        this.vehicleDetail = vehicleDetail;
    }

    public VehicleCheckDetailsDetail getVehicleDetail() {
        return vehicleDetail;
    }

    public void setVehicleDetail(VehicleCheckDetailsDetail vehicleDetail) {
        this.vehicleDetail = vehicleDetail;
    }
}

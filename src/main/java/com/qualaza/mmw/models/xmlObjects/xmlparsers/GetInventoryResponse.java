/*
 * Binds the RESPONSE of an inventory reply: CODE, MESSAGE and STATUS attributes and a jobs list
 * whose job entries are read as JobInventory objects.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

public class GetInventoryResponse {
    @Attribute(name = "CODE")
    private String code;

    @Attribute(name = "MESSAGE")
    private String message;

    @Attribute(name = "STATUS")
    private int status;

    /**
     * The jobs element is required; each job child becomes one JobInventory, in document order.
     */
    @ElementList(name = "jobs", entry = "job")
    private ArrayList<JobInventory> inventoryJobs;

    public GetInventoryResponse(){}

    public GetInventoryResponse(String code, String message, int status, ArrayList<JobInventory> inventoryJobs){
        this.code = code;
        this.message = message;
        this.status = status;
        this.inventoryJobs = inventoryJobs;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public ArrayList<JobInventory> getInventoryJobs() {
        return inventoryJobs;
    }

    /**
     * Stores the given list reference directly, without copying it.
     */
    public void setJobs(ArrayList<JobInventory> inventoryJobs) {
        this.inventoryJobs = inventoryJobs;
    }
}

/*
 * Groups a job's items, parts and assets with its id, number and type for XML mapping by Simple
 * XML: the three lists are optional child elements and the three strings are required attributes.
 * The job type is kept as text and parsed to an int each time one of the is...Job checks compares
 * it with a constant from MMWCommon.
 */
package com.qualaza.mmw.models.features;

import com.qualaza.mmw.data.constants.general.MMWCommon;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Asset;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Item;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Part;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

public class JobInventory {

    /**
     * Starts as an empty list, so an instance built with the no-arg constructor can take
     * addJobItem calls. The six-argument constructor and setJobItems can replace it, including
     * with null.
     */
    @ElementList(entry = "item", name = "items", required = false)
    private ArrayList<Item> jobItems = new ArrayList<>();

    @ElementList(entry = "part", name = "parts", required = false)
    private ArrayList<Part> jobParts = new ArrayList<>();

    @ElementList(entry = "asset", name = "assets", required = false)
    private ArrayList<Asset> jobAssets = new ArrayList<>();

    @Attribute(name = "job_id")
    private String jobId;

    @Attribute(name = "job_number")
    private String jobNumber;

    @Attribute(name = "job_type")
    private String jobType;



    public JobInventory(){ }

    /**
     * Stores the caller's lists themselves, so later changes made through those references show up
     * here.
     */
    public JobInventory(String jobId, String jobNumber, String jobType, ArrayList<Item> jobItems, ArrayList<Part> jobParts, ArrayList<Asset> jobAssets) {
        this.jobId = jobId;
        this.jobNumber = jobNumber;
        this.jobType = jobType;
        this.jobItems = jobItems;
        this.jobParts = jobParts;
        this.jobAssets = jobAssets;
    }

    public String getJobId() {
        return jobId;
    }

    public String getJobNumber() {
        return jobNumber;
    }


    public String getJobType(){
        return jobType;
    }

    public ArrayList<Item> getJobItems() {
        return jobItems;
    }

    public ArrayList<Part> getJobParts() {
        return jobParts;
    }

    public void addJobItem(Item item) { jobItems.add(item);}
    public void  setJobItems(ArrayList<Item> jobItems){this.jobItems = jobItems;}
    public void setJobParts(ArrayList<Part> jobParts) {this.jobParts = jobParts;}
    public void setJobAssets(ArrayList<Asset> jobAssets){ this.jobAssets = jobAssets; }

    public ArrayList<Asset> getJobAssets() {
        return jobAssets;
    }

    public void addJobAsset(Asset asset) { jobAssets.add(asset); }

    /**
     * Integer.parseInt throws NumberFormatException when jobType is null or not decimal integer
     * text, so jobType must be numeric. The same holds for isPodcJob and isGasSafeJob.
     */
    public boolean isRepairJob(){
        return Integer.parseInt(jobType) == MMWCommon.TYPE_REPAIR;
    }

    public boolean isPodcJob(){
        return Integer.parseInt(jobType) == MMWCommon.TYPE_PODC;
    }

    public boolean isGasSafeJob(){
        return Integer.parseInt(jobType) == MMWCommon.TYPE_GAS_SAFE;
    }
}

/*
 * Models the inventory of one job parsed from XML. The job_id, job_number and job_type attributes
 * are required. Optional items, parts and assets element lists are each wrapped in a named element
 * with one child per entry. The is…Job checks parse the job_type string as an int and compare it
 * with the MMWCommon type constants.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import com.qualaza.mmw.data.constants.general.MMWCommon;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

public class JobInventory {

    @Attribute(name = "job_id")
    private String jobId;
    @Attribute(name = "job_number")
    private String jobNumber;
    @Attribute(name = "job_type")
    private String jobType;

    /**
     * The three lists start empty for the no-arg constructor. The six-argument constructor stores
     * whatever lists it is given.
     */
    @ElementList(entry="item", name = "items", required = false)
    private ArrayList<Item> jobItems = new ArrayList<>();

    @ElementList(entry="part", name = "parts", required = false)
    private ArrayList<Part> jobParts = new ArrayList<>();

    @ElementList(entry="asset", name = "assets", required = false)
    private ArrayList<Asset> jobAssets = new ArrayList<>();

    /**
     * Stores the passed lists as given, so the caller and this object share them. A null list here
     * stays null.
     */
    public JobInventory(String jobId, String jobNumber, String jobType, ArrayList<Item> jobItems, ArrayList<Part> parts, ArrayList<Asset> assets){
        this.jobId = jobId;
        this.jobNumber = jobNumber;
        this.jobType = jobType;
        this.jobItems = jobItems;
        this.jobParts = parts;
        this.jobAssets = assets;
    }

    public JobInventory(){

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

    public ArrayList<Item> getJobItems(){
        return jobItems;
    }

    public ArrayList<Part> getJobParts(){
        return jobParts;
    }

    /**
     * Appends to the list currently held. That is the empty initial list, or the one from the
     * constructor or setJobItems.
     */
    public void addJobItem(Item item){
        this.jobItems.add(item);
    }

    public void setJobItems(ArrayList<Item> jobItems) {
        this.jobItems = jobItems;
    }

    public void setJobParts(ArrayList<Part> jobParts) {
        this.jobParts = jobParts;
    }

    public void setJobAssets(ArrayList<Asset> jobAssets){
        this.jobAssets = jobAssets;
    }

    public ArrayList<Asset> getJobAssets(){
        return jobAssets;
    }

    public void addJobAsset(Asset asset){
        this.jobAssets.add(asset);
    }

    /**
     * job_type must be a decimal integer string. For example, "2" parses to 2 and is compared with
     * the constant. A non-numeric or null value makes Integer.parseInt throw
     * NumberFormatException, and the same applies to isPodcJob and isGasSafeJob.
     */
    public boolean isRepairJob(){
        return Integer.parseInt(getJobType()) == MMWCommon.TYPE_REPAIR;
    }

    public boolean isPodcJob(){
        return Integer.parseInt(getJobType()) == MMWCommon.TYPE_PODC;
    }
    public boolean isGasSafeJob(){
        return Integer.parseInt(getJobType()) == MMWCommon.TYPE_GAS_SAFE;
    }
}

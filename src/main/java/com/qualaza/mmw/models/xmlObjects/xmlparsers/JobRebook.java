/*
 * Carries a rebook request: order id, date, optional time and workflow, instructions, and a list
 * of rebook options. Simple XML maps the attributes and a required rebook_options element list.
 * Gson exposes the list under "multiple_addresses". Parcel support writes and reads the fields in
 * a fixed order that both sides must keep.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

/**
 * Rebook request. job_date and job_instructions are required XML attributes; job_time (a step
 * whose time is not required leaves it out) and workflow are optional.
 */
public class JobRebook implements Parcelable{

    @Expose
    int orderId;

    @Expose
    @Attribute(name = "job_date")
    String jobDate;

    @Expose
    @Attribute(name = "job_time", required = false)
    String jobTime;

    @Expose
    @Attribute(name = "workflow", required = false)
    String workflow = null;

    @Expose
    @Attribute(name = "job_instructions")
    String instructions;

    /**
     * The XML list is required, so parsing fails if the rebook_options element is missing. In
     * JSON, Gson reads and writes the same list under the name multiple_addresses.
     */
    @Expose
    @SerializedName("multiple_addresses")
    @ElementList(entry="rebook_options", name = "rebook_options", required = true)
    private ArrayList<JobRebookOption> rebookOptions = new ArrayList<>();

    public JobRebook(){

    }

    /**
     * Reads instructions before workflow, which is the order writeToParcel writes them, not the
     * order the fields are declared in.
     */
    protected JobRebook(Parcel in) {
        this.orderId = in.readInt();
        this.jobDate = in.readString();
        this.jobTime = in.readString();
        this.instructions = in.readString();
        this.workflow = in.readString();
        // readList appends into an existing list, so a fresh list is created first. The
        // JobRebookOption class loader lets the elements be unparcelled.
        rebookOptions = new ArrayList<JobRebookOption>();
        in.readList(this.rebookOptions, JobRebookOption.class.getClassLoader());
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getJobDate() {
        return jobDate;
    }

    public void setJobDate(String jobDate) {
        this.jobDate = jobDate;
    }

    public String getJobTime() {
        return jobTime;
    }

    public void setJobTime(String jobTime) {
        this.jobTime = jobTime;
    }

    public String getWorkflow() {
        return workflow;
    }

    public void setWorkflow(String workflow) {
        this.workflow = workflow;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public ArrayList<JobRebookOption> getRebookOptions() {
        return rebookOptions;
    }

    public void setRebookOptions(ArrayList<JobRebookOption> rebookOptions) {
        this.rebookOptions = rebookOptions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order: orderId, jobDate, jobTime, instructions, workflow, then the options list. Changing
     * this order breaks the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.orderId);
        dest.writeString(this.jobDate);
        dest.writeString(this.jobTime);
        dest.writeString(this.instructions);
        dest.writeString(this.workflow);
        dest.writeList(this.rebookOptions);
    }

    public static final Parcelable.Creator<JobRebook> CREATOR = new Parcelable.Creator<JobRebook>() {
        @Override
        public JobRebook createFromParcel(Parcel source) {
            return new JobRebook(source);
        }

        @Override
        public JobRebook[] newArray(int size) {
            return new JobRebook[size];
        }
    };
}

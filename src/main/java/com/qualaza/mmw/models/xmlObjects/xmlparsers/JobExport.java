/*
 * Describes one export request. Simple XML maps the name, recipient emails, optional subject and
 * message, and custom key/value pairs. orderId and subworkflowUuid have no XML annotation, so they
 * are set only through setters or the parcel. The object can be parcelled and is also
 * Serializable. The parcel constructor and writeToParcel must keep the same field order.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.HashMap;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementMap;

public class JobExport implements Parcelable, Serializable{

    /**
     * Not mapped to XML. It stays 0 unless setOrderId is called or a parcel supplies it.
     */
    @Expose
    int orderId;

    @Expose
    @Attribute(name = "export_name", required = true)
    String exportName;

    @Expose
    @Attribute(name = "emails", required = true)
    String email;

    @Expose
    @Attribute(name = "subject", required = false)
    String subject = null;

    @Expose
    @Attribute(name = "message", required = false)
    String message = null;

    /**
     * Inline map. Each pair becomes a custom_exports element whose key is an attribute and whose
     * value is the element text, with no wrapping element. It starts empty, but the five-argument
     * constructor and setCustomExports replace it with whatever map is passed, including null.
     */
    @Expose
    @ElementMap(entry="custom_exports", key="key", attribute=true, inline=true)
    HashMap<String, String> customExports = new HashMap<>();

    @Expose
    String subworkflowUuid;


    public JobExport(){

    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them: orderId, exportName,
     * email, subject, message, customExports, subworkflowUuid.
     */
    protected JobExport(Parcel in) {
        this.orderId = in.readInt();
        this.exportName = in.readString();
        this.email = in.readString();
        this.subject = in.readString();
        this.message = in.readString();
        // The map goes through Java serialization, so readSerializable returns Object, and the
        // cast restores the HashMap type.
        this.customExports = (HashMap<String, String>) in.readSerializable();
        this.subworkflowUuid = in.readString();
    }

    /**
     * Leaves orderId at 0 and subworkflowUuid null. Callers set these afterwards with setOrderId
     * and setSubworkflowUuid if they are needed.
     */
    public JobExport(String exportName, String email, String subject, String message, HashMap<String, String> customExports){
        this.exportName = exportName;
        this.email = email;
        this.subject = subject;
        this.message = message;
        this.customExports = customExports;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setExportName(String exportName) {
        this.exportName = exportName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public HashMap<String, String> getCustomExports() {
        return customExports;
    }

    public String getMessage() {
        return message;
    }

    public String getSubject() {
        return subject;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCustomExports(HashMap<String, String> customExports) {
        this.customExports = customExports;
    }

    public String getSubworkflowUuid() {
        return subworkflowUuid;
    }

    public void setSubworkflowUuid(String subworkflowUuid) {
        this.subworkflowUuid = subworkflowUuid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the read order the Parcel constructor depends on. If a field is
     * added, it must be added at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.orderId);
        dest.writeString(this.exportName);
        dest.writeString(this.email);
        dest.writeString(this.subject);
        dest.writeString(this.message);
        dest.writeSerializable(this.customExports);
        dest.writeString(this.subworkflowUuid);
    }

    public static final Creator<JobExport> CREATOR = new Creator<JobExport>() {
        @Override
        public JobExport createFromParcel(Parcel in) {
            return new JobExport(in);
        }

        @Override
        public JobExport[] newArray(int size) {
            return new JobExport[size];
        }
    };
}

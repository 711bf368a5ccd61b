/*
 * Describes one form export: its export name, email recipients, an optional subject and message,
 * and a map of custom export values, read from XML attributes and inline custom_exports entries.
 * It travels as a Parcelable, whose constructor reads fields in the same order writeToParcel
 * writes them, and it also implements Serializable. orderId has no XML annotation, so it gets its
 * value only from setOrderId, the parcel or JSON.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.HashMap;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementMap;

public class FormExport implements Parcelable, Serializable {

	/**
	 * Each inline custom_exports element adds one map entry whose key is taken from its key
	 * attribute.
	 */
	@Expose
	@ElementMap(entry="custom_exports", key="key", attribute=true, inline=true)
	HashMap<String, String> customExports;
	
	@Expose
	@Attribute(name="emails",required = true)
	String email;
		
	@Expose
	@Attribute(name="export_name",required = true)
	String exportName;
	
	@Expose
	int orderId;
	
	@Expose
	@Attribute(name="subject",required = false)
	String subject = null;
	
	@Expose
	@Attribute(name="message",required = false)
	String message = null;
	
	public FormExport() {
		this.customExports = new HashMap<String, String>();
	}

	protected FormExport(Parcel in) {
		customExports = new HashMap<>();
		this.orderId = in.readInt();
		this.exportName = in.readString();
		this.email = in.readString();
		this.subject = in.readString();
		this.message = in.readString();
		// The map travels as one serialized object, and the value read back replaces the empty map
		// created above.
		this.customExports = (HashMap<String, String>)in.readSerializable();
	}

	/**
	 * Stores the given map reference as is, and orderId stays 0.
	 */
	public FormExport(String export,String mailTo, String _subject, String _message,  HashMap<String, String> CustomExports) {
		this.exportName = export;
		this.email = mailTo;
		this.subject = _subject;
		this.message = _message;
		this.customExports = CustomExports;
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

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.orderId);
		dest.writeString(this.exportName);
		dest.writeString(this.email);
		dest.writeString(this.subject);
		dest.writeString(this.message);
		dest.writeSerializable(this.customExports);
	}

	public static final Creator<FormExport> CREATOR = new Creator<FormExport>() {
		@Override
		public FormExport createFromParcel(Parcel in) {
			return new FormExport(in);
		}

		@Override
		public FormExport[] newArray(int size) {
			return new FormExport[size];
		}
	};
}

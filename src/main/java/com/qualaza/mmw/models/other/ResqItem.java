/*
 * Holds one stored record built around a URL: its parameter and mime maps, last response, response
 * code, status, send count, timestamps, job and form ids, file paths and several flags. An
 * instance comes from a database Cursor row, from the no-argument constructor filled through
 * setters, or from a Parcel through CREATOR. The Cursor constructor turns text columns into maps,
 * Time values and booleans. writeToParcel and the private Parcel constructor must handle the same
 * fields in the same order. getCreatedAtString and getErrorResponse derive values rather than
 * returning fields as stored.
 */
package com.qualaza.mmw.models.other;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.Time;

import com.qualaza.mmw.data.MMWFile;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class ResqItem implements Parcelable {
    // -- Attributes ----------------------------------------------------------

    private int id = 0;
    private String url = null;
    /**
     * Built from the stored params text by MMWFile.Common.paramsStringToMap; writeToParcel
     * iterates both this map and mime, so neither may be null when the item is parcelled.
     */
    private Map<String, String> params = null;
    private Map<String, String> mime = null;
    private String response = null;
    private String responseCode = null;
    private String status = null;
    private int sendCounter = 0;
    /**
     * Both timestamps are read from SQLite text by parseSQLiteDateTime and must be non-null before
     * writeToParcel, which calls toMillis on them.
     */
    private Time createdAt = null;
    private Time updatedAt = null;
    /**
     * Boxed flag returned unchanged by its getter. writeToParcel unboxes it, as it does
     * currentlyProcessing, uploadDataSent and videoCompressed, so setting any of them to null
     * makes parcelling throw.
     */
    private Boolean awsUpload = false;
    private String awsFilePath = null;
    private String deviceFilepath = null;
    private String videoFilePath = null;
    /**
     * May stay null here; getErrorResponse replaces null with a placeholder message and stores it.
     */
    private String errorResponse = null;
    private Boolean currentlyProcessing = false;
    private int jobId = 0;
    private int formId = 0;
    private String formUUID;
    private Boolean uploadDataSent = false;


    private Boolean videoCompressed = false;

    public String getFormUUID() {
        return formUUID;
    }

    public void setFormUUID(String formUUID) {
        this.formUUID = formUUID;
    }

    // -- Initialisation ------------------------------------------------------

    public ResqItem(Cursor cursor) {
        // The cursor must already sit on a row holding every column read below; each value is
        // looked up by column name, so column order in the query does not matter.
        this.id         = cursor.getInt(cursor.getColumnIndex("_id"));
        this.url        = cursor.getString(cursor.getColumnIndex("url"));
        this.params     = MMWFile.Common.paramsStringToMap(cursor.getString(cursor.getColumnIndex("params")));
        this.mime       = MMWFile.Common.paramsStringToMap(cursor.getString(cursor.getColumnIndex("mime")));
        this.response   = cursor.getString(cursor.getColumnIndex("response"));
        this.responseCode   = cursor.getString(cursor.getColumnIndex("response_code"));
        this.status     = cursor.getString(cursor.getColumnIndex("status"));
        this.sendCounter    = cursor.getInt(cursor.getColumnIndex("send_counter"));

        this.createdAt = parseSQLiteDateTime(cursor.getString(cursor.getColumnIndex("created_at")));
        this.updatedAt = parseSQLiteDateTime(cursor.getString(cursor.getColumnIndex("updated_at")));

        // Flag columns are stored as text: only the exact string true sets the flag, while null, 1
        // or TRUE all leave it false. The same rule is repeated for the three flags below.
        String awsUploadValue = cursor.getString(cursor.getColumnIndex("aws_upload"));
        if (awsUploadValue != null && awsUploadValue.equals("true")) {
            this.awsUpload = true;
        } else {
            this.awsUpload = false;
        }

        this.awsFilePath = cursor.getString(cursor.getColumnIndex("aws_filepath"));
        this.deviceFilepath = cursor.getString(cursor.getColumnIndex("device_filepath"));

        // The video path field is filled from the new_video_filepath column.
        this.videoFilePath = cursor.getString(cursor.getColumnIndex("new_video_filepath"));
        this.errorResponse = cursor.getString(cursor.getColumnIndex("error_response"));

        String videoCompressedValue = cursor.getString(cursor.getColumnIndex("video_compressed"));
        if (videoCompressedValue != null && videoCompressedValue.equals("true")) {
            this.videoCompressed = true;
        } else {
            this.videoCompressed = false;
        }

        String currentlyProcessingValue = cursor.getString(cursor.getColumnIndex("currently_processing"));
        if (currentlyProcessingValue != null && currentlyProcessingValue.equals("true")) {
            this.currentlyProcessing = true;
        } else {
            this.currentlyProcessing = false;
        }

        String  uploadDataSentValue = cursor.getString(cursor.getColumnIndex("upload_data_sent"));
        if (uploadDataSentValue != null && uploadDataSentValue.equals("true")) {
            this.uploadDataSent = true;
        } else {
            this.uploadDataSent = false;
        }

        this.jobId = cursor.getInt(cursor.getColumnIndex("job_id"));
        this.formId = cursor.getInt(cursor.getColumnIndex("form_id"));
        this.formUUID = cursor.getString(cursor.getColumnIndex("form_uuid"));
    }

    public ResqItem() {
    }


    public void setId(int id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setMime(Map<String, String> mime) {
        this.mime = mime;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSendCounter(int sendCounter) {
        this.sendCounter = sendCounter;
    }

    public void setCreatedAt(Time createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(Time updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setAwsFilePath(String awsFilePath) {
        this.awsFilePath = awsFilePath;
    }

    public void setDeviceFilepath(String deviceFilepath) {
        this.deviceFilepath = deviceFilepath;
    }

    public void setVideoFilePath(String videoFilePath) {
        this.videoFilePath = videoFilePath;
    }

    public String getVideoFilePath() {
        return this.videoFilePath;
    }


    // -- Getters -------------------------------------------------------------

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, String> getMime() {
        return mime;
    }

    public String getResponse() {
        return response;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getStatus() {
        return status;
    }

    public int getJobId() {
        return this.jobId;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    public int getFormId() {
        return this.formId;
    }

    public void setFormId(int formId) {
        this.formId = formId;
    }

    public int getSendCounter() {
        return sendCounter;
    }

    public Time getCreatedAt() {
        return createdAt;
    }

    public Boolean getVideoCompressed() {
        return videoCompressed;
    }

    public void setVideoCompressed(Boolean videoCompressed) {
        this.videoCompressed = videoCompressed;
    }

    /**
     * Returns createdAt as dd/MM/yyyy HH:mm:ss text, moved forward one hour when the default time
     * zone is in daylight time at the moment of the call, or null when createdAt is unset.
     */
    public String getCreatedAtString() {
        if (createdAt != null) {
            // The Time is printed and parsed back through SimpleDateFormat in the default zone,
            // only to get a Date that a Calendar can shift.
            String originalFormat = createdAt.format("%d/%m/%Y %H:%M:%S");
            DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            try {
                Date date = df.parse(originalFormat);
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                TimeZone timeZone = TimeZone.getDefault();
                // The check uses new Date(), the current instant, not createdAt: a createdAt of
                // 10:15:00 read while the zone is on daylight time becomes 11:15:00 whatever
                // season it was recorded in.
                if (timeZone.inDaylightTime(new Date())){
                    cal.add(Calendar.HOUR, 1);
                }
                return df.format(cal.getTime());
            } catch (ParseException e) {
                // If parsing fails, the same text is returned without the hour shift.
                return createdAt.format("%d/%m/%Y %H:%M:%S");
            }
        } else {
            return null;
        }
    }

    public Time getUpdatedAt() {
        return updatedAt;
    }

    public Boolean getAwsUpload() {
        return awsUpload;
    }
    public void setAwsUpload(Boolean upload) {
          this.awsUpload = upload;
    }

    public Boolean getCurrentlyProcessing() {
        return currentlyProcessing;
    }

    public void setCurrentlyProcessing(Boolean value) {
        this.currentlyProcessing = value;
    }

    public String getAwsFilePath() {
        return awsFilePath;
    }

    public String getDeviceFilepath() {
        return deviceFilepath;
    }

    public Boolean getUploadDataSent() {
        return this.uploadDataSent;
    }

    public void setUploadDataSent(Boolean uploaded) {
        this.uploadDataSent = uploaded;
    }

    /**
     * Stores the placeholder on first call, so after any read, including the one in writeToParcel,
     * errorResponse is no longer null.
     */
    public String getErrorResponse() {
        if (this.errorResponse == null) {
            this.errorResponse = "No error returned";
        }
        return this.errorResponse;
    }

    public void setErrorResponse(String errorResponse) {
        this.errorResponse = errorResponse;
    }

    // -- Other ---------------------------------------------------------------

    public Time parseSQLiteDateTime(String SQLiteString) {
        // Expects a date and a time separated by a space, the date as year-month-day with dashes
        // and the time as hour:minute:second. A null string throws in the String copy, and a
        // string missing either part throws at the array indexing rather than returning null.
        String[] dateTimeParts = new String(SQLiteString).split(" ");
        String[] dateComponents = dateTimeParts[0].split("-");
        String[] timeComponents = dateTimeParts[1].split(":");
        Time time = new Time();
        time.year = Integer.parseInt(dateComponents[0]);
        // Time months are zero-based, so a stored month 03 becomes 2.
        time.month = Integer.parseInt(dateComponents[1]) - 1;
        time.monthDay = Integer.parseInt(dateComponents[2]);
        time.hour = Integer.parseInt(timeComponents[0]);
        time.minute = Integer.parseInt(timeComponents[1]);
        // Seconds are taken only when the field contains a dot and are rounded to the nearest
        // whole second, so 07.6 gives 8; any other field leaves second at 0.
        time.second = timeComponents[2].contains(".") ? Math.round(Float.parseFloat(timeComponents[2])) : 0;
        return time;
    }

    // -- Parcelable ----------------------------------------------------------

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Android uses this static CREATOR to rebuild items from a Parcel, delegating to the private
     * Parcel constructor.
     */
    public static final Parcelable.Creator<ResqItem> CREATOR = new Parcelable.Creator<ResqItem>() {
        @Override
        public ResqItem createFromParcel(Parcel in) {
            return new ResqItem(in);
        }

        @Override
        public ResqItem[] newArray(int size) {
            return new ResqItem[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them, starting with the createdAt
     * millis and ending with formId. Moving or adding a field on only one side shifts every later
     * read.
     */
    private ResqItem(Parcel parcel) {
        Time createdAt = new Time();
        // Time.set takes the millis written by toMillis and fills the fields in this Time's
        // default time zone.
        createdAt.set(parcel.readLong());
        this.createdAt = createdAt;
        this.id = parcel.readInt();
        // mime is read before params because writeToParcel writes the mime bundle first.
        this.mime = asMap(parcel.readBundle());
        this.params = asMap(parcel.readBundle());
        this.response = parcel.readString();
        this.responseCode = parcel.readString();
        this.sendCounter = parcel.readInt();
        this.status = parcel.readString();
        Time updatedAt = new Time();
        updatedAt.set(parcel.readLong());
        this.updatedAt = updatedAt;
        this.url = parcel.readString();
        // Boolean flags travel as single bytes, 1 for true and 0 for false.
        this.awsUpload = parcel.readByte() != 0;
        this.awsFilePath = parcel.readString();
        this.deviceFilepath = parcel.readString();
        this.errorResponse = parcel.readString();
        this.currentlyProcessing = parcel.readByte() != 0;
        this.jobId = parcel.readInt();
        this.formUUID = parcel.readString();
        this.uploadDataSent = parcel.readByte() != 0;
        this.videoFilePath = parcel.readString();
        this.videoCompressed = parcel.readByte() != 0;
        this.formId = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // toMillis(true) ignores the Time's daylight flag when converting; createdAt must not be
        // null here.
        parcel.writeLong(this.getCreatedAt().toMillis(true));
        parcel.writeInt(this.getId());
        parcel.writeBundle(asBundle(this.getMime()));
        parcel.writeBundle(asBundle(this.getParams()));
        parcel.writeString(this.getResponse());
        parcel.writeString(this.getResponseCode());
        parcel.writeInt(this.getSendCounter());
        parcel.writeString(this.getStatus());
        parcel.writeLong(this.getUpdatedAt().toMillis(true));
        parcel.writeString(this.getUrl());
        parcel.writeByte((byte) (this.getAwsUpload() ? 1 : 0));
        parcel.writeString(this.getAwsFilePath());
        parcel.writeString(this.getDeviceFilepath());
        // Goes through getErrorResponse, so a null message is written, and later read back, as the
        // placeholder text.
        parcel.writeString(this.getErrorResponse());
        parcel.writeByte((byte) (this.getCurrentlyProcessing() ? 1 : 0));
        parcel.writeInt(this.getJobId());
        parcel.writeString(this.getFormUUID());
        parcel.writeByte((byte) (this.getUploadDataSent() ? 1 : 0));
        parcel.writeString(this.getVideoFilePath());
        parcel.writeByte((byte) (this.getVideoCompressed() ? 1 : 0));
        parcel.writeInt(this.getFormId());
    }


    /**
     * Copies each entry into a Bundle as a string; a null map throws, and an empty map gives an
     * empty bundle.
     */
    private Bundle asBundle(Map<String, String> map) {
        Bundle bundle = new Bundle();

        for (Map.Entry<String, String> entry : map.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        return bundle;
    }

    /**
     * Rebuilds a new HashMap from the bundle's keys, so the map read back from a parcel is a fresh
     * object.
     */
    private Map<String, String> asMap(Bundle bundle) {
        Map<String, String> map = new HashMap<String, String>();
        for (String key : bundle.keySet()) {
            map.put(key, bundle.getString(key));
        }
        return map;
    }
}

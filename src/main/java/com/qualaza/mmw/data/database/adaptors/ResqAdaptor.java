/*
 * Keeps a queue of outgoing HTTP requests as rows of table q1. Each row holds the url, the
 * serialised params and mime maps, the response, the status and a send counter, and the rows are
 * read back as ResqItem objects, oldest created_at first. Each data method calls open() on entry
 * and close() before returning, so callers never hold the connection. When queryFirst finds the
 * oldest row is a checklist with very large xmldata, or finds no row, it runs
 * fixIssueWithLargeData, which hands the first non-zero job id it reaches to JobDuplicateUtils.
 * Updates stamp updated_at, and deletes work by id, by endpoint url plus job id, or on the whole
 * table.
 */
package com.qualaza.mmw.data.database.adaptors;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.database.ResqDataManager;
import com.qualaza.mmw.data.database.ResqSqLiteOpenHelper;
import com.qualaza.mmw.models.other.ResqItem;
import com.qualaza.mmw.utils.LoggingUtils;
import com.qualaza.mmw.utils.workflow.JobDuplicateUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ResqAdaptor {

    private final Context context;
    /**
     * Shared singleton; open() and close() only delegate to it, so every adaptor using
     * ResqDataManager goes through the same open and close calls.
     */
    private final ResqDataManager manager;

    /**
     * Reassigned by every open(); only valid between a method's own open() and close() calls.
     */
    private SQLiteDatabase resqDB;

    public ResqAdaptor(Context context){

        this.context = context;
        this.manager = ResqDataManager.getInstance();
    }

    public void open(){

        resqDB = manager.openDatabase();
    }

    public void close(){

        manager.closeDatabase();
    }

    /**
     * params must be non-null because containsKey is called on it. job_id and form_id are copied
     * into their own columns so hasJobId, hasFormId and the delete-by-job methods can match rows
     * without parsing the serialised params text.
     */
    public long insert(String url, Map<String,String> params, Map<String,String> mime,
                      String response,String responseCode,String status,int sendCounter){

        open();
        ContentValues contentValues = new ContentValues();
        contentValues.put("url", url);
        contentValues.put("params", MMWFile.Common.paramsMapToString(params));
        contentValues.put("mime", MMWFile.Common.paramsMapToString(mime));
        contentValues.put("response", response);
        contentValues.put("response_code", responseCode);
        contentValues.put("status", status);
        contentValues.put("send_counter", sendCounter);
        if (params.containsKey("job_id")){
            contentValues.put("job_id",params.get("job_id"));
        }

        if (params.containsKey("form_id")){

            try { // form id is an int
                // The parsed value is thrown away; the parse only decides the column. For example
                // "42" goes to form_id, while any value that is not a plain integer lands in
                // form_uuid.
                Integer.parseInt(params.get("form_id"));
                contentValues.put("form_id",params.get("form_id"));
            } catch (NumberFormatException e) { // otherwise it is a UUID
                contentValues.put("form_uuid",params.get("form_id"));
            }
        }

        // Runs after the form_id split, so an explicit form_uuid param overwrites a form_uuid
        // derived from a non-numeric form_id.
        if (params.containsKey("form_uuid")){
            contentValues.put("form_uuid",params.get("form_uuid"));
        }

        // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails; "_id" is only
        // the null-column hack used when contentValues is empty.
        long insertId = resqDB.insert("q1", "_id", contentValues);
        close();
        return insertId;
    }

    /**
     * Same row layout as the first insert, plus the upload columns. awsUpload is unboxed at the
     * if, so it must be non-null. Here form_id is stored as given with no int/UUID split, and a
     * form_uuid param is not read.
     */
    public long insert(String url, Map<String,String> params, Map<String,String> mime,
                       String response,String responseCode,String status,int sendCounter,Boolean awsUpload,String AwsFilePath, String deviceFilePath){

        open();
        ContentValues contentValues = new ContentValues();
        contentValues.put("url", url);
        contentValues.put("params", MMWFile.Common.paramsMapToString(params));
        contentValues.put("mime", MMWFile.Common.paramsMapToString(mime));
        contentValues.put("response", response);
        contentValues.put("response_code", responseCode);
        contentValues.put("status", status);
        contentValues.put("send_counter", sendCounter);
        // Flags are stored as the text "true"/"false", the same form update(ResqItem) later writes
        // with String.valueOf.
        if (awsUpload) {
            contentValues.put("aws_upload", "true");
            contentValues.put("aws_filepath", AwsFilePath);
            contentValues.put("device_filepath", deviceFilePath);
            contentValues.put("upload_data_sent", "false");
            contentValues.put("video_compressed", "false");

        }
        if (params.containsKey("job_id")){
            contentValues.put("job_id",params.get("job_id"));
        }

        if (params.containsKey("form_id")){
            contentValues.put("form_id",params.get("form_id"));
        }

        long insertId = resqDB.insert("q1", "_id", contentValues);
        close();
        return insertId;
    }

    /**
     * Returns the oldest row, or null when the table is empty or the read throws
     * IllegalStateException. A row is still returned after the large-data cleanup runs.
     */
    public ResqItem queryFirst() {

        //Starting with oldest
        open();
        String queryWithNull  = "SELECT * FROM " +
                "q1" +
                " ORDER BY " + "created_at" + " ASC" + " LIMIT 1";

        ResqItem resqItem = null;
        // Passed to fixIssueWithLargeData, so its walk begins at the third-oldest row (OFFSET 2),
        // not at the row just read.
        int offset = 2;
        Cursor cursor = resqDB.rawQuery(queryWithNull, null);

        //Get first from cursor
        if (cursor != null)
        try{
            if (cursor.moveToFirst()) {
                resqItem = new ResqItem(cursor);

                String xmlData = resqItem.getParams().get("xmldata");
                String urlItem = resqItem.getUrl();
                if (xmlData != null){
                    LoggingUtils.setResqServiceLogs(context, "Resq item - url " + urlItem + ", xml size " + xmlData.length());
                } else {
                    LoggingUtils.setResqServiceLogs(context, "Resq item - url " + urlItem);
                    LoggingUtils.setResqServiceLogs(context, "Resq item - params " + resqItem.getParams());
                }

                // Both the character count of xmldata and a "/checklist" url are required. A
                // 150000-character body on any other url is only logged.
                if (xmlData != null && xmlData.length() > 100000 && resqItem.getUrl().contains("/checklist") ){
                    LoggingUtils.setExceptionLog(context, "query first resq item", "checklist xml size over 100000",
                            null, null);
                    fixIssueWithLargeData(offset);
                }
            } else {

                // With no rows, the walk at offset 2 also finds nothing and simply closes again.
                LoggingUtils.setExceptionLog(context, "query first resq item", "cursor empty",
                        null, null);
                fixIssueWithLargeData(offset);
            }
        } catch (IllegalStateException ex){

            LoggingUtils.setExceptionLog(context, "query first resq item", "IllegalStateException - " + ex.getMessage(),
                    null, null);
            cursor.close();
            close();
            // The cursor and the database are already closed here, so this path returns before
            // the closes below.
            fixIssueWithLargeData(offset);
            return resqItem;
        }
        cursor.close();
        close();
        return resqItem;
    }

    /**
     * Walks forward from the given offset in created_at order. It stops at the first row that has
     * a non-zero job id and removes duplicates for that job. Rows with job id 0 are skipped by
     * calling itself with offset+1, so recursion depth grows with the number of such rows. Each
     * call closes its own cursor before closing the database.
     */
    public void fixIssueWithLargeData(int offset) {
        LoggingUtils.setGeneralLogs(context, "ResqAdapter", "fixIssueWithLargeData - index " + offset);
        open();
        int index = offset;
        // OFFSET is zero-based: offset 2 selects the third row in created_at order, and each
        // recursive step moves one row further.
        String queryWithNull = "SELECT * from " +
                "q1" + " ORDER BY " + "created_at" + " ASC" + " LIMIT 1" +
                " OFFSET " + Integer.toString(index);

        Cursor cursor = resqDB.rawQuery(queryWithNull, null);
        LoggingUtils.setGeneralLogs(context, "ResqAdapter", "cursor count - " + cursor.getCount());
        if (cursor.moveToFirst()) {
            ResqItem item = new ResqItem(cursor);
            LoggingUtils.setGeneralLogs(context, "ResqAdapter", "resqItem job id " + item.getJobId());
            int jobId = item.getJobId();
            if (jobId == 0) {
                // The recursive call runs while this call's cursor is still open, and it does its
                // own open() and close() before this cursor is closed.
                fixIssueWithLargeData(index + 1);
            } else {

                LoggingUtils.setGeneralLogs(context, "ResqAdapter", "going to job duplicate method" + item.getJobId());
                // remove job duplicates
                JobDuplicateUtils.removeDuplicates(jobId, context, true);
            }
        }
        cursor.close();
        close();
    }

    /**
     * Looks up by primary key; null when no row has that _id.
     */
    public ResqItem query(long id) {

        open();
        Cursor cursor = resqDB.query("q1", ResqSqLiteOpenHelper.Q1_MAP, "_id" + "=?",
                new String[]{String.valueOf(id)}, null,null, null);
        ResqItem resqItem = null;
        if (cursor.moveToFirst()) {
            resqItem = new ResqItem(cursor);

        }
        cursor.close();
        close();
        return resqItem;
    }

    /**
     * Only rows written by the upload variant of insert have device_filepath set. Returns the
     * first match, or null.
     */
    public ResqItem queryByDeviceFile(String deviceFile) {
        open();
        String worflowSteps = "SELECT * from " +
                "q1" + " WHERE " + "device_filepath" + " = ? ";
        Cursor cursor = resqDB.rawQuery(worflowSteps, new String[]{String.valueOf(deviceFile)});
        ResqItem resqItem = null;
        if (cursor.moveToFirst()) {
            resqItem = new ResqItem(cursor);

        }
        cursor.close();
        close();
        return resqItem;
    }


    /**
     * True if at least one row has this job_id; the column is filled only when the inserted params
     * had a job_id key.
     */
    public boolean hasJobId(String jobId) {

        boolean found = false;
        open();
        Cursor cursor = resqDB.query("q1", ResqSqLiteOpenHelper.Q1_MAP, "job_id" + "=?",
                new String[]{String.valueOf(jobId)}, null,null, null);

        if (cursor.moveToFirst()) {
            found = true;
        }

        cursor.close();
        close();

        return found;
    }

    /**
     * Matches only the form_id column, so a form id that insert stored in form_uuid is not found.
     */
    public boolean hasFormId(String formId) {

        boolean found = false;
        open();
        Cursor cursor = resqDB.query("q1", ResqSqLiteOpenHelper.Q1_MAP, "form_id" + "=?",
                new String[]{String.valueOf(formId)}, null,null, null);

        if (cursor.moveToFirst()) {
            found = true;
        }

        cursor.close();
        close();

        return found;
    }

    /**
     * Returns at most 100 rows, oldest first; an empty table gives an empty list, not null.
     */
    public List<ResqItem> queryAll(){
        open();
        Cursor cursor = resqDB.query("q1", ResqSqLiteOpenHelper.Q1_MAP, null,
                null, null, null,"created_at" + " ASC", "100" );

        List<ResqItem> resqItems = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                ResqItem resqItem = new ResqItem(cursor);
                resqItems.add(resqItem);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return resqItems;
    }


    /**
     * If the first attempt throws IllegalStateException, the method opens again and retries only
     * when the database reports open. Otherwise it returns 0, since response is assigned only
     * after getInt succeeds.
     */
    public Integer countAll(){
        Integer response = 0;
        try {

            open();
            String count = "SELECT count(*) FROM " + "q1";
            Cursor mcursor = resqDB.rawQuery(count, null);
            mcursor.moveToFirst();
            response = mcursor.getInt(0);
            mcursor.close();
            close();
        } catch (IllegalStateException ex) {

            open();
            if (resqDB.isOpen()) {
                String count = "SELECT count(*) FROM " + "q1";
                Cursor mcursor = resqDB.rawQuery(count, null);
                mcursor.moveToFirst();
                response = mcursor.getInt(0);
                mcursor.close();
            }
            close();
        }

        return response;
    }


    /**
     * Returns the number of rows changed (0 or 1 for an _id match), despite the variable name.
     */
    public long update(long id,String url, Map<String,String> params, Map<String,String> mime,
                       String response,String responseCode,String status,int sendCounter,String currentlyProcessing){

        open();
        ContentValues contentValues = new ContentValues();
        contentValues.put("url", url);
        contentValues.put("params", MMWFile.Common.paramsMapToString(params));
        contentValues.put("mime", MMWFile.Common.paramsMapToString(mime));
        contentValues.put("response", response);
        contentValues.put("response_code", responseCode);
        contentValues.put("status", status);
        contentValues.put("send_counter", sendCounter);
        contentValues.put("currently_processing", currentlyProcessing);
        // Formatted in the device's default time zone.
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        contentValues.put("updated_at", timeStamp);

        long insertId = resqDB.update("q1", contentValues, "_id" + "=?",
                new String[]{String.valueOf(id)});
        close();
        return insertId;
    }

    /**
     * Writes the boolean-like fields as text through String.valueOf. send_counter is not included,
     * so it stays unchanged; use updateSendCounter to bump it.
     */
    public long update(ResqItem resqItem) {

        open();
        ContentValues contentValues = new ContentValues();
        contentValues.put("url",resqItem.getUrl());
        contentValues.put("params", MMWFile.Common.paramsMapToString(resqItem.getParams()));
        contentValues.put("mime", MMWFile.Common.paramsMapToString(resqItem.getMime()));
        contentValues.put("response", resqItem.getResponse());
        contentValues.put("response_code", resqItem.getResponseCode());
        contentValues.put("status", resqItem.getStatus());
        contentValues.put("error_response", resqItem.getErrorResponse());
        contentValues.put("aws_upload", String.valueOf(resqItem.getAwsUpload()));
        contentValues.put("currently_processing", String.valueOf(resqItem.getCurrentlyProcessing()));
        contentValues.put("upload_data_sent", String.valueOf(resqItem.getUploadDataSent()));
        contentValues.put("video_compressed", String.valueOf(resqItem.getVideoCompressed()));
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        contentValues.put("updated_at", timeStamp);

        long insertId = resqDB.update("q1", contentValues, "_id" + "=?",
                new String[]{String.valueOf(resqItem.getId())});
        close();
        return insertId;
    }

    public long updateSendCounter(ResqItem resqItem){

        open();
        ContentValues contentValues = new ContentValues();
        contentValues.put("url",resqItem.getUrl());
        contentValues.put("params", MMWFile.Common.paramsMapToString(resqItem.getParams()));
        contentValues.put("mime", MMWFile.Common.paramsMapToString(resqItem.getMime()));
        contentValues.put("response", resqItem.getResponse());
        contentValues.put("response_code", resqItem.getResponseCode());
        contentValues.put("status", resqItem.getStatus());
        // Stores the item's counter plus one, e.g. 3 becomes 4. The ResqItem itself is not
        // changed, so re-using it later writes the old count again.
        contentValues.put("send_counter", resqItem.getSendCounter() + 1);
        contentValues.put("error_response", resqItem.getErrorResponse());
        contentValues.put("aws_upload", String.valueOf(resqItem.getAwsUpload()));
        contentValues.put("currently_processing", resqItem.getCurrentlyProcessing());
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        contentValues.put("updated_at", timeStamp);

        long insertId = resqDB.update("q1", contentValues, "_id" + "=?",
                new String[]{String.valueOf(resqItem.getId())});
        close();
        return insertId;
    }

    /**
     * Returns the number of deleted rows, 0 if the id is absent.
     */
    public long delete(long id) {

        open();
        long affectedRows = resqDB.delete("q1", "_id" + "=?", new String[]{String.valueOf(id)});
        close();
        return affectedRows;
    }

    /**
     * Always returns true, whatever delete reports.
     */
    public boolean deleteAll(){

        open();
        resqDB.delete("q1",null,null);
        close();
        return true;
    }

    /**
     * Each mime map value is taken as a file name relative to the app's files directory. A failed
     * File.delete is ignored, and the q1 row itself is left in place.
     */
    public void deleteMimeFiles(ResqItem resqItemcopy){

        open();
        Map<String,String> mime = resqItemcopy.getMime();
        for (Map.Entry<String, String> entry : mime.entrySet()) {
            String fileToDelete = entry.getValue();

            File file = new File(context.getFilesDir() + "/" + fileToDelete);
            file.delete();
        }
        close();
    }

    public long deletePhotoItemsWithJobId(int jobId) {
        open();
        String url = DataModel.getInstance().getServerUrl() + EndPoints.JOBS_PHOTOS_V2;
        // The url is the one photo uploads are queued under, and both it and jobId are bound as
        // parameters. Only upload rows for that exact endpoint are removed.
        long affectedRows = resqDB.delete("q1", "url" + "=? AND " + "job_id" + "=?", new String[]{url, String.valueOf(jobId)});
        close();
        return affectedRows;
    }


    /**
     * Same url-plus-job filter as deletePhotoItemsWithJobId but for the checklist endpoint.
     * execSQL returns no row count, so callers cannot tell how many rows went.
     */
    public void deleteChecklistItemsWithJobId(int jobId) {
        open();
        String query = "DELETE FROM " + "q1" +
                " WHERE " + "url" + " = ?" +
                " AND " + "job_id" + " = ?";
        resqDB.execSQL(query, new Object[]{DataModel.getInstance().getServerUrl() + EndPoints.CHECKLIST, jobId});
        close();
    }
}

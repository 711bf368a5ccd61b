/*
 * Stores, reads and deletes rows of the job_attachments table through a database handle obtained
 * from the MMWDataManager singleton. Each public method calls open() first and close() before it
 * returns, so no connection is held between calls, while the fields database, currentCursor and
 * currentAttachment are scratch state reused by every call. Reads turn each cursor row into an
 * Attachment or ProjectAttachment through the two private cursor helpers. Deletions first query
 * the matching rows to learn their file names, delete those files under the public Downloads
 * directory, then delete the rows with the same filter.
 */
package com.qualaza.mmw.data.database.adaptors;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Environment;
import android.util.Log;

import com.qualaza.mmw.data.database.MMWDataManager;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.attachments.Attachment;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.attachments.ProjectAttachment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 *  Helper class to hold an active database connection and an Attachment object,
 *  which will become the current record to display and manipulate
 *
 */

public class AttachmentAdaptor {

    /**
     * Reassigned by every open() call and used until the matching close().
     */
    private SQLiteDatabase database;
    private long recordId;
    private Cursor currentCursor;

    //Class tag
    private static final String TAG = "CompanyAttachmentAdaptr";
    //Create a low-level DB mgmt object
    private final MMWDataManager manager;

    /**
     * The positional INSERT statements bind their ten values in this same order after the null id,
     * so they depend on the table's columns being in this order too.
     */
    private String[] allColumns = {"id",
                                   "server_id",
                                   "file",
                                   "comment",
                                   "created_at",
                                   "attachment_url",
                                   "project_id",
                                   "job_id",
                                   "history_site_attachment",
                                   "downloaded",
                                   "last_downloaded"
    };

    private Attachment currentAttachment;
    /**
     * Attachments written in one transaction by batchInsertAttachments; both insert methods clear
     * it once they finish.
     */
    private ArrayList<Attachment> attachmentQueue;

    /**
     * Only sets up an empty queue and a blank current attachment; the database is not opened until
     * a method calls open().
     */
    public AttachmentAdaptor(final Context context)
    {
        this.attachmentQueue = new ArrayList<>();
        this.currentAttachment = new Attachment();
        this.manager = MMWDataManager.getInstance();
    }

    //Open a database connection
    public void open() throws SQLException {
        Log.d(TAG, "Attachment Adapter");
        this.database = this.manager.openDatabase();

    }


    //Close the database connection
    public void close() {
        this.manager.closeDatabase();
    }

    //Delete all records from the Attachment table
    public void emptyTable() {
        // A null where clause makes delete remove every row of the table.
        open();
        database.delete("job_attachments", null, null);
        close();
    }

    //Get a specific attachment by its local ID
    public Attachment getById(final String recordId) {
        // When no row matches, moveToFirst leaves the cursor with no current row, so reading a
        // column throws and cursorToAttachment's catch turns that into a null result.
        this.open();
        this.currentCursor = this.database.query("job_attachments",
                this.allColumns, "id = ?", new String[] {recordId}, null, null, null);
        this.currentCursor.moveToFirst();
        this.currentAttachment = this.cursorToAttachment(currentCursor);
        this.currentCursor.close();
        this.close();
        return currentAttachment;
    }

    //Get a specific attachment by its server ID
    public Attachment getByServerId(final String serverId) {
        // Same lookup as getById but on server_id; if several rows share the server id, only the
        // first one returned is used.
        open();
        currentCursor = database.query("job_attachments",
                allColumns, "server_id = ?", new String[] {serverId}, null, null, null);
        this.currentCursor.moveToFirst();
        currentAttachment = cursorToAttachment(currentCursor);
        currentCursor.close();
        close();
        return currentAttachment;
    }

    //get the attachments where there is a project id
    public ArrayList<ProjectAttachment> getProjectAttachments(final String projectIds) {


        // Null or empty input returns an empty list without opening the database.
        if (projectIds == null || projectIds.equals("")) {
            return new ArrayList<>();
        }
        else {

            String queryString;
            // A single trailing comma is dropped, so "12,15," becomes "12,15" before it is split.
            String noEndCommaString = projectIds.substring(projectIds.length()-1).equals(",") ?
                    projectIds.substring(0, projectIds.length()-1) : projectIds;

            open();

            String[] stringArray = noEndCommaString.split(",");
            String defaultQuery = "";
            String[] queryArgs = null;

            // With a single id the clause needs no parentheses and the id is the only argument.
            if (stringArray.length == 1) {
                queryString = "project_id = ?"
                        + " AND history_site_attachment= 0";
                queryArgs = new String[] {stringArray[0]};
            } else {
                // For "12,15" the loop builds "project_id = ? OR project_id = ? OR ", the last
                // four characters " OR " are cut, and the clause becomes "(project_id = ? OR
                // project_id = ?) AND history_site_attachment= 0", with the two ids bound in
                // order.
                for (int i = 0; i < stringArray.length; i++) {
                    defaultQuery = defaultQuery + "project_id = ? OR ";
                }
                queryArgs = stringArray;
                //parenthesised so the history filter applies to every project id
                queryString = "(" + defaultQuery.substring(0, defaultQuery.length() - 4 ) + ") AND "
                + "history_site_attachment= 0";
            }

            Log.d(TAG, "SQL query string for catalogue" + queryString);
            currentCursor = database.query(false, "job_attachments", allColumns,
                    queryString, queryArgs, null, null, null, null);
            ProjectAttachment attachment;
            ArrayList<ProjectAttachment> listPrAttachment = new ArrayList<>();

            // A new cursor starts before the first row, so moveToNext visits every row and the
            // loop ends at once on an empty result.
            while (currentCursor.moveToNext()) {
                attachment = cursorToProjectAttachment(currentCursor);
                listPrAttachment.add(attachment);
            }
            currentCursor.close();
            close();
            return listPrAttachment;
        }
    }

    /**
     * Returns the job's rows flagged history_site_attachment = 1; each row is built as a
     * ProjectAttachment but the list is typed as Attachment.
     */
    public ArrayList<Attachment> getHistoryAttachments(final String jobId) {
        String queryString = "job_id = ? AND history_site_attachment= 1";
        open();
        currentCursor = database.query(false, "job_attachments", allColumns, queryString,
                new String[] {String.valueOf(jobId)}, null, null, null, null);
        Attachment attachment;
        ArrayList<Attachment> attachmentList = new ArrayList<>();
        while( currentCursor.moveToNext() ) {
            attachment = cursorToProjectAttachment(currentCursor);
            attachmentList.add(attachment);
        }
        currentCursor.close();
        close();
        return attachmentList;
    }



    /**
     * The refresh flag chooses the write: true inserts a full new row, false updates the existing
     * row found by server id; either way the attachment carries lastDownloadDate.
     */
    public void newAttachment( String lastDownloadDate, Boolean refresh, Attachment attachment) {
        attachment.setLastDownloaded(lastDownloadDate);
        if(refresh) {
            insertAttachment(attachment);
        } else {
            updateAttachment(attachment);
        }
    }

    /**
     * Only last_downloaded and downloaded are written, for every row whose server_id matches; if
     * none matches, nothing changes and no row is inserted.
     */
    public void updateAttachment(final Attachment attachment) {
        open();
        ContentValues values = new ContentValues();
        values.put("last_downloaded", attachment.getLastDownloaded());
        values.put("downloaded", attachment.getDownloaded());
        database.update("job_attachments", values, "server_id"
                +" = ?", new String[] {String.valueOf(attachment.getServerId())});
        close();
    }

        //Insert a new attachment into db
        public void insertAttachment(final Attachment attachment) {
            open();
            // The leading null fills the id column. bindString rejects null, so each string getter
            // below must return a value or the insert throws; the finally block still ends the
            // transaction, clears the queue and closes.
            final SQLiteStatement statement   = database.compileStatement(
                    "INSERT INTO job_attachments VALUES (null,?,?,?,?,?,?,?,?,?,?);");
            database.beginTransaction();
            try {
                statement.clearBindings();
                statement.bindString(1, attachment.getServerId());
                statement.bindString(2, attachment.getFile());
                statement.bindString(3, attachment.getComment());
                statement.bindString(4, attachment.getCreatedAt());
                statement.bindString(5, attachment.getAttachmentUrl());
                statement.bindString(6, String.valueOf(attachment.getProjectId()));
                statement.bindString(7, String.valueOf(attachment.getJobId()));
                statement.bindLong(8, attachment.getIntHistoryAttachment());
                statement.bindLong(9, attachment.getIntDownloaded());
                statement.bindString(10, attachment.getLastDownloaded());
                statement.execute();

            // Reached only when execute succeeds; otherwise endTransaction in the finally block
            // rolls the insert back.
            database.setTransactionSuccessful();
            } finally {
            database.endTransaction();
            // A single insert also discards anything still waiting in the queue.
            attachmentQueue.clear();
            close();
            }
        }

    public void flushQueue()
    {
        // Writes every queued attachment now; batchInsertAttachments empties the queue afterwards.
        batchInsertAttachments();
    }

    public void batchInsertAttachments()
    {
        this.open();
        // One timestamp in yyyy-MM-dd HH:mm:ss form, using the default time zone, is stamped on
        // every queued row, so all rows of a batch share the same last_downloaded string.
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String lastDownloaded = dateFormat.format(date);

        final SQLiteStatement statement = database.compileStatement(
                "INSERT INTO job_attachments VALUES (null,?,?,?,?,?,?,?,?,?,?);");
        // All queued rows go into one transaction; with an empty queue the loop binds nothing and
        // an empty transaction is committed.
        database.beginTransaction();
        for(Attachment attach_queue : this.attachmentQueue)
        {
            statement.clearBindings();
            statement.bindString(1, attach_queue.getServerId());
            statement.bindString(2, attach_queue.getFile());
            statement.bindString(3, attach_queue.getComment());
            statement.bindString(4, attach_queue.getCreatedAt());
            statement.bindString(5, attach_queue.getAttachmentUrl());
            statement.bindString(6, String.valueOf(attach_queue.getProjectId()));
            statement.bindString(7, String.valueOf(attach_queue.getJobId()));
            statement.bindLong(8, attach_queue.getIntHistoryAttachment());
            statement.bindLong(9, attach_queue.getIntDownloaded());
            statement.bindString(10, lastDownloaded);
            statement.execute();
        }

        database.setTransactionSuccessful();
        database.endTransaction();
        close();
        this.attachmentQueue.clear();
    }

        //Delete a selected Attachment from the db
    public void deleteAttachment(final Attachment mAttachment) {
        // The server id is matched against the server_id column, with the database opened first.
        open();
        // Removes every row sharing that server id; the downloaded file on disk is left in place.
        database.delete("job_attachments", "server_id = ?", new String[] {mAttachment.getServerId()});
        close();
    }

        //Delete a job's attachment files from the device and its attachment records from the db
    public void deleteAttachments(final String jobId) {
        // The rows are read before the delete because their file names are needed to remove the
        // files.
        final String queryString = "SELECT * FROM job_attachments"
                + " WHERE job_id = ?";
        open();
        currentCursor = database.rawQuery(queryString, new String[] {jobId});
        Attachment attachment;
        ArrayList<Attachment> attachmentList = new ArrayList<>();
        while( currentCursor.moveToNext() ) {
            attachment = cursorToAttachment(currentCursor);
            attachmentList.add(attachment);
        }
        currentCursor.close();
        //delete the files
        for(Attachment attach : attachmentList){
            // The path is under the public downloads directory; a failed delete is ignored.
            File tmpAtch = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS),"MyMobileWorkers/" +
                    jobId + "/" + attach.getFile());
            tmpAtch.delete();
        }
        //All Attachment records with the matching job_id are removed from the db
        database.delete("job_attachments", "job_id = ?", new String[] {jobId});
        close();
    }

    /**
     * Removes a job's rows, and their files, whose last_downloaded differs from lastDownload. Rows
     * whose last_downloaded is NULL are not matched, because comparing NULL with <> in SQL is
     * never true.
     */
    public void deleteAttachmentsDiffLastDownloaded(final String lastDownload, final String jobId) {
        open();
        currentCursor = database.rawQuery("SELECT * FROM " +
                "job_attachments WHERE job_id"
                + " = ? " + "AND last_downloaded<> ?", new
                String[] {jobId, lastDownload});
        Attachment attachment;
        ArrayList<Attachment> attachmentList = new ArrayList<>();
        while( currentCursor.moveToNext() ) {
            attachment = cursorToAttachment(currentCursor);
            attachmentList.add(attachment);
        }
        currentCursor.close();
        //delete the files
        for(Attachment attach : attachmentList){
            File tmpAtch = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS),"MyMobileWorkers/" +
                    jobId + "/" + attach.getFile());
            tmpAtch.delete();
        }
        //The matching Attachment records are removed from the db
        database.delete("job_attachments", "job_id = ? AND last_downloaded<> ?", new
                String[] {jobId, lastDownload});
        close();
    }


    /**
     * Takes a comma-separated list of project ids and builds the same filter as
     * getProjectAttachments plus "last_downloaded <> ?". It then deletes the files and rows that
     * match; jobId plays no part in the filter.
     */
    public void deleteAttachProjectDiffLastDownloaded(final String lastDownload, final String jobId,
                                                      String projectId) {

        String defaultQuery = "";
        String queryString;

        if (projectId == null) {
            projectId = "";
        }
        // A null projectId becomes ""; only a trailing comma is cut, so "" stays as it is.
        String noEndCommaString = projectId.endsWith(",") ?
                projectId.substring(0, projectId.length() - 1) : projectId;

        // "".split(",") gives one empty string, so a null or empty projectId takes the single-id
        // branch and matches rows whose project_id is ''.
        String[] stringArray = noEndCommaString.split(",");

        open();
        if (stringArray.length == 1) {
            queryString = "project_id = ?"
                    + " AND history_site_attachment= 0";
        } else {
            for (int i = 0; i < stringArray.length; i++) {
                defaultQuery = defaultQuery + "project_id = ? OR ";

            }
            //parenthesised so the remaining filters apply to every project id
            queryString = "(" + defaultQuery.substring(0, defaultQuery.length() - 4) + ") AND "
                    + "history_site_attachment = 0";
        }
        // The last_downloaded test is appended after the project clause, so its argument must come
        // last.
        String defaultQueryString = queryString + " AND last_downloaded <> ?";
        // For "12,15" and a lastDownload value L, the arguments become {"12", "15", L}, matching
        // the placeholders from left to right.
        String[] queryArgs = new String[stringArray.length + 1];
        System.arraycopy(stringArray, 0, queryArgs, 0, stringArray.length);
        queryArgs[stringArray.length] = String.valueOf(lastDownload);
        String queryStr = "SELECT * FROM job_attachments WHERE " + defaultQueryString;
        // The delete reuses this same clause and argument array, so the rows whose files are
        // removed are exactly the rows that get deleted.
        currentCursor = database.rawQuery(queryStr, queryArgs);

        Attachment attachment;
        ArrayList<Attachment> attachmentList = new ArrayList<>();
        while( currentCursor.moveToNext() ) {
            attachment = cursorToAttachment(currentCursor);
            attachmentList.add(attachment);
        }
        currentCursor.close();
        //delete the files
        for(Attachment attach : attachmentList){
            // Project files are downloaded under project_attachments/<project id>, not the job id.
            File tmpAtch = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS),"MyMobileWorkers/project_attachments/" +
                    attach.getProjectId() + "/" + attach.getFile());
            tmpAtch.delete();
        }
        //The matching Attachment records are removed from the db
        database.delete("job_attachments", defaultQueryString, queryArgs);

        close();
    }






    //get the attachments where there is no project id
    public ArrayList<Attachment> getJobAttachments(final String jobId) {

        // Matches rows whose project_id column holds the literal text 'null'. The insert methods
        // store String.valueOf(getProjectId()), which gives that text when the id is a null
        // reference.
        String queryString = "job_id = ?"
                + " AND project_id = 'null' AND "
                + "history_site_attachment= 0";
        open();

        Log.d(TAG, "SQL query string for catalogue" + queryString);
        currentCursor = database.query(false, "job_attachments", allColumns,
                queryString, new String[] {jobId}, null, null, null, null);
        Attachment attachment;
        ArrayList<Attachment> listAttachment = new ArrayList<>();

        while(currentCursor.moveToNext()) {
            attachment = cursorToAttachment(currentCursor);
            listAttachment.add(attachment);
        }
        currentCursor.close();
        close();
        return listAttachment;
    }

    //Convert a Cursor object to a Attachment object
    private Attachment cursorToAttachment(Cursor cursor)
    {
        // Column 0 is read by position as the id, which holds for allColumns and for SELECT * only
        // if id is the table's first column. Any exception, such as reading with no current row,
        // returns null, and callers add that null to their lists unchanged.
        try {
            Attachment attachment = new Attachment();
            attachment.setId(cursor.getLong(0));
            attachment.setServerId(cursor.getString(cursor.getColumnIndex("server_id")));
            attachment.setFile(cursor.getString(cursor.getColumnIndex("file")));
            attachment.setComment(cursor.getString(cursor.getColumnIndex("comment")));
            attachment.setCreatedAt(cursor.getString(cursor.getColumnIndex("created_at")));
            attachment.setUrl(cursor.getString(cursor.getColumnIndex("attachment_url")));
            attachment.setLastDownloaded(cursor.getString(cursor.getColumnIndex("last_downloaded")));
            attachment.setJobId(cursor.getString(cursor.getColumnIndex("job_id")));
            attachment.setProjectId(cursor.getString(cursor.getColumnIndex("project_id")));
            attachment.setDownloaded(cursor.getInt(cursor.getColumnIndex("downloaded")));
            attachment.setHistoryAttachment(cursor.getInt(cursor.getColumnIndex("history_site_attachment")));
            return attachment;
        }
        catch(Exception ex) {
            return null;
        }
    }


    /**
     * Same mapping as cursorToAttachment but builds a ProjectAttachment; errors likewise return
     * null.
     */
    private ProjectAttachment cursorToProjectAttachment(Cursor cursor)
    {
        try {
            ProjectAttachment attachment = new ProjectAttachment();
            attachment.setId(cursor.getLong(0));
            attachment.setServerId(cursor.getString(cursor.getColumnIndex("server_id")));
            attachment.setFile(cursor.getString(cursor.getColumnIndex("file")));
            attachment.setComment(cursor.getString(cursor.getColumnIndex("comment")));
            attachment.setCreatedAt(cursor.getString(cursor.getColumnIndex("created_at")));
            attachment.setUrl(cursor.getString(cursor.getColumnIndex("attachment_url")));
            attachment.setLastDownloaded(cursor.getString(cursor.getColumnIndex("last_downloaded")));
            attachment.setJobId(cursor.getString(cursor.getColumnIndex("job_id")));
            attachment.setProjectId(cursor.getString(cursor.getColumnIndex("project_id")));
            attachment.setDownloaded(cursor.getInt(cursor.getColumnIndex("downloaded")));
            attachment.setHistoryAttachment(cursor.getInt(cursor.getColumnIndex("history_site_attachment")));
            return attachment;
        }
        catch(Exception ex) {
            return null;
        }
    }

}

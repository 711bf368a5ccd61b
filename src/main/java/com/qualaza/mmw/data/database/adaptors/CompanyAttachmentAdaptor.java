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

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/*
*    This class handles all SQL operations for the company attachments table
 */
public class CompanyAttachmentAdaptor {
    // Database fields
    private static final String TAG = "CompanyAttachmentAdaptr";
    private SQLiteDatabase database;
    private final MMWDataManager manager;
    private Cursor currentCursor;
    private long attachmentId;
    private Attachment currentAttachment;
    private ArrayList<Attachment> attachmentQueue;

    /**
     * The column order here is what cursorToAttachment relies on for index 0: "id" must stay
     * first, because that method reads the local id positionally and every other column by name.
     */
    private String[] allColumns = { "id",
            "server_id", "file",
            "comment", "created_at",
            "attachment_url", "mobileuser_owner",
            "company_id", "folder_id",
            "downloaded", "last_downloaded"
    };

    public CompanyAttachmentAdaptor(Context context) {
        this.attachmentId = 0;
        currentAttachment = new Attachment();
        attachmentQueue = new ArrayList<>();
        this.manager = MMWDataManager.getInstance();
    }

    /**
     *  Open the DB for transactions
     * @throws SQLException throws a SQL exception if there are any problems
     */
    public void open() throws SQLException {
        Log.d(TAG, "Company Attachment Adapter");
        database = manager.openDatabase();
    }

    /**
     *  Close the DB
     */
    public void close() {
        manager.closeDatabase();
    }

    /**
     * Empties the Company Attachments table
     */
    public void emptyTable() {
        this.open();
        database.execSQL("delete from company_attachments");
        this.close();
    }

    /**
     * Gets a single attachment from the attachment table by its local ID
     * @param id the local id
     * @return attachment object
     */
    public Attachment getById(String id){
        this.open();
        currentCursor = this.database.query("company_attachments",
                this.allColumns, "id = ?", new String[] {String.valueOf(id)},
                null, null, null);
        // moveToFirst is not checked, so when no row matches the cursor sits before the first row,
        // cursorToAttachment throws inside its own try, and the method returns null.
        currentCursor.moveToFirst();
        currentAttachment = cursorToAttachment(currentCursor);
        currentCursor.close();
        this.close();
        return this.currentAttachment;
    }

    /**
     * Gets a single attachment from the attachment table by Server ID
     * @param id the server side id
     * @return attachment object
     */
    public Attachment getByServerId(String id){
        this.open();
        currentCursor = this.database.query("company_attachments",
                this.allColumns, "server_id = ?", new String[] {String.valueOf(id)},
                null, null, null);
        // When no row has this server id, the result is null, the same as getById.
        currentCursor.moveToFirst();
        currentAttachment = cursorToAttachment(currentCursor);
        currentCursor.close();
        this.close();
        return this.currentAttachment;
    }

    /**
     *  Inserts the attachment if it is new, otherwise updates its information
     * @param attachment the attachment to be stored in the DB
     */
    public void newAttachment(String timestamp, Boolean fileDownloaded, Attachment attachment){
        // The timestamp is written onto the attachment before either branch, so both the insert
        // and the update store it as last_downloaded.
        attachment.setLastDownloaded(timestamp);
        Boolean hasId = hasAttachment(attachment.getServerId());

        // Insert the new attachment
        if (fileDownloaded && !hasId) {
            insertAttachment(attachment);
        } else {
            updateAttachment(attachment);
        }
    }

    /*
    *   Updates an existing row for an existing attachment
    */
    public void updateAttachment(Attachment attachment){
        try {
            ContentValues values = new ContentValues();

            // Update the fields with the updated values
            values.put("last_downloaded",
                    attachment.getLastDownloaded());

            values.put("downloaded",
                    attachment.getDownloaded());

            values.put("company_id",
                    attachment.getCompanyId());

            // A missing folder leaves the existing column value unchanged rather than clearing it.
            if (attachment.getFolderId() != null) {
                values.put("folder_id",
                        attachment.getFolderId());
            }

            this.open();

            // Initiate the update
            database.update("company_attachments",
                    values,
                    "server_id = ?",
                    new String[] {String.valueOf(attachment.getServerId())});
            // Any exception is swallowed, and in that case close is skipped too, so the manager's
            // open count is left unbalanced.
            this.close();
        }catch (Exception e){
        }
    }

    public void insertAttachment(Attachment attachment){
        try {
            this.open();
            database.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("server_id",
                    attachment.getServerId());
            values.put("file",
                    attachment.getFile());
            values.put("comment",
                    attachment.getComment());
            values.put("created_at",
                    attachment.getCreatedAt());
            values.put("attachment_url",
                    attachment.getAttachmentUrl());
            values.put("mobileuser_owner",
                    attachment.getMobileUserOwner());
            // String concatenation stores the ids as text. getFolderId never returns null (a
            // missing folder id reads as ""), so a general attachment is stored with "".
            values.put("company_id",
                    "" + attachment.getCompanyId());
            values.put("folder_id",
                    "" + attachment.getFolderId());
            values.put("downloaded",
                    attachment.getIntDownloaded());
            values.put("last_downloaded",
                    attachment.getLastDownloaded());

            // Insert row
            database.insertOrThrow(
                    "company_attachments",
                    null,
                    values);
            database.setTransactionSuccessful();
            database.endTransaction();
            // If insertOrThrow fails, for example on a constraint violation, execution jumps to
            // the empty catch. The transaction is never ended and the database is never closed.
            this.close();
        } catch(Exception e){

        }
    }

    /**
     * Writes every queued attachment in one transaction and empties the queue. Nothing in this
     * class adds to attachmentQueue, so with an empty queue this only opens and closes the
     * database.
     */
    public void flushQueue(){
        batchInsertAttachments();
    }

    public void batchInsertAttachments() {
        this.open();
        // All rows in one batch share a single local-time stamp, for example "2020-03-05
        // 14:07:09", which later drives deleteAttachmentsDiffLastDownloaded.
        String this_timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // The positional VALUES list must match the table's physical column order. The null lets
        // SQLite assign the id, and the ten placeholders follow allColumns after "id".
        String sql = "INSERT INTO company_attachments" +
                " VALUES (null,?,?,?,?,?,?,?,?,?,?);";
        SQLiteStatement statement = database.compileStatement(sql);
        database.beginTransaction();
        for (Attachment a : attachmentQueue) {
            statement.clearBindings();
            // bindString throws IllegalArgumentException on null, so every string field, the
            // folder id included, must be non-null for the batch to succeed.
            statement.bindString(1, a.getServerId());
            statement.bindString(2, a.getFile());
            statement.bindString(3, a.getComment());
            statement.bindString(4, a.getCreatedAt());
            statement.bindString(5, a.getAttachmentUrl());
            statement.bindString(6, a.getMobileUserOwner());
            statement.bindString(7, ""+a.getCompanyId());
            statement.bindString(8, a.getFolderId());
            // Queued rows are always stored as not downloaded.
            statement.bindLong(9, 0);
            statement.bindString(10, this_timestamp);
            statement.execute();
        }
        database.setTransactionSuccessful();
        database.endTransaction();
        attachmentQueue.clear();
        this.close();
    }

    /**
     * Removes every row whose last_downloaded differs from the given stamp, and deletes each row's
     * local file first. The stamp must therefore be the one written during the latest full sync,
     * or that sync's rows are lost too.
     */
    public void deleteAttachmentsDiffLastDownloaded(String lastDownloaded) {
        this.open();
        // Collect the stale attachments so their files can be deleted
        Cursor cursor = database.rawQuery("SELECT * FROM company_attachments WHERE last_downloaded<> ?",
                new String[] {lastDownloaded});
        ArrayList<Attachment> set1 = new ArrayList<>();

        while (cursor.moveToNext()) {
            set1.add(cursorToAttachment(cursor));
        }
        cursor.close();

        for (Attachment a : set1) {
            // The file lives under the public Downloads directory on external storage.
            File sd = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "MyMobileWorkers/company_attachments/" + a.getFile());
            com.qualaza.mmw.utils.Log.d(TAG, "delete file "+a.getFile());
            sd.delete();
        }

        // Initiate the delete based on last downloaded
        database.delete(
                "company_attachments",
                "last_downloaded <> ?",
                new String[] {lastDownloaded});
        this.close();
    }

    /**
     * Deletes the row whose server_id matches the attachment's server id.
     */
    public void deleteCompanyAttachment(Attachment attachment){
        this.open();
        // Initiate the delete
        database.delete("company_attachments",
                "server_id = ?", new String[] {String.valueOf(attachment.getServerId())});
        this.close();
    }

    /**
     * Gets all the attachments owned by a particular company.
     *
     * @return ArrayList of atachments
     */
    public ArrayList<Attachment> getCompanyAttachments(int companyId, String downloaded) {

        this.open();

        String sqlString = "company_id = '"
                + companyId + "'";

        com.qualaza.mmw.utils.Log.d(TAG, "SQL query string for catalogue" + sqlString);
        Cursor cursor = database.query(false,
                "company_attachments",
                this.allColumns, sqlString, null, null, null,
                null, null);

        ArrayList<Attachment> companyAttachments = new ArrayList<Attachment>();
        while (cursor.moveToNext()) {
            Attachment attachment = cursorToAttachment(cursor);
            companyAttachments.add(attachment);
        }

        cursor.close();
        this.close();

        return companyAttachments;
    }

    public ArrayList<Attachment> getCompanyAttachmentsByUser(String mUserId) {

        this.open();

        String sqlString = "mobileuser_owner = ?";

        com.qualaza.mmw.utils.Log.d(TAG, "SQL query string for catalogue" + sqlString);
        Cursor cursor = database.query(false,
                "company_attachments",
                this.allColumns, sqlString, new String[] {String.valueOf(mUserId)}, null, null,
                null, null);

        ArrayList<Attachment> companyAttachments = new ArrayList<Attachment>();
        while (cursor.moveToNext()) {
            Attachment attachment = cursorToAttachment(cursor);
            companyAttachments.add(attachment);
        }
        // The database is closed before the cursor here, the reverse of the other query methods.
        this.close();
        cursor.close();

        return companyAttachments;
    }

    /**
     * Gets all the attachments owned of the general company folder
     *
     * @return ArrayList of atachments
     */
    public ArrayList<Attachment> getCompanyGeneralAttachments(int companyId) {

        this.open();

        String sqlString = "company_id = '"
                + companyId + "'";

        com.qualaza.mmw.utils.Log.d(TAG, "SQL query string for catalogue" + sqlString);
        Cursor cursor = database.query(false,
                "company_attachments",
                this.allColumns, sqlString, null, null, null,
                null, null);

        ArrayList<Attachment> companyAttachments = new ArrayList<Attachment>();
        while (cursor.moveToNext()) {
            Attachment attachment = cursorToAttachment(cursor);
            if (attachment.getFolderId() != null) {
                if (attachment.getFolderId().equals("")){
                    companyAttachments.add(attachment);
                }
            }
        }

        cursor.close();
        this.close();

        return companyAttachments;
    }

    /**
     * Gets all the attachments of a particular company folder
     *
     * @return ArrayList of atachments
     */
    public ArrayList<Attachment> getCompanyFolderAttachments(int companyId, int folderId) {

        this.open();

        // Both ids are ints, so building the filter by concatenation cannot inject SQL text. The
        // quotes make SQLite compare them as text against the stored columns.
        String sqlString = "company_id = '"
                + companyId + "' AND folder_id = '"
                + folderId + "'";

        com.qualaza.mmw.utils.Log.d(TAG, "SQL query string for catalogue" + sqlString);
        Cursor cursor = database.query(
                false,
                "company_attachments",
                this.allColumns, sqlString, null, null, null,
                null, null);

        ArrayList<Attachment> companyAttachments = new ArrayList<Attachment>();
        while (cursor.moveToNext()) {
            Attachment attachment = cursorToAttachment(cursor);
            companyAttachments.add(attachment);
        }

        cursor.close();
        this.close();

        return companyAttachments;
    }

    /**
     * Builds an Attachment from the current cursor row
     *
     * @param cursor
     * @return Returns an Attachment
     */
    private Attachment cursorToAttachment(Cursor cursor) {
        try {
            Attachment attachment = new Attachment();
            long id = cursor.getLong(0);
            attachment.setId(id);
            String serverId = cursor.getString(cursor.getColumnIndex("server_id"));
            attachment.setServerId(serverId);
            String file = cursor.getString(cursor.getColumnIndex("file"));
            attachment.setFile(file);
            String comment = cursor.getString(cursor.getColumnIndex("comment"));
            attachment.setComment(comment);
            String createdAt = cursor.getString(cursor.getColumnIndex("created_at"));
            attachment.setCreatedAt(createdAt);
            String url = cursor.getString(cursor.getColumnIndex("attachment_url"));
            attachment.setUrl(url);
            String muser = cursor.getString(cursor.getColumnIndex("mobileuser_owner"));
            attachment.setMobileUserOwner(muser);
            String timestamp = cursor.getString(cursor.getColumnIndex("last_downloaded"));
            attachment.setLastDownloaded(timestamp);
            int companyId = cursor.getInt(cursor.getColumnIndex("company_id"));
            attachment.setCompanyId(companyId);
            String folderId = cursor.getString(cursor.getColumnIndex("folder_id"));
            attachment.setFolderId(folderId);
            int downloaded = cursor.getInt(cursor.getColumnIndex("downloaded"));
            attachment.setDownloaded(downloaded);

            return attachment;
        } catch (Exception e) {
        }

        // Return null if there was an error
        return null;
    }

    /**
     * Checks whether the company_attachments table is empty
     *
     * @return Returns true if the table is empty
     */
    public Boolean isCompanyAttachmentsEmpty(){
        Boolean status = false;

        // Get a reference for the database
        this.open();

        Cursor cursor = database.rawQuery(
                "SELECT COUNT(*) FROM company_attachments", null);

        // Check whether the table has any rows
        if (cursor != null) {
            cursor.moveToFirst();
            // COUNT(*) always yields exactly one row, so moveToFirst succeeds whenever the cursor
            // is non-null. The cursor is never closed.
            if (cursor.getInt(0) == 0) {
                status = true;
            }
        }
        this.close();
        return status;
    }

    /*
    *   Gets the count of the rows
    */
    public int countItems(){
        // Get a reference for the database
        this.open();
        Cursor cursor = database.rawQuery(
                "SELECT COUNT(*) FROM company_attachments", null);

        if (cursor != null) {
            cursor.moveToFirst();
            // The database is closed before the count is read. This works only if the cursor's
            // window is still readable after the manager closes the database. The cursor itself is
            // never closed.
            this.close();
            return cursor.getInt(0);
        }
        this.close();
        return 0;
    }

    /*
    *   Returns true when an attachment with the given server id already exists
     */
    public boolean hasAttachment(String attachmentName) {
        // Get a reference for the database
        this.open();

        // filter by server id
        String sqlString = "SELECT * FROM company_attachments WHERE server_id = ?";

        Cursor cursor = database.rawQuery(sqlString, new String[] {String.valueOf(attachmentName)});

        // Check whether the attachment exists in table
        if (cursor.moveToFirst()) {
            this.close();
            return true;
        }
        this.close();

        return false;
    }

}

/*
 * Keeps company attachment folders in the company_attachment_folder table: it inserts a folder, or
 * updates name, notes and order when its server id already exists, and lists a company's folders.
 * Each public method opens the database through the MMWDataManager singleton and closes it before
 * returning. insertAttachment calls getByServerId, which opens and closes again inside
 * insertAttachment's own open.
 */
package com.qualaza.mmw.data.database.adaptors;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.qualaza.mmw.data.database.MMWDataManager;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.attachments.Folder;

import java.util.ArrayList;

/**
 * Helper class to hold an active database connection for the company attachment folders
 *
 */


public class AttachmentFolderAdaptor {

    private SQLiteDatabase database;
    private long recordId;
    private Cursor currentCursor;

    //Class tag
    private static final String TAG = "AttachmentFolderAdaptor";
    //Create a low-level DB mgmt object
    private final MMWDataManager manager;
    /**
     * company_id is not among these columns, so folders read back do not carry their company. The
     * insert binds server_id, folder_key, name, notes, order_position and then company_id after
     * the null id.
     */
    private String[] allColumns = {"id",
            "server_id",
            "folder_key",
            "name",
            "notes",
            "order_position"
    };

    /**
     * Cleared after each new folder insert.
     */
    private ArrayList<Folder> attachmentFolderQueue;

    public AttachmentFolderAdaptor(final Context context)
    {
        this.attachmentFolderQueue = new ArrayList<>();
        this.manager = MMWDataManager.getInstance();
    }

    //Open a database connection
    public void open() throws SQLException {
        Log.d(TAG, "AttachmentFolder Adapter");
        this.database = this.manager.openDatabase();

    }


    //Close the database connection
    public void close() {
        this.manager.closeDatabase();
    }

    //Delete all records from the Attachment Folder table
    public void emptyTable() {
        open();
        String clear_attachmentfolder = "delete from company_attachment_folder";
        // A DELETE with no WHERE removes every folder row.
        database.execSQL(clear_attachmentfolder);
        close();
    }

    public void insertAttachment(final Folder folder, final String company_id) {

        open();
        // The existence check on server id decides between updating the stored row and inserting a
        // new one.
        if (getByServerId(String.valueOf(folder.getFolderId()))) {
            //update the attachment folder name, notes and order position
            ContentValues values = new ContentValues();
            values.put("name", folder.getName());
            values.put("notes", folder.getNotes());
            values.put("order_position", folder.getOrderPosition());
            // The numeric folder id is joined straight into the where clause, e.g. id 42 gives
            // "server_id=42", so no argument array is passed.
            database.update("company_attachment_folder", values, "server_id="
                    +folder.getFolderId(), null);
        } else {
            // bindString rejects null, so the folder key, name and notes must be non-null or
            // execute throws before the transaction is marked successful.
            final SQLiteStatement statement    = database.compileStatement(
                    "INSERT INTO company_attachment_folder VALUES (null,?,?,?,?,?,?);");
            database.beginTransaction();
            statement.clearBindings();
            statement.bindLong(1, folder.getFolderId());
            statement.bindString(2, folder.getFolderKey());
            statement.bindString(3, folder.getName());
            statement.bindString(4, folder.getNotes());
            statement.bindLong(5, folder.getOrderPosition());
            statement.bindString(6, company_id);
            statement.execute();
            database.setTransactionSuccessful();
            database.endTransaction();

            close();
            attachmentFolderQueue.clear();

        }
    }

    public ArrayList<Folder> getFoldersByCompanyId(final int companyId) {
        open();
        // The int id is joined into the clause, e.g. 7 gives "company_id = 7".
        String queryString = "company_id = "
                + companyId;
        currentCursor = database.query(false, "company_attachment_folder",
                allColumns, queryString, null, null, null, null, null);

        Folder folder;
        ArrayList<Folder> listFolder = new ArrayList<>();
        while( currentCursor.moveToNext() ) {
            folder = cursorToFolder(currentCursor);
            listFolder.add(folder);
        }
        currentCursor.close();
        close();
        return listFolder;
    }

    /**
     * The local id column is not mapped; the folder id comes from server_id. Any exception returns
     * null.
     */
    private Folder cursorToFolder(Cursor cursor) {
        try {
            Folder folder = new Folder();
            folder.setFolderId(cursor.getInt(cursor.getColumnIndex(
                    "server_id")));
            folder.setFolderKey(cursor.getString(cursor.getColumnIndex(
                    "folder_key")));
            folder.setNotes(cursor.getString(cursor.getColumnIndex(
                    "notes")));
            folder.setName(cursor.getString(cursor.getColumnIndex(
                    "name")));
            folder.setOrderPosition(cursor.getInt(cursor.getColumnIndex(
                    "order_position")));
            return folder;
        }
        catch(Exception ex) {
            return null;
        }
    }

    /**
     * Returns true when at least one row has this server id; moveToFirst returns false on an empty
     * cursor.
     */
    public Boolean getByServerId(final String serverId) {
        open();
        currentCursor = database.query("company_attachment_folder", allColumns, "server_id = ?",
                new String[] {serverId}, null, null, null);
        currentCursor.moveToFirst();
        if (currentCursor.moveToFirst()) {
            currentCursor.close();
            close();
            return true;
        } else {
            currentCursor.close();
            close();
            return false;
        }
    }


}

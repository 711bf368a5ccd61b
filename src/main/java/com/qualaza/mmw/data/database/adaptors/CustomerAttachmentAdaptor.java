/*
 * Keeps customer_attachments rows in step with attachment files on the device. Most methods call
 * open() on the shared MMWDataManager database, work, and call close(); deleteAttachments uses the
 * handle left by an earlier open(). newAttachment stamps an attachment with a last-downloaded
 * value and either inserts it or updates the row with the same server id.
 * deleteAttachmentsDiffLastDownloaded later drops the rows and files for a job and customer whose
 * stamp differs, so attachments not re-stamped in that pass are removed. Rows are mapped back
 * through cursorToAttachment, which returns null when there is no current row.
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

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Data-access layer over "customer_attachments"; files live under
 * Downloads/MyMobileWorkers/customer_attachments/<customer id>/.
 */
public class CustomerAttachmentAdaptor {

	// Database fields
	private SQLiteDatabase database;
	/**
	 * Pending rows for batchInsertAttachments; both that method and insertAttachment empty it.
	 */
	private ArrayList<Attachment> attachmentQueue;
	private final MMWDataManager manager;
	private long attachmentId;
	private Cursor lastCursor;
	private final static String TAG = "CompanyAttachmentAdaptr";
	/**
	 * "id" is first so cursorToAttachment reads the local id at index 0; the other fields are
	 * found by name.
	 */
	private String[] allColumns =
			{
					"id",
					"server_id",
					"file",
					"comment",
					"created_at",
					"attachment_url",
					"customer_id",
					"job_id",
					"downloaded",
					"last_downloaded"
			};

	private Attachment lastAttachment = new Attachment();

	public CustomerAttachmentAdaptor(Context context) {

		attachmentQueue = new ArrayList<>();

		this.manager = MMWDataManager.getInstance();
	}

	public void open() throws SQLException {

		Log.d(TAG,"Customer Attachment Adapter");
		database = this.manager.openDatabase();
	}

	public void close() {

		this.manager.closeDatabase();
	}

	public void emptyTable() {

		this.open();

		database.delete("customer_attachments", null, null);

		this.close();
	}

	public Attachment getById(String passedId) {

		this.open();

		// Returns the first matching row, or null through cursorToAttachment when none matches.
		lastCursor = database.query("customer_attachments", allColumns, "id" + " = ?", new String[] {passedId}, null, null, null);

		lastCursor.moveToFirst();

		lastAttachment = cursorToAttachment(lastCursor);

		lastCursor.close();

		this.close();

		return lastAttachment;
	}

	public Attachment getByServerId(String customerServerId) {

		this.open();

		lastCursor = database.query("customer_attachments", allColumns, "server_id" + " = ?", new String[] {customerServerId}, null, null, null);

		lastCursor.moveToFirst();

		lastAttachment = cursorToAttachment(lastCursor);

		lastCursor.close();

		this.close();

		return lastAttachment;
	}

	/**
	 * Only the first matching row is returned, even when the customer has several attachments.
	 */
	public Attachment getByCustomerId(String customerId) {

		this.open();

		lastCursor = database.query("customer_attachments", allColumns, "customer_id" + " = ?", new String[] {customerId}, null, null, null);

		lastCursor.moveToFirst();

		lastAttachment = cursorToAttachment(lastCursor);

		lastCursor.close();

		this.close();

		return lastAttachment;

	}

	/**
	 * The stamp is set on the object before the branch, so both the insert and the update store
	 * it.
	 */
	public void newAttachment(String formattedTimeStamp, Boolean isNewAttachment, Attachment attachment) {

		attachment.setLastDownloaded(formattedTimeStamp);

		// insert new attachments, update existing ones
		if (isNewAttachment)
		{
			insertAttachment(attachment);
		}
		else
		{
			updateCustomerAttachment(attachment);
		}
	}

	public void updateCustomerAttachment( Attachment passedAttachment )
	{
		this.open();

		ContentValues values = new ContentValues();
		values.put("last_downloaded", passedAttachment.getLastDownloaded());
		values.put("downloaded", passedAttachment.getDownloaded());

		// Start updating database
		database.update	("customer_attachments",
				values,
				"server_id" + " = ?",
				new String[] {passedAttachment.getServerId()});

		this.close();
	}

	public void insertAttachment( Attachment passedAttachment )
	{
		this.open();

		// Insert using a compiled statement instead of ContentValues
		final String sql = "INSERT INTO " + "customer_attachments" + " " + "VALUES (" +
				// Null is for ID field
				"null" + "," +
				"?" + "," +
				"?" + "," +
				"?" + "," +
				"?" + "," +
				"?" + "," +
				"?" + "," +
				"?" + "," +
				"?" + "," +
				"?" +
				");";

		SQLiteStatement statement = database.compileStatement(sql);

		// If binding or execute throws, setTransactionSuccessful is skipped, so the insert rolls
		// back. The finally block still ends the transaction and releases the statement and the
		// database handle.
		database.beginTransaction();
		try {

		statement.clearBindings();

		statement.bindString(1, passedAttachment.getServerId());
		statement.bindString(2, passedAttachment.getFile());
		statement.bindString(3, passedAttachment.getComment());
		statement.bindString(4, passedAttachment.getCreatedAt());
		statement.bindString(5, passedAttachment.getAttachmentUrl());
		// String concatenation turns the id into text; a null id would be stored as the text
		// "null".
		statement.bindString(6, "" + passedAttachment.getCustomerId());
		statement.bindString(7, "" + passedAttachment.getJobId());
		statement.bindLong(8, passedAttachment.getIntDownloaded());
		statement.bindString(9, passedAttachment.getLastDownloaded());

		statement.execute();

		database.setTransactionSuccessful();
		} finally {
		database.endTransaction();
		statement.close();

		// Entries waiting in attachmentQueue are discarded here as well as after a batch insert.
		attachmentQueue.clear();

		this.close();
		}
	}



	public void flushQueue()
	{
		batchInsertAttachments();
	}


	public void batchInsertAttachments( )
	{
		// The timestamp is taken once before the loop, so every row in the batch gets the same
		// last_downloaded text. It uses the device's default time zone, in the 19-character
		// yyyy-MM-dd HH:mm:ss form.
		String format = "yyyy-MM-dd HH:mm:ss";

		// Timestamp format for last_downloaded
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Date date = new Date();

		// Setting Format the current date String
		String currentDate = sdf.format(date);

		this.open();

		final String sql = "INSERT INTO " + "customer_attachments" + " " + "VALUES (" +
				"null" + "," +
				"?" + "," +
				"?" + "," +
				"?" + "," +
				"?" + "," +
				"?" + "," +
				"?" + "," +
				"?" + "," +
				"?" + "," +
				"?" +
				");";

		SQLiteStatement statement = database.compileStatement(sql);

		database.beginTransaction();

		for (Attachment data : attachmentQueue)
		{
			statement.clearBindings();

			statement.bindString(1, data.getServerId());
			statement.bindString(2, data.getFile());
			statement.bindString(3, data.getComment());
			statement.bindString(4, data.getCreatedAt());
			statement.bindString(5, data.getAttachmentUrl());
			statement.bindString(6, "" + data.getCustomerId());
			statement.bindString(7, "" + data.getJobId());
			statement.bindLong(8, data.getIntDownloaded());
			// The batch time is bound here instead of each attachment's own getLastDownloaded
			// value.
			statement.bindString(9, currentDate);


			statement.execute();
		}

		database.setTransactionSuccessful();
		database.endTransaction();

		attachmentQueue.clear();

		this.close();
	}

	public void deleteAttachments(String Customer1ID, String Customer2ID) {
		// check for multiple associations
		boolean twoCustomers = Customer1ID != null && !Customer1ID.equals("") && Customer2ID != null && !Customer2ID.equals("");
		String customerQuery = null;
		String[] customerArgs;
		if (twoCustomers) {
			customerQuery = "SELECT * FROM customer_attachments WHERE customer_id = ? OR customer_id = ?";
			customerArgs = new String[] {Customer1ID, Customer2ID};
			} else {
			customerQuery = "SELECT * FROM customer_attachments WHERE customer_id = ?";
			customerArgs = new String[] {Customer1ID};
			}

		// Uses the database handle from an earlier open(); this method does no open() or close().
		Cursor cc = database.rawQuery(customerQuery, customerArgs);

		ArrayList<Attachment> attachmentList = new ArrayList<>();

		// File names are collected and the cursor is closed before anything is deleted, so the
		// names are still readable.
		while (cc.moveToNext()) {
			attachmentList.add(cursorToAttachment(cc));
		}

		cc.close();

		for (Attachment attach : attachmentList ) {
			File fdelete = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "MyMobileWorkers/customer_attachments/" +  Customer1ID + "/" + attach.getFile());
			// File.delete returns false instead of throwing when the file is missing, and that
			// result is ignored.
			fdelete.delete();
		}

		// Rows are removed only after the files, using the same customer filter as the select
		// above.
		if (twoCustomers) {
			customerQuery = "customer_id" + " = ? OR " + "customer_id" + " = ?";
			database.delete("customer_attachments", customerQuery, new String[] {Customer1ID, Customer2ID});
		} else {
			database.delete("customer_attachments", "customer_id" + " = ?", new String[] {Customer1ID});
		}

	}


	public void deleteAttachment(Attachment attachment) {

		this.open();
		// String.valueOf turns a null server id into the text "null" rather than passing null.
		database.delete("customer_attachments", "server_id" + " = ?", new String[] {String.valueOf(attachment.getServerId())});
		this.close();
	}

	public void deleteAttachmentsDiffLastDownloaded(String lastDownloaded, String job, String customer)
	{
		this.open();

		// get all job attachments not equal to the last downloaded
		Cursor cc2 = database.rawQuery("SELECT * FROM customer_attachments WHERE job_id = ? AND customer_id = ? AND last_downloaded<> ?", new String[] {job, customer, lastDownloaded});

		ArrayList<Attachment> attachmentList = new ArrayList<>();

		while (cc2.moveToNext()) {
			attachmentList.add(cursorToAttachment(cc2));
		}

		cc2.close();

		// delete each attachment file on device
		for (Attachment attach : attachmentList ) {
			File fdelete = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "MyMobileWorkers/customer_attachments/" + customer + "/" + attach.getFile());

			fdelete.delete();
		}

		// now delete the db entries
		database.execSQL("DELETE FROM customer_attachments WHERE job_id = ? AND customer_id = ? AND last_downloaded<> ?", new String[] {job, customer, lastDownloaded});

		this.close();
	}

	// db get functions

	public ArrayList<Attachment> getCustomerAttachments(String customerID) {

		// "12,34" splits into two ids searched with OR; "12" searches one. "12,34,56" has length
		// 3, so only "12" is used.
		String[] splitCustomerID = customerID.split(",");

		this.open();

		String attachmentSearchString;
		String[] attachmentSearchArgs;

		if (splitCustomerID.length == 2)
		{
			// there are 2 customer IDs, so search for both

			attachmentSearchString = "customer_id" + " = ?" + " OR " + "customer_id" + " = ?";
			attachmentSearchArgs = new String[] {splitCustomerID[0], splitCustomerID[1]};
		}
		else
		{
			attachmentSearchString = "customer_id" + " = ?";
			attachmentSearchArgs = new String[] {splitCustomerID[0]};
		}

		Log.d(TAG,"SQL query string for catalogue" + attachmentSearchString);
		// No ORDER BY is given, so the order of the returned attachments is not fixed.
		Cursor cursor = database.query(false, "customer_attachments", allColumns, attachmentSearchString, attachmentSearchArgs, null, null, null, null);
		ArrayList<Attachment> attachmentList = new ArrayList<>();

		while (cursor.moveToNext()) {
			attachmentList.add(cursorToAttachment(cursor));
		}

		cursor.close();

		this.close();

		return attachmentList;

	}


	/**
	 * Needs a cursor on a current row; any exception, such as an empty cursor or an absent column,
	 * yields null.
	 */
	private Attachment cursorToAttachment(Cursor cursor) {

		try
		{
			Attachment received = new Attachment();

			received.setId(cursor.getLong(0));
			received.setServerId(cursor.getString(cursor.getColumnIndex("server_id")));
			received.setFile(cursor.getString(cursor.getColumnIndex("file")));
			received.setComment(cursor.getString(cursor.getColumnIndex("comment")));
			received.setCreatedAt(cursor.getString(cursor.getColumnIndex("created_at")));
			received.setUrl(cursor.getString(cursor.getColumnIndex("attachment_url")));
			received.setLastDownloaded(cursor.getString(cursor.getColumnIndex("last_downloaded")));
			received.setJobId(cursor.getString(cursor.getColumnIndex("job_id")));
			received.setCustomerId(cursor.getString(cursor.getColumnIndex("customer_id")));
			// The downloaded flag is read back as an int, matching the bindLong used when
			// inserting.
			received.setDownloaded(cursor.getInt(cursor.getColumnIndex("downloaded")));

			return received;
		}

		catch (Exception e)
		{
			return null;
		}

	}


}

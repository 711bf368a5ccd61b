/*
 * Creates and migrates the SQLite file resq.db, which holds a single table, q1, with columns for
 * request and response data, send counts, upload paths, job and form ids, and video state.
 * SQLiteOpenHelper calls onCreate for a new file and onUpgrade when the stored version is below
 * the requested one. onUpgrade applies one set of ALTER statements per version step. Q1_MAP lists
 * every column name.
 */
package com.qualaza.mmw.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ResqSqLiteOpenHelper extends SQLiteOpenHelper {

	public static final String DATABASE_NAME = "resq.db";
	/**
	 * Raising this version runs onUpgrade on existing databases. Each new version needs a matching
	 * case there and the same column added in onCreate, because new databases never run onUpgrade.
	 */
	private static final int DATABASE_VERSION = 8;

	/**
	 * Set only by the single-argument constructor; the four-argument constructor leaves it null.
	 */
	private Context context;

	/** Table Names of Database */
	public static final String Q1_TABLE_NAME = "q1";
	/** Commons Fields */
	public static final String ID = "_id";
	public static final String CREATED_AT = "created_at";
	public static final String UPDATED_AT = "updated_at";

	/** Q1 Table Fields */
	public static final String URL = "url";
	public static final String PARAMS = "params";
	public static final String MIME = "mime";
	public static final String RESPONSE = "response";
	public static final String RESPONSE_CODE = "response_code";
	public static final String STATUS = "status";
	public static final String SEND_COUNTER = "send_counter";

	public static final String AWSUPLOAD = "aws_upload";
	public static final String AWSFILEPATH = "aws_filepath";
	public static final String DEVICEFILE = "device_filepath";
	public static final String ERROR_RESPONSE = "error_response";
	public static final String PROCESSING = "currently_processing";
	public static final String JOB_ID = "job_id";
	public static final String FORM_ID = "form_id";
	public static final String FORM_UUID = "form_uuid";

	public static final String UPLOAD_DATA_SENT = "upload_data_sent";

	public static final String VIDEO_COMPRESSED = "video_compressed";

	public static final String NEWVIDEOFILE = "new_video_filepath";

	/**
	 * Lists all 21 q1 columns, the same set that onCreate declares but in a different order, so it
	 * can serve as a full projection.
	 */
	public static final String[] Q1_MAP = new String[] { ID, URL, PARAMS,
			MIME, RESPONSE, RESPONSE_CODE, STATUS, SEND_COUNTER, CREATED_AT,
			UPDATED_AT, AWSUPLOAD, AWSFILEPATH, DEVICEFILE, ERROR_RESPONSE, PROCESSING, JOB_ID,
			FORM_ID, FORM_UUID, UPLOAD_DATA_SENT,VIDEO_COMPRESSED, NEWVIDEOFILE };

	/**
	 * SQLite requires a non-null default when adding a NOT NULL column to a table that may already
	 * have rows, which is why each migrated text column gets default '0'.
	 */
	private static final String UPDATE_AWSUPUPLOAD_COLUMNS = "ALTER TABLE "
			+ Q1_TABLE_NAME + " add column " + AWSUPLOAD
			+ "  text not null default '0'";

	private static final String UPDATE_AWSFILEPATH_COLUMNS = "ALTER TABLE "
			+ Q1_TABLE_NAME + " add column " + AWSFILEPATH
			+ "  text not null default '0'";

	private static final String UPDATE_DEVICEFILEPATH_COLUMNS = "ALTER TABLE " + Q1_TABLE_NAME
			+ " add column " + DEVICEFILE + "  text not null default '0'";

	private static final String UPDATE_ERROR_COLUMN = "ALTER TABLE " + Q1_TABLE_NAME
			+ " add column " + ERROR_RESPONSE + "  text not null default '0'";

	private static final String UPDATE_PROCESING_COLUMN = "ALTER TABLE " + Q1_TABLE_NAME
			+ " add column " + PROCESSING + "  text not null default '0'";

	private static final String UPDATE_JOB_ID_ONLY = "ALTER TABLE " + Q1_TABLE_NAME
			+ " add column " + JOB_ID + " integer not null default 0";

	private static final String UPDATE_FORM_ID_ONLY = "ALTER TABLE " + Q1_TABLE_NAME
			+ " add column " + FORM_ID + " integer not null default 0";

	/**
	 * form_uuid is added as nullable with no default, so existing rows get NULL in it.
	 */
	private static final String UPDATE_FORM_UUID_ONLY = "ALTER TABLE " + Q1_TABLE_NAME
			+ " add column " + FORM_UUID + " VARCHAR(255)";

	private static final String UPDATE_UPLOAD_DATA_SENT_COLUMN = "ALTER TABLE " + Q1_TABLE_NAME
			+ " add column " + UPLOAD_DATA_SENT + "  text not null default '0'";

	private static final String UPDATE_VIDEO_COMPRESSED_COLUMN = "ALTER TABLE " + Q1_TABLE_NAME
			+ " add column " + VIDEO_COMPRESSED + "  text not null default '0'";

	private static final String UPDATE_NEW_VIDEO_FILE_COLUMN = "ALTER TABLE " + Q1_TABLE_NAME
			+ " add column " + NEWVIDEOFILE + "  text not null default '0'";

	/**
	 * The caller's name and version decide which file and schema version are opened.
	 */
	public ResqSqLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * Opens resq.db at DATABASE_VERSION with the default cursor factory.
	 */
	public ResqSqLiteOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// On a new database several columns, such as aws_upload and currently_processing, are
		// nullable with no default, while migration adds them as not null default '0'. A column's
		// nullability therefore depends on how the database was created.
		db.execSQL("CREATE TABLE " + Q1_TABLE_NAME + " ("
				+ ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
				URL + " LONGTEXT," +
				PARAMS + " LONGTEXT," +
				MIME + " LONGTEXT," +
				RESPONSE + " LONGTEXT," +
				RESPONSE_CODE + " VARCHAR(255)," +
				STATUS + " VARCHAR(255)," +
				SEND_COUNTER + " INTEGER DEFAULT 0," +
				AWSUPLOAD + " VARCHAR(255)," +
				AWSFILEPATH + " LONGTEXT," +
				DEVICEFILE + " LONGTEXT," +
				ERROR_RESPONSE + " LONGTEXT," +
				PROCESSING + " VARCHAR(255)," +
				JOB_ID + " INTEGER DEFAULT 0," +
				FORM_ID + " INTEGER DEFAULT 0," +
				FORM_UUID + " VARCHAR(255),"+
				CREATED_AT + " DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP," +
				UPDATED_AT + " DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP," +
				UPLOAD_DATA_SENT + " VARCHAR(255)," +
				VIDEO_COMPRESSED + "  text not null default '0'," +
				NEWVIDEOFILE + " LONGTEXT" +
				");");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Example: going from version 5 to 8 runs cases 6, 7 and 8 in that order, adding
		// upload_data_sent, video_compressed and new_video_filepath. Versions with no case do
		// nothing.
		for (int version = oldVersion + 1; version <= newVersion; version++) {
			// Apply every migration step between the old and the new version.
			switch (version) {
				// Cases are listed out of numeric order, but the loop, not the switch, sets the
				// order of execution. Each case ends with break, so a step runs only its own
				// statements.
				case 3:
					db.execSQL(UPDATE_AWSUPUPLOAD_COLUMNS);
					db.execSQL(UPDATE_AWSFILEPATH_COLUMNS);
					db.execSQL(UPDATE_DEVICEFILEPATH_COLUMNS);
					db.execSQL(UPDATE_ERROR_COLUMN);
					db.execSQL(UPDATE_PROCESING_COLUMN);
					break;
				case 2:
					db.execSQL(UPDATE_JOB_ID_ONLY);
					break;
				case 4:
					db.execSQL(UPDATE_FORM_ID_ONLY);
					break;
				case 5:
					db.execSQL(UPDATE_FORM_UUID_ONLY);
					break;
				case 6:
					db.execSQL(UPDATE_UPLOAD_DATA_SENT_COLUMN);
					break;
				case 7:
					db.execSQL(UPDATE_VIDEO_COMPRESSED_COLUMN);
					break;
				case 8:
					db.execSQL(UPDATE_NEW_VIDEO_FILE_COLUMN);
					break;
			}
		}
	}
}

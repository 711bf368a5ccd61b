/*
 * Creates and migrates the app's local SQLite database file mmw.db, which holds catalogue items,
 * attachments and their folders, workflow templates and their JSON, customers, customer contacts
 * and custom lists. The public table and column name constants let other classes build queries
 * against the same names, and onCreate and onUpgrade build their schema statements from them.
 * onCreate builds the full version-25 schema on a new database in one pass, including tables whose
 * statements live in MMWServerDBSubworkflows, FormWorkflowFormTemplate and FormWorkflowForms.
 * onUpgrade replays each version step after the stored version, in order, and uses isColumnExists
 * so that an ALTER adding a column is skipped when that column is already there.
 */
package com.qualaza.mmw.data.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.pixplicity.easyprefs.library.Prefs;

public class MMWMySqLiteOpenHelper extends SQLiteOpenHelper {

	private Context context;

	/**
	 * Table name constants are public so that data-access code and the schema statements below
	 * resolve to the same SQL names.
	 */
	public static final String TABLE_CATALOGUE = "catalogue_items";

	public static final String TABLE_CUSTOMER_CONTACTS = "customer_contacts";
	public static final String TABLE_CUSTOMER = "customers";
	public static final String TABLE_CATALOGUE_COMPANY_ATTACHMENT_FOLDER = "company_attachment_folder";
	public static final String TABLE_CATALOGUE_COMPANY_ATTACHMENTS = "company_attachments";
	public static final String TABLE_CATALOGUE_CUSTOMER_ATTACHMENTS = "customer_attachments";
	public static final String TABLE_CATALOGUE_JOB_ATTACHMENTS = "job_attachments";
	public static final String TABLE_WORKFLOW_TEMPLATE_JSON = "workflow_templates_json";
	public static final String TABLE_WORKFLOW_TEMPLATES = "workflow_templates";

	public static final String TABLE_CUSTOM_LISTS = "custom_lists";
	public static final String TABLE_CUSTOM_LIST_ITEMS = "custom_list_items";

	private static final String DATABASE_NAME = "mmw.db";
	/**
	 * SQLiteOpenHelper compares this with the version stored in the file: a new file gets
	 * onCreate, a lower stored version gets onUpgrade. Raising it needs a matching case in
	 * onUpgrade and the same change in onCreate.
	 */
	private static final int DATABASE_VERSION = 25;

	// Catalogue table columns
	public static final String COLUMN_ID = "id";
	public static final String COLUMN_NAME = "name";
	public static final String COLUMN_EXTERNAL_ID = "external_id";
	public static final String COLUMN_NOTES = "notes";
	public static final String COLUMN_PRICE = "price";
	public static final String COLUMN_PRODUCT_CODE = "product_code";
	public static final String COLUMN_CATALOGUE_NAME = "catalogue_name";
	public static final String COLUMN_IS_DELETED = "is_deleted";
	public static final String COLUMN_ITEM_CATALOGUE_VERSION = "item_catalogue_version";
	public static final String COLUMN_ASSET_ONLY = "asset_only";
	public static final String COLUMN_BRANCH_ID = "branch_id";
	public static final String COLUMN_ASSET_FLAG = "asset_flag";


	// Attachment columns
	public static final String COLUMN_SERVER_ID = "server_id";
	public static final String COLUMN_FILE = "file";
	public static final String COLUMN_COMMENT = "comment";
	public static final String COLUMN_CREATED_AT = "created_at";
	public static final String COLUMN_ATTACHMENT_URL = "attachment_url";
	public static final String COLUMN_MOBILEUSER_OWNER = "mobileuser_owner";
	public static final String COLUMN_COMPANY_ID = "company_id";
	public static final String COLUMN_FOLDER_ID = "folder_id";
	public static final String COLUMN_DOWNLOADED = "downloaded";
	public static final String COLUMN_LAST_DOWNLOADED = "last_downloaded";
	public static final String COLUMN_PROJECT_ID = "project_id";
	public static final String COLUMN_JOB_ID = "job_id";
	public static final String COLUMN_HISTORY_SITE_ATTACHMENT = "history_site_attachment";

	// WORKKFLOW TEMPLATE COLUMNS
	public static final String COLUMN_TEMPLATE_ICON = "template_icon";
	public static final String COLUMN_TEMPLATE_NAME = "template_name";
	public static final String COLUMN_TEMPLATE_TYPE = "template_type";
	public static final String COLUMN_TEMPLATE_VERSION = "template_version";
	public static final String COLUMN_SERVER_TEMPLATE_ID = "server_template_id";
	public static final String COLUMN_TEMPLATE_JSON = "template_json";
	public static final String COLUMN_TEMPLATE_JSON_ID = "template_json_id";
	public static final String COLUMN_CREATE_ON_DEVICE = "create_on_device";
	public static final String COLUMN_TEMPLATE_ORDER = "template_order";
    public static final String COLUMN_TEMPLATE_ESTIMATED_DURATION = "template_estimated_duration";
    public static final String COLUMN_TEMPLATE_SECONDARY_WORKFLOW = "secondary_workflow";

	// CUSTOMER COLUMNS
	public static final String COLUMN_CUSTOMER_ID = "customer_id";
	public static final String COLUMN_CUSTOMER_VERSION = "customer_version";
	/**
	 * Resolves to "name", the same string as COLUMN_NAME, so both constants name one column.
	 */
	public static final String COLUMN_CUSTOMER_NAME = "name";
	public static final String COLUMN_CUSTOMER_EMAIL = "email";
	public static final String COLUMN_CUSTOMER_ADDRESS_1 = "address_1";
	public static final String COLUMN_CUSTOMER_ADDRESS_2 = "address_2";
	public static final String COLUMN_CUSTOMER_ADDRESS_3 = "address_3";
	public static final String COLUMN_CUSTOMER_ADDRESS_4 = "address_4";
	public static final String COLUMN_CUSTOMER_POSTCODE = "postcode";
	public static final String COLUMN_CUSTOMER_SIC_CODE = "sic_code";
	public static final String COLUMN_CONTACT_NUMBER = "contact_number";

	// CUSTOMER CONTACT COLUMNS
	public static final String COLUMN_SERVER_CONTACT_ID = "server_id";
	public static final String COLUMN_SERVER_CUSTOMER_ID = "customer_server_id";
	public static final String COLUMN_CUSTOMER_CONTACT_ID = "customer_contact_id";
	public static final String COLUMN_CUSTOMER_CONTACT_VERSION = "customer_contact_version";
	public static final String COLUMN_CUSTOMER_CONTACT_NAME = "contact_name";
	/**
	 * The contact email, address, postcode and SIC code constants hold the same strings as the
	 * customer ones, and CUSTOMER_CONTACT_TABLE_CREATE is built with the customer constants.
	 */
	public static final String COLUMN_CUSTOMER_CONTACT_EMAIL = "email";
	public static final String COLUMN_CUSTOMER_CONTACT_ADDRESS_1 = "address_1";
	public static final String COLUMN_CUSTOMER_CONTACT_ADDRESS_2 = "address_2";
	public static final String COLUMN_CUSTOMER_CONTACT_ADDRESS_3 = "address_3";
	public static final String COLUMN_CUSTOMER_CONTACT_ADDRESS_4 = "address_4";
	public static final String COLUMN_CUSTOMER_CONTACT_POSTCODE = "postcode";
	public static final String COLUMN_CUSTOMER_CONTACT_SIC_CODE = "sic_code";


	/**
	 * Custom list item rows also store list_key, the same column name the list table uses, along
	 * with list_server_id.
	 */
	public static final String COLUMN_LIST_NAME = "list_name";
	public static final String COLUMN_LIST_SERVER_ID = "list_server_id";
	public static final String COLUMN_LIST_DESCRIPTION = "list_description";
	public static final String COLUMN_LIST_VERSION = "list_version";
	public static final String COLUMN_LIST_KEY = "list_key";
	public static final String COLUMN_LIST_BRANCH = "branch_name";

	public static final String COLUMN_ORDER_POSITION = "order_position";
	public static final String COLUMN_ITEM_ORDER_POS = "item_order_position";
	public static final String COLUMN_ITEM_NAME = "item_name";
	public static final String COLUMN_ITEM_NOTES = "item_notes";
	public static final String COLUMN_ITEM_EXTERNAL_ID = "item_external_id";
	public static final String COLUMN_ITEM_TRIGGERS = "item_triggers";
	public static final String COLUMN_ITEM_COLOUR = "item_colour";
	public static final String COLUMN_ITEM_SUBWORKFLOW_KEY = "subworkflow_key";
	public static final String COLUMN_ITEM_IMAGE_URL = "image_url";
	public static final String COLUMN_ITEM_QUESTION_KEY = "question_key";
	public static final String COLUMN_ITEM_CUSTOM_LIST_KEY = "custom_list_key";
	public static final String COLUMN_ITEM_LINKS = "custom_item_links";

	public static final String COLUMN_CATEGORY_COUNT = "category_count";
	public static final String COLUMN_FOLDER_KEY = "folder_key";


	/**
	 * Indexes catalogue rows by server_id to speed lookups on that column. It has no "if not
	 * exists", so it runs only in onCreate, after the catalogue table exists.
	 */
	public static final String DATABASE_INDEX = "create index servId on " + TABLE_CATALOGUE + " (" + COLUMN_SERVER_ID + ");";


	/**
	 * Uses "if not exists", so the version 11 upgrade step can run it safely when the table is
	 * already there. SQLite has no boolean storage type, so the flag columns hold 0 or 1, with 0
	 * as the default.
	 */
	private static final String ATTACHMENT_CREATE = "create table if not exists " + TABLE_CATALOGUE_JOB_ATTACHMENTS + "(" 
			+ COLUMN_ID + " integer primary key autoincrement, "
			+ COLUMN_SERVER_ID + " text null, " 
			+ COLUMN_FILE + " text not null, " 
			+ COLUMN_COMMENT + " text null, "
			+ COLUMN_CREATED_AT + " text null, "
			+ COLUMN_ATTACHMENT_URL + " text null, "
			+ COLUMN_PROJECT_ID + " text null, "
			+ COLUMN_JOB_ID + " text null, "
			+ COLUMN_HISTORY_SITE_ATTACHMENT + " boolean NOT NULL default 0, "
			+ COLUMN_DOWNLOADED + " boolean NOT NULL default 0, "
			+ COLUMN_LAST_DOWNLOADED + " text null "
			+ ");";

	/**
	 * Defines only the first catalogue columns. asset_only, branch_id and asset_flag are added
	 * afterwards by ALTER statements in both onCreate and onUpgrade. Price is stored as text.
	 */
	private static final String DATABASE_CREATE = "create table " + TABLE_CATALOGUE + "(" 
			+ COLUMN_ID + " integer primary key autoincrement, "
			+ COLUMN_SERVER_ID + " text not null, " 
			+ COLUMN_NAME + " text not null, " 
			+ COLUMN_EXTERNAL_ID + " text null, " 
			+ COLUMN_NOTES + " text null, "
			+ COLUMN_PRICE + " text null, " 
			+ COLUMN_PRODUCT_CODE + " text null, "
			+ COLUMN_CATALOGUE_NAME + " text null, "
			+ COLUMN_IS_DELETED + " text null, " 
			+ COLUMN_ITEM_CATALOGUE_VERSION + " text null" 
			+ ");";

	/**
	 * Has no "if not exists", so running it on a database that already has this table raises an
	 * error.
	 */
	private static final String COMPANY_ATTACHMENT_CREATE = "create table " + TABLE_CATALOGUE_COMPANY_ATTACHMENTS + "(" 
			+ COLUMN_ID + " integer primary key autoincrement, "
			+ COLUMN_SERVER_ID + " text not null, " 
			+ COLUMN_FILE + " text not null, " 
			+ COLUMN_COMMENT + " text  null, "
			+ COLUMN_CREATED_AT + " text null, "
			+ COLUMN_ATTACHMENT_URL + " text not null, "
			+ COLUMN_MOBILEUSER_OWNER + " text not null, "
			+ COLUMN_COMPANY_ID + " text null, "
			+ COLUMN_FOLDER_ID + " text null, "
			+ COLUMN_DOWNLOADED + " boolean NOT NULL default 0, "
			+ COLUMN_LAST_DOWNLOADED + " text null "
			+ ");";

	/**
	 * Folder rows require a folder_key and a company_id, and order_position may be null.
	 */
	private static final String COMPANY_ATTACHMENT_FOLDER_CREATE = "create table if not exists " + TABLE_CATALOGUE_COMPANY_ATTACHMENT_FOLDER + "(" 
			+ COLUMN_ID + " integer primary key autoincrement, "
			+ COLUMN_SERVER_ID + " text not null, " 
			+ COLUMN_FOLDER_KEY + " text not null, " 
			+ COLUMN_NAME + " text not null, " 
			+ COLUMN_NOTES + " text null, "
			+ COLUMN_ORDER_POSITION + " integer null, " 
			+ COLUMN_COMPANY_ID + " text not null " 
			+ ");";

	/**
	 * Uses the same layout as the job attachments table, but keyed by customer_id rather than
	 * project_id, and without the history flag.
	 */
	private static final String CUSTOMER_ATTACHMENT_CREATE = "create table if not exists " +  TABLE_CATALOGUE_CUSTOMER_ATTACHMENTS + "(" 
			+ COLUMN_ID + " integer primary key autoincrement, "
			+ COLUMN_SERVER_ID + " text null, " 
			+ COLUMN_FILE + " text not null, " 
			+ COLUMN_COMMENT + " text null, "
			+ COLUMN_CREATED_AT + " text null, "
			+ COLUMN_ATTACHMENT_URL + " text null, "
			+ COLUMN_CUSTOMER_ID + " text null, "
			+ COLUMN_JOB_ID + " text null, "
			+ COLUMN_DOWNLOADED + " boolean NOT NULL default 0, "
			+ COLUMN_LAST_DOWNLOADED + " text null "
			+ ");";

	/**
	 * server_id is an integer here, while the catalogue and attachment tables store it as text.
	 * template_type is already part of this statement, so onCreate never runs
	 * UPDATE_WORKFLOW_TYPE.
	 */
	private static final String WORKFLOW_TEMPLATE_CREATE = "create table if not exists " + TABLE_WORKFLOW_TEMPLATES + "(" 
			+ COLUMN_ID + " integer primary key autoincrement, "
			+ COLUMN_SERVER_ID + " integer not null, " 
			+ COLUMN_TEMPLATE_VERSION + " integer not null, " 
			+ COLUMN_TEMPLATE_NAME + " text not null, " 
			+ COLUMN_TEMPLATE_TYPE + " text not null, "
			+ COLUMN_TEMPLATE_ICON + " text not null, "
			+ COLUMN_MOBILEUSER_OWNER + " text not null " 
			+ ");";

	/**
	 * SQLite accepts ADD COLUMN with NOT NULL only when a non-null default is given, so existing
	 * rows take 1 here. The order column below follows the same rule.
	 */
	private static final String UPDATE_WORKFLOW_ADD_CREATE = "ALTER TABLE " + TABLE_WORKFLOW_TEMPLATES + " add column " 
			+ COLUMN_CREATE_ON_DEVICE + " integer not null default 1"; 
	
	private static final String UPDATE_WORKFLOW_ADD_ORDER = "ALTER TABLE " + TABLE_WORKFLOW_TEMPLATES + " add column " 
			+ COLUMN_TEMPLATE_ORDER + " integer not null default 1";

	/**
	 * The 'job' default fills template_type for rows that exist when the column is added.
	 */
	private static final String UPDATE_WORKFLOW_TYPE = "ALTER TABLE " + TABLE_WORKFLOW_TEMPLATES + " add column "
			+ COLUMN_TEMPLATE_TYPE + " text not null default 'job'";

	private static final String UPDATE_ESTIMATED_DURATION_WORKFLOW_TEMPLATE = "ALTER TABLE " + TABLE_WORKFLOW_TEMPLATES + " add column "
			+ COLUMN_TEMPLATE_ESTIMATED_DURATION + " integer null";

	/**
	 * Adds secondary_workflow to the template JSON table rather than to the templates table.
	 */
	private static final String UPDATE_SEONCDARY_WORKFLOW_WORKFLOW_TEMPLATE = "ALTER TABLE " + TABLE_WORKFLOW_TEMPLATE_JSON + " add column "
			+ COLUMN_TEMPLATE_SECONDARY_WORKFLOW + " boolean NOT NULL default 0";


	private static final String UPDATE_SERVER_ID_TEMPLATE_JSON = "ALTER TABLE " + TABLE_WORKFLOW_TEMPLATE_JSON + " add column "
			+ COLUMN_SERVER_ID + " integer";

	private static final String UPDATE_CATALOGUE_ADD_ASSET_ONLY = "ALTER TABLE " + TABLE_CATALOGUE + " add column "
			+ COLUMN_ASSET_ONLY + " integer not null default 0";

	private static final String UPDATE_CATALOGUE_ADD_ASSET_FLAG = "ALTER TABLE " + TABLE_CATALOGUE + " add column "
			+ COLUMN_ASSET_FLAG + " integer not null default 0";

	private static final String UPDATE_TABLE_CATALOGUE_BRANCH_ID = "ALTER TABLE " + TABLE_CATALOGUE + " add column "
			+ COLUMN_BRANCH_ID + " text null";


	/**
	 * Already contains secondary_workflow and server_id, so a fresh install never needs the
	 * version 22 ALTERs.
	 */
	private static final String WORKFLOW_TEMPLATE_JSON_CREATE = "create table if not exists " + TABLE_WORKFLOW_TEMPLATE_JSON + "(" 
			+ COLUMN_ID + " integer primary key autoincrement, "
			+ COLUMN_SERVER_TEMPLATE_ID + " integer not null, " 
			+ COLUMN_TEMPLATE_VERSION + " integer not null, " 
			+ COLUMN_TEMPLATE_JSON + " text not null, " 
			+ COLUMN_MOBILEUSER_OWNER + " text not null, "
			+ COLUMN_TEMPLATE_SECONDARY_WORKFLOW + " boolean NOT NULL default 0, "
			+ COLUMN_SERVER_ID + " integer"+
			");";


	/**
	 * Requires contact_name, first address line and postcode on every customer row.
	 */
	private static final String CUSTOMER_TABLE_CREATE = "create table if not exists " + TABLE_CUSTOMER + "(" 
			+ COLUMN_ID + " integer primary key autoincrement, "
			+ COLUMN_SERVER_ID + " integer not null, " 
			+ COLUMN_EXTERNAL_ID + " text null, " 
			+ COLUMN_CUSTOMER_VERSION + " text null, "
			+ COLUMN_CUSTOMER_NAME + " text not null, " 
			+ COLUMN_CUSTOMER_CONTACT_NAME + " text not null, "
			+ COLUMN_CUSTOMER_EMAIL + " text null, "
			+ COLUMN_CUSTOMER_ADDRESS_1 + " text not null, "
			+ COLUMN_CUSTOMER_ADDRESS_2 + " text null, " 
			+ COLUMN_CUSTOMER_ADDRESS_3 + " text null, " 
			+ COLUMN_CUSTOMER_ADDRESS_4 + " text null, " 
			+ COLUMN_CUSTOMER_POSTCODE + " text not null, " 
			+ COLUMN_CONTACT_NUMBER + " text null, " 
			+ COLUMN_CUSTOMER_SIC_CODE + " text null " 
			+ ");";

	/**
	 * Already includes customer_server_id and customer_contact_id, the columns that version 8 and
	 * the ALTERs below add to older tables.
	 */
	private static final String CUSTOMER_CONTACT_TABLE_CREATE = "create table if not exists " + TABLE_CUSTOMER_CONTACTS + "(" 
			+ COLUMN_ID + " integer primary key autoincrement, "
			+ COLUMN_SERVER_ID + " integer not null, " 
			+ COLUMN_EXTERNAL_ID + " text  null, " 
			+ COLUMN_CUSTOMER_CONTACT_VERSION + " text null, "
			+ COLUMN_CUSTOMER_CONTACT_NAME + " text not null, " 
			+ COLUMN_CUSTOMER_EMAIL + " text null, "
			+ COLUMN_CUSTOMER_ADDRESS_1 + " text not null, "
			+ COLUMN_CUSTOMER_ADDRESS_2 + " text null, " 
			+ COLUMN_CUSTOMER_ADDRESS_3 + " text null, " 
			+ COLUMN_CUSTOMER_ADDRESS_4 + " text null, " 
			+ COLUMN_CUSTOMER_POSTCODE + " text not null, " 
			+ COLUMN_CONTACT_NUMBER + " text null, " 
			+ COLUMN_CUSTOMER_SIC_CODE + " text null, "
			+ COLUMN_SERVER_CUSTOMER_ID + " integer not null, "
			+ COLUMN_CUSTOMER_CONTACT_ID + " text not null"
			+ ");";

	/**
	 * Existing contact rows receive the text '0' as their customer_contact_id.
	 */
	private static final String UPDATE_CUSTOMER_ID="ALTER TABLE " + TABLE_CUSTOMER_CONTACTS + " add column " 
			+ COLUMN_CUSTOMER_CONTACT_ID + "  text not null default '0'";

	/**
	 * Adds customer_server_id with default 0 for existing contact rows.
	 */
	private static final String UPDATE_CUSTOMER_CONTACTS_WITH_ID= "ALTER TABLE " + TABLE_CUSTOMER_CONTACTS + " add column " 
			+ COLUMN_SERVER_CUSTOMER_ID + " integer not null default 0";

	/* Updates for database version 9 - New custom lists module */
	private static final String CREATE_CUSTOMLIST_TABLE = "create table if not exists " + TABLE_CUSTOM_LISTS + "(" 
			+ COLUMN_ID + " integer primary key autoincrement, "
			+ COLUMN_SERVER_ID + " integer not null, " 
			+ COLUMN_LIST_VERSION + " integer not null, " 
			+ COLUMN_LIST_NAME + " text not null, " 
			+ COLUMN_LIST_DESCRIPTION + " text not null, "
			+ COLUMN_LIST_BRANCH + " text not null, "
			+ COLUMN_LIST_KEY + " text not null " 
			+ ");";


	/**
	 * Already holds every item column that the ALTERs for versions 10 and 19 to 25 would add. This
	 * matters because the version 10 step re-runs this statement, and any table created from it
	 * skips those ALTERs.
	 */
	private static final String CREATE_LISTITEMS_TABLE = "create table if not exists " + TABLE_CUSTOM_LIST_ITEMS + "(" 
			+ COLUMN_ID + " integer primary key autoincrement, "
			+ COLUMN_SERVER_ID + " integer not null, " 
			+ COLUMN_LIST_SERVER_ID + " integer not null, "
			+ COLUMN_ITEM_ORDER_POS + " integer not null, " 
			+ COLUMN_ITEM_NAME + " text not null, " 
			+ COLUMN_ITEM_NOTES + " text not null, " 
			+ COLUMN_LIST_KEY + " text not null, " 
			+ COLUMN_ITEM_EXTERNAL_ID + " text not null, " 
			+ COLUMN_ITEM_TRIGGERS + " text not null, " 
			+ COLUMN_ITEM_COLOUR + " text null, " 
			+ COLUMN_ITEM_SUBWORKFLOW_KEY + " text null, "
			+ COLUMN_ITEM_IMAGE_URL + " text null, " 
			+ COLUMN_ITEM_QUESTION_KEY + " text null, " 
			+ COLUMN_ITEM_CUSTOM_LIST_KEY + " text null, "
			+ COLUMN_ITEM_LINKS + " text null "
			+ ");";


	/*Updates for database version 10*/
	private static final String UPDATE_CUSTOM_ITEM_TRIGGERS = "ALTER TABLE " + TABLE_CUSTOM_LIST_ITEMS + " add column "
			+ COLUMN_ITEM_TRIGGERS + " text null";

	/*Updates for database version 11*/
	private static final String UPDATE_ATTACHMENT_COMPANY_ID = "ALTER TABLE " + TABLE_CATALOGUE_COMPANY_ATTACHMENTS + " add column "
			+ COLUMN_COMPANY_ID + " text null";

	/**
	 * The downloaded flag defaults to 0 for attachments that were already stored.
	 */
	private static final String UPDATE_ATTACHMENT_DOWNLOADED = "ALTER TABLE " + TABLE_CATALOGUE_COMPANY_ATTACHMENTS + " add column "
			+ COLUMN_DOWNLOADED + " boolean NOT NULL default 0";

	private static final String UPDATE_ATTACHMENT_LAST_DOWNLOADED = "ALTER TABLE " + TABLE_CATALOGUE_COMPANY_ATTACHMENTS + " add column "
			+ COLUMN_LAST_DOWNLOADED + " text null"; 

	/*Updates for database version 12*/
	private static final String UPDATE_ATTACHMENT_FOLDER_ID = "ALTER TABLE " + TABLE_CATALOGUE_COMPANY_ATTACHMENTS + " add column "
			+ COLUMN_FOLDER_ID + " text null";

	/*updates for database version 21*/
	private static final String UPDATE_CUSTOM_IMAGE_URL = "ALTER TABLE " + TABLE_CUSTOM_LIST_ITEMS + " add column " +
			COLUMN_ITEM_IMAGE_URL + " text null";

	/*updates for database version 20*/
	private static final String UPDATE_CUSTOM_SUBWORKFLOW_KEY = "ALTER TABLE " + TABLE_CUSTOM_LIST_ITEMS + " add column "
			+ COLUMN_ITEM_SUBWORKFLOW_KEY + " text null";

	/*updates for database version 19*/
	private static final String UPDATE_CUSTOM_ITEM_COLOUR = "ALTER TABLE " + TABLE_CUSTOM_LIST_ITEMS + " add column "
			+ COLUMN_ITEM_COLOUR + " text null";

	/*updates for database version 24*/
	private static final String UPDATE_CUSTOM_QUESTION_KEY = "ALTER TABLE " + TABLE_CUSTOM_LIST_ITEMS + " add column "
			+ COLUMN_ITEM_QUESTION_KEY + " text null";

	/**
	 * The version 24 step runs this only after checking that custom_list_key is missing, and adds
	 * question_key in the same branch.
	 */
	private static final String UPDATE_CUSTOM_CUSTOM_LIST_KEY = "ALTER TABLE " + TABLE_CUSTOM_LIST_ITEMS + " add column "
			+ COLUMN_ITEM_CUSTOM_LIST_KEY + " text null";

	private static final String UPDATE_CUSTOM_LIST_ITEM_LINKS = "ALTER TABLE " + TABLE_CUSTOM_LIST_ITEMS + " add column "
			+ COLUMN_ITEM_LINKS + " text null";

	/**
	 * Passes a null cursor factory, so the default cursor is used. The database file is only
	 * opened or created when it is first requested, not here.
	 */
	public MMWMySqLiteOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		// The catalogue table must exist before the index on its server_id column is created.
		database.execSQL(DATABASE_CREATE);						      
		database.execSQL(DATABASE_INDEX);
		database.execSQL(COMPANY_ATTACHMENT_CREATE);
		database.execSQL(WORKFLOW_TEMPLATE_CREATE);
		database.execSQL(WORKFLOW_TEMPLATE_JSON_CREATE);

		// These ALTERs must follow the CREATE of their own tables. Each adds a column that the
		// CREATE statement leaves out, so running them here cannot hit a duplicate column.
		database.execSQL(UPDATE_WORKFLOW_ADD_CREATE);
		database.execSQL(UPDATE_CATALOGUE_ADD_ASSET_ONLY);

		// The contacts table is created before the customers table, and neither statement refers
		// to the other.
		database.execSQL(CUSTOMER_CONTACT_TABLE_CREATE);
		database.execSQL(CUSTOMER_TABLE_CREATE);

		// Runs after WORKFLOW_TEMPLATE_CREATE and adds template_order, which that statement lacks.
		database.execSQL(UPDATE_WORKFLOW_ADD_ORDER);

		database.execSQL(CREATE_CUSTOMLIST_TABLE);
		database.execSQL(CREATE_LISTITEMS_TABLE);
		database.execSQL(ATTACHMENT_CREATE);
		database.execSQL(CUSTOMER_ATTACHMENT_CREATE);
		database.execSQL(COMPANY_ATTACHMENT_FOLDER_CREATE);

		// Statements owned by other classes create the subworkflow and form tables, matching the
		// upgrade steps for versions 13 and 14.
		database.execSQL(MMWServerDBSubworkflows.SUBWORKFLOW_CREATE);
		database.execSQL(MMWServerDBSubworkflows.SUBWORKFLOW_JSON_CREATE);
		database.execSQL(FormWorkflowFormTemplate.FORM_CREATE);
		database.execSQL(FormWorkflowFormTemplate.FORM_JSON_CREATE);
		database.execSQL(FormWorkflowForms.FORM_CREATE);

		// Adds the columns from the version 15 and 23 to 24 steps, so a fresh database matches one
		// that was upgraded from an old version.
		database.execSQL(UPDATE_ESTIMATED_DURATION_WORKFLOW_TEMPLATE);
		database.execSQL(UPDATE_TABLE_CATALOGUE_BRANCH_ID);
		database.execSQL(UPDATE_CATALOGUE_ADD_ASSET_FLAG);

	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion,
			int newVersion) {
		Log.w(MMWMySqLiteOpenHelper.class.getName(),
				"Upgrading database from version " + oldVersion + " to "
						+ newVersion);

		// Applies each version step after oldVersion up to newVersion, in order. For example,
		// going from 20 to 25 runs the cases for 21, 22, 23, 24 and 25. Versions with no case (1,
		// 3, 7) reach default and change nothing.
		for(int i = oldVersion + 1; i <= newVersion; i++){
			switch (i) {
			// Adds the company attachments table and resets the stored CATALOGUE_VERSION
			// preference to 0 through Prefs.
			case 2:
				database.execSQL(COMPANY_ATTACHMENT_CREATE);
				Prefs.putInt("CATALOGUE_VERSION", 0);
				break;
			case 4:
				database.execSQL(WORKFLOW_TEMPLATE_CREATE);
				database.execSQL(WORKFLOW_TEMPLATE_JSON_CREATE);
				break;
			case 5:
				// Unlike most later steps, these two ALTERs are not guarded by isColumnExists.
				database.execSQL(UPDATE_WORKFLOW_ADD_CREATE);
				database.execSQL(UPDATE_CATALOGUE_ADD_ASSET_ONLY);
				break;
			case 6:
				database.execSQL(CUSTOMER_CONTACT_TABLE_CREATE);
				database.execSQL(CUSTOMER_TABLE_CREATE);
				break;
			case 8:
				// Adding template_type only when it is missing avoids a duplicate column error on
				// tables created from a statement that already has it.
				if(!isColumnExists(database, TABLE_WORKFLOW_TEMPLATES, COLUMN_TEMPLATE_TYPE)){
					database.execSQL(UPDATE_WORKFLOW_TYPE);
				}
				if(!isColumnExists(database, TABLE_CUSTOMER_CONTACTS, COLUMN_CUSTOMER_CONTACT_ID)){
					database.execSQL(UPDATE_CUSTOMER_ID);
				}
				break;
			case 9:
				database.execSQL(UPDATE_WORKFLOW_ADD_ORDER);
				// Creates both custom list tables, and the items table is given its full set of
				// columns.
				database.execSQL(CREATE_CUSTOMLIST_TABLE);
				database.execSQL(CREATE_LISTITEMS_TABLE);
				break;
			case 10:
				database.execSQL(CREATE_LISTITEMS_TABLE);
				// An existing table may lack the triggers column
				if(!isColumnExists(database, TABLE_CUSTOM_LIST_ITEMS, COLUMN_ITEM_TRIGGERS)){
					database.execSQL(UPDATE_CUSTOM_ITEM_TRIGGERS);
				}

				break;
			case 11:
				// Each company attachment column is checked on its own, because a table can have
				// any subset of them.
				if(!isColumnExists(database, TABLE_CATALOGUE_COMPANY_ATTACHMENTS, COLUMN_COMPANY_ID)){
					database.execSQL(UPDATE_ATTACHMENT_COMPANY_ID);
				}
				if(!isColumnExists(database, TABLE_CATALOGUE_COMPANY_ATTACHMENTS, COLUMN_DOWNLOADED)){
					database.execSQL(UPDATE_ATTACHMENT_DOWNLOADED);
				}
				if(!isColumnExists(database, TABLE_CATALOGUE_COMPANY_ATTACHMENTS, COLUMN_LAST_DOWNLOADED)){
					database.execSQL(UPDATE_ATTACHMENT_LAST_DOWNLOADED);
				}
				// These three tables use "if not exists", so they are created only when missing.
				database.execSQL(ATTACHMENT_CREATE);
				database.execSQL(CUSTOMER_ATTACHMENT_CREATE);
				database.execSQL(COMPANY_ATTACHMENT_FOLDER_CREATE);
				// folder_id is added here as well as in the version 12 step. When going from 10 to
				// 12, this step adds it and the version 12 check then finds it and skips.
				if(!isColumnExists(database, TABLE_CATALOGUE_COMPANY_ATTACHMENTS, COLUMN_FOLDER_ID)){
					database.execSQL(UPDATE_ATTACHMENT_FOLDER_ID);
				}
				break;
			case 12:
				if(!isColumnExists(database, TABLE_CATALOGUE_COMPANY_ATTACHMENTS, COLUMN_FOLDER_ID)){
					database.execSQL(UPDATE_ATTACHMENT_FOLDER_ID);
				}
				break;
			case 13:
				// Creates the subworkflow tables from statements defined in
				// MMWServerDBSubworkflows.
				database.execSQL(MMWServerDBSubworkflows.SUBWORKFLOW_CREATE);
				database.execSQL(MMWServerDBSubworkflows.SUBWORKFLOW_JSON_CREATE);
				break;
			case 14:
				database.execSQL(FormWorkflowFormTemplate.FORM_CREATE);
				database.execSQL(FormWorkflowFormTemplate.FORM_JSON_CREATE);
				database.execSQL(FormWorkflowForms.FORM_CREATE);
				break;
			case 15:
				database.execSQL(UPDATE_ESTIMATED_DURATION_WORKFLOW_TEMPLATE);
				// The same UUID check runs again at version 18, and the guard makes the second run
				// a no-op when the column is already present.
				if(!isColumnExists(database, FormWorkflowForms.TABLE_NAME, FormWorkflowForms.COLUMN_UUID)){
					database.execSQL(FormWorkflowForms.UPDATE_UUID);
				}
				break;
			case 16:
				// Adds group_id only if the form template table lacks it. The next step rebuilds
				// that table anyway.
				if(!isColumnExists(database, FormWorkflowFormTemplate.TABLE_NAME, FormWorkflowFormTemplate.COLUMN_GROUP_ID)){
					database.execSQL(FormWorkflowFormTemplate.UPDATE_GROUP_ID);
				}
				break;
			case 17:
				// Drops the form template table and rebuilds it from FORM_CREATE, discarding every
				// stored form template row.
				database.execSQL("DROP TABLE IF EXISTS " + FormWorkflowFormTemplate.TABLE_NAME);
				database.execSQL(FormWorkflowFormTemplate.FORM_CREATE);
				break;
			case 18:
				if(!isColumnExists(database, FormWorkflowForms.TABLE_NAME, FormWorkflowForms.COLUMN_UUID)){
					database.execSQL(FormWorkflowForms.UPDATE_UUID);
				}
				break;
			case 19:
				// Versions 19 to 21 each add one nullable column to the custom list items table,
				// guarded against tables that already have it.
				if(!isColumnExists(database, TABLE_CUSTOM_LIST_ITEMS, COLUMN_ITEM_COLOUR)){
					database.execSQL(UPDATE_CUSTOM_ITEM_COLOUR);
				}
				break;
			case 20:
				if(!isColumnExists(database, TABLE_CUSTOM_LIST_ITEMS, COLUMN_ITEM_SUBWORKFLOW_KEY)){
					database.execSQL(UPDATE_CUSTOM_SUBWORKFLOW_KEY);
				}
				break;
			case 21:
				if(!isColumnExists(database, TABLE_CUSTOM_LIST_ITEMS, COLUMN_ITEM_IMAGE_URL)){
					database.execSQL(UPDATE_CUSTOM_IMAGE_URL);
				}
				break;
			case 22:
				// Both checks run against the template JSON table. Each column is added only if
				// missing, since a table created at version 4 or later already has them.
				if(!isColumnExists(database, TABLE_WORKFLOW_TEMPLATE_JSON, COLUMN_TEMPLATE_SECONDARY_WORKFLOW)){
					database.execSQL(UPDATE_SEONCDARY_WORKFLOW_WORKFLOW_TEMPLATE);
				}
				if(!isColumnExists(database, TABLE_WORKFLOW_TEMPLATE_JSON, COLUMN_SERVER_ID)){
					database.execSQL(UPDATE_SERVER_ID_TEMPLATE_JSON);
				}
				break;
			case 23:
				// Adds branch_id to the catalogue only if a fresh-install schema has not already
				// added it.
				if(!isColumnExists(database, TABLE_CATALOGUE, COLUMN_BRANCH_ID)){
					database.execSQL(UPDATE_TABLE_CATALOGUE_BRANCH_ID);
				}
				break;
			case 24:
				// asset_flag is added with default 0 for existing catalogue rows.
				if(!isColumnExists(database, TABLE_CATALOGUE, COLUMN_ASSET_FLAG)){
					database.execSQL(UPDATE_CATALOGUE_ADD_ASSET_FLAG);
				}
				// Only custom_list_key is tested, but both the custom_list_key and question_key
				// columns are added in this branch.
				if(!isColumnExists(database, TABLE_CUSTOM_LIST_ITEMS, COLUMN_ITEM_CUSTOM_LIST_KEY)){
					database.execSQL(UPDATE_CUSTOM_CUSTOM_LIST_KEY);
					database.execSQL(UPDATE_CUSTOM_QUESTION_KEY);
				}
				// falls through to also add the item links column
				case 25:
					if(!isColumnExists(database, TABLE_CUSTOM_LIST_ITEMS, COLUMN_ITEM_LINKS)){
						database.execSQL(UPDATE_CUSTOM_LIST_ITEM_LINKS);
					}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Return whether a particular column exists in a table.
	 * @return <code>true</code> if the column is present, <code>false</code> otherwise.
	 */
	public boolean isColumnExists(SQLiteDatabase db, String tableName, String columnName) {
		// The cursor is closed in the finally block, including when the loop returns early after a
		// match.
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
			// Throws IllegalArgumentException if the result has no "name" column. The finally
			// block still closes the cursor before the exception propagates.
			int nameColumnIdx = cursor.getColumnIndexOrThrow("name");
			while (cursor.moveToNext()) {
				// The comparison is exact and case-sensitive, so "Name" would not match a column
				// stored as "name".
				if (cursor.getString(nameColumnIdx).equals(columnName)) {
					// db column exists already, no need to add it
					return true;
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Reached when no row matches, which includes a result with no rows at all.
		return false;
	}


}

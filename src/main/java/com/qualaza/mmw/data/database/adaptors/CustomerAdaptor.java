/*
 * Reads and writes the customers table through the database handle that MMWDataManager hands out.
 * Most methods call open() before touching SQLite and close() when done, but
 * isCustomerDatabaseEmpty uses the handle left by an earlier open(). Sync rows go through
 * resolveNewDatabaseRow, which deletes any stored copy found by server id and then queues the
 * incoming customer with createCustomer. The queue is written in one transaction once it holds 100
 * entries, so flushQueue must be called afterwards to write the remainder. Rows come back as
 * Customer objects through cursorToCustomer, which yields null when the cursor has no current row.
 */
package com.qualaza.mmw.data.database.adaptors;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.qualaza.mmw.data.database.MMWDataManager;
import com.qualaza.mmw.models.menu.routes.customers.Customer;

import java.util.ArrayList;

public class CustomerAdaptor
{
	// Database fields
	private SQLiteDatabase database;
	private final MMWDataManager manager;
	private long customerId;
	/**
	 * Holds the cursor of the latest getByServerID call; it is closed before that method returns.
	 */
	private Cursor lastCursor;
	private final static String TAG = "CustomerAdapter";
	/**
	 * "id" is first so cursorToCustomer can read the local id at index 0, while every other field
	 * is found by column name.
	 */
	private  String[] allColumns =
			{
					"id",
					"server_id",
					"external_id",
					"customer_version",
					"name",
					"email",
					"contact_name",
					"address_1",
					"address_2",
					"address_3",
					"address_4",
					"postcode",
					"sic_code",
					"contact_number"
			};

	private  String[] serverIdColumn =
			{
					"external_id"
			};

	private  Customer lastCustomer = new Customer();

	private Customer existingCustomer = new Customer();

	/**
	 * Pending inserts shared by createCustomer, batchInsertCustomers and flushQueue; entries are
	 * cleared only after a batch commits, so a batch that throws leaves them queued.
	 */
	private ArrayList<Customer> customerQueue = new ArrayList<Customer>();

	/**
	 * Result of the latest existence check made in resolveNewDatabaseRow; it shares its name with
	 * the method that fills it.
	 */
	private Boolean customerExistsInDatabase = false;

	public CustomerAdaptor(Context context)
	{
		this.manager = MMWDataManager.getInstance();
	}

	public void open() throws SQLException
	{
		Log.d(TAG,"Customer Adapter");
		database = this.manager.openDatabase();
	}

	public void close()
	{
		this.manager.closeDatabase();
	}

	public void emptyTable()
	{
		this.open();

		database.delete("customers", null, null);

		this.close();
	}

	public Customer getByServerID(String customerServerId)
	{

		this.open();

		lastCursor = database.query("customers", allColumns, "server_id = ?", new String[] {customerServerId}, null, null, null);

		// With no matching row, moveToFirst returns false, the read of column 0 in
		// cursorToCustomer throws and is caught, and the method returns null.
		lastCursor.moveToFirst();

		lastCustomer = cursorToCustomer(lastCursor);

		lastCursor.close();

		this.close();

		return lastCustomer;
	}

	// Fetch the customers of a catalogue
	public Cursor fetchAllCustomers(String catalogue_name)
	{
		this.open();

		// The "id _id" alias gives the cursor an _id column, which Android's CursorAdapter
		// expects.
		Cursor cursor =  database.query	(
						"customers", new String[]
							{
								"id _id",
								"name",
								"catalogue_name",
								"product_code",
								"notes",
								"server_id"
							},

							"catalogue_name" + " = ?",
							new String[] {catalogue_name},
							null,
							null,
							null
						);

		if (cursor != null)
		{
			cursor.moveToFirst();
		}

		this.close();

		return cursor;
	}

	public Boolean customerExistsInDatabase(String serverID)
	{
		this.open();

		// Query to check if customer exists in database
		String existsQuery = "SELECT COUNT(*) FROM customers WHERE server_id = ?";

		SQLiteStatement statement;

		try
		{
			// COUNT(*) always returns exactly one row, so simpleQueryForLong yields 0 when nothing
			// matches; any exception is reported as false, the same as not found.
			statement = database.compileStatement(existsQuery);
			statement.bindString(1, serverID);
			long count = statement.simpleQueryForLong();

			// If result set is more than 0, customer exists
			if (count > 0)
			{
				this.close();
				return true;
			}
			else
			{
				this.close();
				return false;
			}
		}
		catch ( Exception e )
		{
			Log.d(TAG,"Exception in customerExistsInDatabase: " + e);
			this.close();
			return false;
		}
	}

	/**
	 * Queues one customer; nothing is written until the queue reaches 100. For example, 250 calls
	 * write two batches of 100 and leave 50 waiting for flushQueue.
	 */
	public void createCustomer( Customer passedCustomer ) throws Exception
	{

		// Start with populating the import queue
		customerQueue.add(passedCustomer);

		// Insert once the queue holds 100 customers
		if ( customerQueue.size() >= 100)
		{
			try
			{
				batchInsertCustomers();
			}
			catch ( Exception e )
			{
				Log.e(TAG, "err", e);
				// Ends the transaction a failed batch left open without marking it successful, so
				// that batch's inserts roll back, then rethrows to the caller.
				database.endTransaction();
				throw e;
			}
		}
	}

	public void batchInsertCustomers( )
	{
		this.open();

		// Fast bulk import using INSERT on compiled statement instead of ContentValues
		final String sql = "INSERT INTO " + "customers" + " " + "VALUES (" +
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
						"?" + "," +
						"?" + "," +
						"?" + "," +
						"?" + "," +
						"?" +
						");";

		SQLiteStatement statement = database.compileStatement(sql);

		// One transaction covers the whole batch, so all 100 rows commit together instead of each
		// insert committing on its own.
		database.beginTransactionNonExclusive();

		// Queue content is ArrayList<Customer>
		for (Customer data : customerQueue )
		{
			statement.clearBindings();

			// Deleted customers are not inserted
			if (!data.getIsDeleted())
			{
				// bindString rejects null with IllegalArgumentException, so each getter bound here
				// must return text; the exception reaches the handlers in createCustomer or
				// flushQueue.
				statement.bindString(1, data.getServerId());
				statement.bindString(2, data.getExternalId());
				statement.bindString(3, data.getCustomerVersion());
				statement.bindString(4, data.getName());
				statement.bindString(5, data.getContactName());
				statement.bindString(6, data.getContactEmail());
				statement.bindString(7, data.getAddress1());
				statement.bindString(8, data.getAddress2());
				statement.bindString(9, data.getAddress3());
				statement.bindString(10, data.getAddress4());
				statement.bindString(11, data.getPostcode());
				statement.bindString(12, data.getContactNumber());
				statement.bindString(13, data.getSicCode());
				statement.execute();
			}
		}
		database.setTransactionSuccessful();
		database.endTransaction();

		this.close();

		customerQueue.clear();
	}

	/**
	 * An existing customer is replaced rather than updated. The stored row is deleted at once, but
	 * the incoming copy reaches the table only when its queued batch is written, so it is absent
	 * until then. A customer marked deleted is only removed.
	 */
	public void resolveNewDatabaseRow(Customer customer) throws Exception
	{
		// Check if customer exists in database
		customerExistsInDatabase = customerExistsInDatabase(customer.getServerId());

		if (customer.getIsDeleted())
		{
			if (customerExistsInDatabase)
			{
				existingCustomer = getByServerID(customer.getServerId());

				if (existingCustomer != null)
				{
					deleteCustomer(existingCustomer);
				}
			}
		}
		else
		{
			if (!customerExistsInDatabase) createCustomer(customer);
			else
			{
					existingCustomer = getByServerID(customer.getServerId());

					if (existingCustomer != null)
					{
						deleteCustomer(existingCustomer);
					}
					createCustomer(customer);
			}
		}
	}

	public void deleteCustomer(Customer customer) {

		this.open();

		customerId = customer.getId();
		Log.d(TAG, "DELETING CUSTOMER " + customer.getId() + " " + customer.getName());
		// Matches on the local id, not the server id; the long value is concatenated into the
		// clause.
		database.delete("customers", "id" + " = " + customerId, null);

		this.close();
	}

	/**
	 * With "smi", search_like_start true gives "smi%" (names starting with it), false gives
	 * "%smi%". SQLite's LIKE ignores ASCII case by default. orderBy becomes the ORDER BY clause as
	 * given.
	 */
	public ArrayList<Customer> getCustomerLike(String customer, String orderBy, Boolean search_like_start) {

		this.open();

		String searchString = "name" + " LIKE ?";
		String searchPattern;

		if (search_like_start)
		{
			searchPattern = customer + "%";
		}
		else
		{
			// default is the 'contains' search
			searchPattern = "%" + customer + "%";
		}

		Log.d(TAG,"SQL query string for customer " + searchString + " " + searchPattern);
		Cursor cursor = database.query(false, "customers", allColumns, searchString, new String[] {searchPattern}, null, null, null, orderBy);
		ArrayList<Customer> customerList = new ArrayList<>();

		while (cursor.moveToNext())
		{
			customerList.add(cursorToCustomer(cursor));
		}

		this.close();

		cursor.close();

		return customerList;

	}

	/**
	 * The cursor must be positioned on a row laid out like allColumns. Any exception, including no
	 * current row or an absent column, yields null.
	 */
	private Customer cursorToCustomer(Cursor cursor) {

		try
		{
			Customer received = new Customer();

			received.setId(cursor.getLong(0));
			received.setServerId(cursor.getString(cursor.getColumnIndex("server_id")));
			received.setCustomerVersion(cursor.getString(cursor.getColumnIndex("customer_version")));
			received.setName(cursor.getString(cursor.getColumnIndex("name")));
			received.setContactName(cursor.getString(cursor.getColumnIndex("contact_name")));
			received.setContactEmail(cursor.getString(cursor.getColumnIndex("email")));
			received.setAddress1(cursor.getString(cursor.getColumnIndex("address_1")));
			received.setAddress2(cursor.getString(cursor.getColumnIndex("address_2")));
			received.setAddress3(cursor.getString(cursor.getColumnIndex("address_3")));
			received.setAddress4(cursor.getString(cursor.getColumnIndex("address_4")));
			received.setPostcode(cursor.getString(cursor.getColumnIndex("postcode")));
			received.setContactNumber(cursor.getString(cursor.getColumnIndex("contact_number")));
			received.setSicCode(cursor.getString(cursor.getColumnIndex("sic_code")));
			received.setExternalId(cursor.getString(cursor.getColumnIndex("external_id")));

			return received;
		}

		catch (Exception e)
		{
			return null;
		}
	}

	// Does the customer table currently have any rows?
	public Boolean isCustomerDatabaseEmpty() {

		String customerQuery = "SELECT COUNT(*) FROM " + "customers";
		Boolean isEmpty = false;

		// Needs the database handle from a prior open(); this method neither opens nor closes it.
		// A COUNT of 0 gives true.
		Cursor cc = database.rawQuery(customerQuery, null);

		if (cc != null)
		{
			cc.moveToFirst();

			if (cc.getInt(0) == 0)
			{
				isEmpty = true;
			}
			else
			{
				isEmpty = false;
			}
		}

		return isEmpty;
	}

	/**
	 * Writes whatever is still queued after the last full batch of 100; an empty queue still runs
	 * an empty transaction.
	 */
	public void flushQueue()  throws Exception
	{
		try
		{
			batchInsertCustomers();
		}
		catch ( Exception e )
		{
			Log.e(TAG, "err", e);
			database.endTransaction();
			throw e;
		}
	}

	/**
	 * returns number of customer records in the customers table
	 */
	public int countCustomers(){

		this.open();

		String countQuery = "SELECT COUNT(*) FROM " + "customers";
		Cursor cursor = database.rawQuery(countQuery, null);

		if (cursor != null) {
			cursor.moveToFirst();
			this.close();
			return cursor.getInt(0);
		}

		this.close();

		return 0;
	}

	public String getCustomerEmail(String customerServerId)
	{
		this.open();

		// Stays null when no row has the given server id.
		String customerEmail = null;

		String emailQuery = "SELECT email FROM customers WHERE server_id = ?";

		Cursor c = database.rawQuery(emailQuery, new String[] {customerServerId});

		if (c.moveToFirst())
		{
			 customerEmail = c.getString(c.getColumnIndex("email"));
		}

		this.close();

		c.close();

		return customerEmail;
	}

}

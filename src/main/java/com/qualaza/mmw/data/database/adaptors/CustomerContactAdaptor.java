package com.qualaza.mmw.data.database.adaptors;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.qualaza.mmw.data.database.MMWDataManager;
import com.qualaza.mmw.models.menu.routes.customers.CustomerContact;

import java.util.ArrayList;

public class CustomerContactAdaptor
{
	private static final String TAG = "CustomerAdapter";

	// Database fields
	private Cursor lastCursor;
	private SQLiteDatabase database;
	private long lastId;
	private String[] allColumns = { "id", "server_id", "customer_server_id", "customer_contact_id", "external_id", "customer_contact_version", "email", "contact_name", "address_1", "address_2", "address_3", "address_4", "postcode", "sic_code", "contact_number" };
	private String[] serverIdColumn = { "external_id" };

	private CustomerContact currentContact =  new CustomerContact();
	private CustomerContact existingContact =  new CustomerContact();
	private ArrayList<CustomerContact> customerContactQueue = new ArrayList<CustomerContact>();
	private Boolean customerContactExistsInDatabase = false;
	
	private MMWDataManager manager;

	public CustomerContactAdaptor(Context context)
	{
		super();

		this.manager = MMWDataManager.getInstance();
	}

	/**
	 * Fetches all the contacts of a customer in the database
	 *
	 * @return Cursor pointing to the first element of the contacts
	 */

	public Cursor fetchAllCustomerContacts(String customerServerId)
	{
		open();

		// The row id is aliased to "_id", the column name Android cursor adapters expect.
		Cursor mCursor = database.query("customer_contacts", new String[] { "id _id", "contact_name", "contact_number",
				"address_1", "address_2", "address_3", "address_4", "postcode", "server_id" }, "customer_server_id=?", new String[] { customerServerId }, null, null, null);

		if (mCursor != null)
		{
			mCursor.moveToFirst();
		}

		// close() runs before the cursor is returned; the caller reads the rows afterwards and
		// must close the cursor.
		close();

		return mCursor;
	}

	public Cursor fetchCustomerContactsByName(String customerServerId, String inputText)
	{
		open();

		Cursor mCursor = database.query("customer_contacts", new String[] { "id _id", "contact_name", "contact_number",
				"address_1", "address_2", "address_3", "address_4", "postcode", "server_id"},
				"customer_server_id=? AND contact_name like ?", new String[] { customerServerId, "%" + inputText + "%" }, null, null, null);

		if (mCursor != null)
		{
			mCursor.moveToFirst();
		}

		close();

		return mCursor;
	}

	/**
	 * open and return a database object using the manager class to ensure there
	 * is only one connection to the database
	 * 
	 * @throws SQLException
	 *             if database could not be opened
	 */
	public void open() throws SQLException
	{
		Log.d(TAG, "Customer Contacy Adapter");
		database = manager.openDatabase();
	}

	/**
	 * close the database using the manager class
	 */
	public void close()
	{
		manager.closeDatabase();
	}
	
	public void emptyTable()
	{
		open();
		database.delete("customer_contacts", null, null);
		close();
	}

	/**
	 * Gets whole customer contact object from database based on server ID
	 *
	 * @param serverId
	 *            : server id of the contact to get
	 * @return CustomerContact object
	 */
	public CustomerContact getByServerID(String serverId)
	{
		open();
		lastCursor = database.query("customer_contacts", allColumns, "server_id = ?", new String[] { serverId }, null, null, null);
		// The return value is not checked; with no matching row the read in
		// cursorToCustomerContact fails and null is returned.
		lastCursor.moveToFirst();
		currentContact = cursorToCustomerContact(lastCursor);
		lastCursor.close();
		close();

		return currentContact;
	}

	/**
	 * check to see if the customer contact exists based on a server id
	 * 
	 * @param : customer contact server id
	 * @return : boolean to represent if the customer contact exists
	 */
	public Boolean customerExistsInDatabase(String serverId)
	{
		Boolean exists = false;
		Long count = 0L;

		open();

		String sql = "SELECT COUNT(*) FROM customer_contacts WHERE server_id = ?";
		
		try
		{
			SQLiteStatement statement = database.compileStatement(sql);
			statement.bindString(1, serverId);
			count = statement.simpleQueryForLong();

			// COUNT(*) is never negative, so any count above zero means at least one row has this
			// server id.
			if (count > 0)
			{
				exists = true;
			} else
			{
				exists = false;
			}

			close();

		} catch (Exception e)
		{
			// On any failure the method reports false, the same as "not found".
			Log.d(TAG, "Exception in customerContactExistsInDatabase: " + e);
			close();
		}

		return exists;
	}

	public void createCustomerContact(CustomerContact contact) throws Exception
	{
		// Contacts are only queued here; nothing reaches the table until the queue holds 100
		// entries or flushQueue is called.
		customerContactQueue.add(contact);

		// Inserts are written in batches of 100
		if (customerContactQueue.size() >= 100)
		{
			try
			{
				batchInsertCustomerContacts();
			} catch (Exception e)
			{
				Log.e(TAG, "err", e);

				// Reached only when the batch insert threw after beginTransactionNonExclusive, so
				// the open transaction is ended here before the exception is passed on.
				database.endTransaction();
				throw e;
			}
		}
	}

	public void batchInsertCustomerContacts()
	{
		open();

		// Positional INSERT: the leading null fills the "id" column and the 14 placeholders must
		// follow the table's column order, so the bind indices below must be kept in step with
		// that order, not with allColumns.
		SQLiteStatement statement = database.compileStatement("INSERT INTO customer_contacts VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?);");

		database.beginTransactionNonExclusive();

		for (CustomerContact contact : customerContactQueue)
		{
			// Clears the previous contact's values so none of them carry over into the next
			// insert.
			statement.clearBindings();

			// Deleted contacts still take part in the loop but are skipped without a row, so a
			// batch of 100 may write fewer than 100 rows.
			if (!contact.getIsDeleted())
			{
				statement.bindString(1, contact.getServerId());
				statement.bindString(2, contact.getExternalId());
				statement.bindString(3, contact.getCustomerContactVersion());
				statement.bindString(4, contact.getContactName());
				statement.bindString(5, contact.getContactEmail());
				statement.bindString(6, contact.getAddress1());
				statement.bindString(7, contact.getAddress2());
				statement.bindString(8, contact.getAddress3());
				statement.bindString(9, contact.getAddress4());
				statement.bindString(10, contact.getPostcode());
				statement.bindString(11, contact.getContactNumber());
				statement.bindString(12, contact.getSicCode());
				statement.bindString(13, contact.getServerCustomerid());
				statement.bindString(14, contact.getCustomerContactId());
				statement.execute();
			}

		}

		database.setTransactionSuccessful();

		Log.d(TAG, "end transaction calling");

		database.endTransaction();

		// The queue is emptied only after a successful commit; until flushQueue is called, up to
		// 99 queued contacts exist only in memory.
		customerContactQueue.clear();

		close();
	}

	public void resolveNewDatabaseRow(CustomerContact contact) throws Exception
	{
		// The existence check runs against the table only, so a contact still waiting in the queue
		// counts as absent.
		customerContactExistsInDatabase = customerExistsInDatabase(contact.getServerId());

		if (contact.getIsDeleted())
		{
			if (customerContactExistsInDatabase)
			{
				existingContact = getByServerID(contact.getServerId());

				// cursorToCustomerContact returns null when the row cannot be read, so the delete
				// is skipped in that case.
				if (existingContact != null )
				{
					deleteCustomerContact(existingContact);
				}
			}
		} else
		{
			if (!customerContactExistsInDatabase)
			{
				createCustomerContact(contact);
			} else
			{

				existingContact = getByServerID(contact.getServerId());

				if (existingContact != null)
				{
					// An existing row is replaced by deleting it and queueing the new contact, so
					// the row is missing from the table until the queue is written.
					deleteCustomerContact(existingContact);
				}

				createCustomerContact(contact);
			}
		}
	}

	/**
	 * delete a customer contact from the database based on its id
	 * 
	 * @param contact
	 *            to delete
	 */
	public void deleteCustomerContact(CustomerContact contact)
	{
		open();

		lastId = contact.getId();

		Log.d(TAG, "DELETING CUSTOMER " + contact.getId() + " " + contact.getContactName());

		// The id comes from the stored row as a long, so it is concatenated into the where clause
		// instead of being bound.
		database.delete("customer_contacts", "id = " + lastId, null);

		close();
	}

	/**
	 * get a list of customer contacts where the column contact_name is like the
	 * string provided; the boolean defines whether the match must be at the
	 * start of the name or may be at any position
	 * 
	 * @param searchString
	 *            to check for
	 * @param orderby
	 *            clause for sql query
	 * @param searchFromStart
	 *            true to match only from the start of the name
	 * @return ArrayList<CustomerContact> of matches
	 */
	public ArrayList<CustomerContact> getCustomerContactLike(String searchString, String orderby, Boolean searchFromStart)
	{

		String whereStatement = "contact_name LIKE ?";
		String pattern;

		open();

		if (searchFromStart)
		{
			// Example: searchString "Sm" gives "Sm%" here and "%Sm%" below, the second also
			// matching "Best Smith".
			pattern = searchString + "%";
		} else
		{
			pattern = "%" + searchString + "%";
		}

		Log.d(TAG, "SQL query string for customer " + whereStatement);

		// orderby is passed to the query as written, so it must be a valid ORDER BY expression or
		// null.
		Cursor cursor = database.query(false, "customer_contacts", allColumns, whereStatement, new String[] { pattern }, null, null, null,
				orderby);

		ArrayList<CustomerContact> customerList = new ArrayList<CustomerContact>();

		while (cursor.moveToNext())
		{
			CustomerContact customer = cursorToCustomerContact(cursor);
			customerList.add(customer);
		}

		cursor.close();

		close();

		return customerList;
	}

	/**
	 * Convert cursor to customer contact
	 * 
	 * @param cursor
	 * @return CustomerContact, or null if the row could not be read
	 */
	private CustomerContact cursorToCustomerContact(Cursor cursor)
	{
		try
		{
			CustomerContact customerContact = new CustomerContact();
			// Column 0 is "id", the first entry in allColumns; the other fields are looked up by
			// name so their order does not matter.
			customerContact.setId(cursor.getLong(0));
			customerContact.setServerId(cursor.getString(cursor.getColumnIndex("server_id")));
			customerContact.setCustomerContactVersion(cursor.getString(cursor.getColumnIndex("customer_contact_version")));
			customerContact.setContactName(cursor.getString(cursor.getColumnIndex("contact_name")));
			customerContact.setContactEmail(cursor.getString(cursor.getColumnIndex("email")));
			customerContact.setAddress1(cursor.getString(cursor.getColumnIndex("address_1")));
			customerContact.setAddress2(cursor.getString(cursor.getColumnIndex("address_2")));
			customerContact.setAddress3(cursor.getString(cursor.getColumnIndex("address_3")));
			customerContact.setAddress4(cursor.getString(cursor.getColumnIndex("address_4")));
			customerContact.setPostcode(cursor.getString(cursor.getColumnIndex("postcode")));
			customerContact.setContactNumber(cursor.getString(cursor.getColumnIndex("contact_number")));
			customerContact.setSicCode(cursor.getString(cursor.getColumnIndex("sic_code")));
			customerContact.setExternalId(cursor.getString(cursor.getColumnIndex("external_id")));
			customerContact.setServerCustomerid(cursor.getString(cursor.getColumnIndex("customer_server_id")));
			customerContact.setCustomerContactId(cursor.getString(cursor.getColumnIndex("customer_contact_id")));

			return customerContact;
		} catch (Exception e)
		{
			return null;
		}
	}

	public Boolean isCustomerContactDatabaseEmpty()
	{
		String sql = "SELECT COUNT(*) FROM customer_contacts";
		Boolean booViewCreated = false;
		Cursor cursor = null;

		// The database is opened here through the manager, so the method does not rely on an
		// earlier call.
		open();
		cursor = database.rawQuery(sql, null);

		if (cursor != null)
		{
			cursor.moveToFirst();
			{
				if (cursor.getInt(0) == 0)
				{
					// true when the table holds no rows at all.
					booViewCreated = true;
				}
			}
			cursor.close();
		}

		close();

		return booViewCreated;
	}
	
	public void flushQueue() throws Exception
	{
		try
		{
			batchInsertCustomerContacts();
		} catch (Exception e)
		{
			Log.e(TAG, "err", e);

			// Same recovery as in createCustomerContact: a failing batch leaves its transaction
			// open, so it is ended before rethrowing; the queue is not cleared in that case.
			database.endTransaction();
			throw e;
		}
	}

	public int countCustomerContacts()
	{
		open();

		int count = 0;
		Cursor cursor = null;
		String requestCount = "SELECT COUNT(*) FROM customer_contacts";
		cursor = database.rawQuery(requestCount, null);

		if (cursor != null)
		{
			cursor.moveToFirst();
			{
				count = cursor.getInt(0);
			}
		}

		close();

		return count;

	}

	public int countCustomerContactsForCustomer(String serverId)
	{
		open();

		int count = 0;
		Cursor cursor = null;
		String requestCount = "SELECT COUNT(*) FROM customer_contacts WHERE customer_server_id=?";

		cursor = database.rawQuery(requestCount, new String[] { serverId });

		if (cursor != null)
		{
			cursor.moveToFirst();
			// COUNT(*) always returns exactly one row, so reading column 0 after moveToFirst gives
			// the count, which is 0 when the customer has no contacts.
			count = cursor.getInt(0);
		}

		close();

		return count;
	}

	public String getCustomerEmail(String customerServerId)
	{
		open();

		String sql = "SELECT email FROM customer_contacts WHERE server_id=?";
		Cursor mCursor = database.rawQuery(sql, new String[] { customerServerId });
		String result = null;

		// Only the first matching row is read; when there is none, null is returned.
		if (mCursor.moveToFirst())
		{
			result = mCursor.getString(mCursor.getColumnIndex("email"));
		}

		mCursor.close();

		close();

		return result;
	}
}

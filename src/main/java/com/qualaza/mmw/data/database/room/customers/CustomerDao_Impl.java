/*
 * Keeps customer records in the `customers` SQLite table through Room. Writes use INSERT OR
 * REPLACE and a full-table delete, each inside its own transaction. Reads are a full list, a row
 * count, a name search capped at 30 rows (as observable LiveData or as a blocking call), an email
 * lookup by serverId, and a lookup of one customer by exact name. Every row read copies columns
 * into a new Customer by column name, turning SQL NULL into null for the Integer fields and
 * 0/non-zero into the deleted flag. The insert adapter and the delete statement are built once in
 * the constructor and reused by every call.
 */
package com.qualaza.mmw.data.database.room.customers;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.qualaza.mmw.models.menu.customers.Customer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every method routes its work through the database handle and the two reusable statement helpers
 * held in the fields below.
 */
@SuppressWarnings("unchecked")
public final class CustomerDao_Impl implements CustomerDao {
  /**
   * Shared by every method for queries, transactions and change tracking, so all reads and writes
   * here hit the same database.
   */
  private final RoomDatabase __db;

  /**
   * Used by both insert methods, so the same SQL and binding rules apply whether one customer or a
   * list is written.
   */
  private final EntityInsertionAdapter<Customer> __insertionAdapterOfCustomer;

  /**
   * Acquired and released around each nukeCustomers call, so the statement object is reused
   * instead of rebuilt each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfNukeCustomers;

  public CustomerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter asks for the SQL through createQuery and fills each statement through bind, one
    // call per Customer.
    this.__insertionAdapterOfCustomer = new EntityInsertionAdapter<Customer>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert whose key clashes with an existing row overwrite that row
        // rather than fail. nullif(?, 0) turns an id of 0 into NULL so SQLite picks the key: a
        // Customer with id 0 becomes a new row, while id 5 replaces any row already keyed 5.
        return "INSERT OR REPLACE INTO `customers` (`id`,`serverId`,`externalID`,`contactName`,`name`,`contactEmail`,`contactAddress1`,`contactAddress2`,`contactAddress3`,`contactAddress4`,`postcode`,`contactNumber`,`sicCode`,`customerVersion`,`deleted`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Customer value) {
        // Position 1 is the nullif(?, 0) slot, so an id left at 0 is what requests a fresh key; id
        // is bound with no null check.
        stmt.bindLong(1, value.getId());
        // Nullable numbers go in as SQL NULL when absent and as integers otherwise, which the read
        // paths turn back into null through isNull.
        if (value.getServerId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getServerId());
        }
        // Each bind index must match the column order in the INSERT list above (1 to 15); moving a
        // column there means renumbering every bind after it.
        if (value.getExternalID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getExternalID());
        }
        if (value.getContactName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContactName());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getContactEmail() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContactEmail());
        }
        if (value.getContactAddress1() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getContactAddress1());
        }
        if (value.getContactAddress2() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getContactAddress2());
        }
        if (value.getContactAddress3() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getContactAddress3());
        }
        if (value.getContactAddress4() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getContactAddress4());
        }
        if (value.getPostcode() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPostcode());
        }
        if (value.getContactNumber() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getContactNumber());
        }
        // sicCode is stored as an integer, not text, so leading zeros in a code would not survive
        // a round trip.
        if (value.getSicCode() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getSicCode());
        }
        if (value.getCustomerVersion() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getCustomerVersion());
        }
        // SQLite has no boolean type, so deleted is written as 1 or 0; the readers treat any
        // non-zero value as true.
        final int _tmp;
        _tmp = value.getDeleted() ? 1 : 0;
        stmt.bindLong(15, _tmp);
      }
    };
    // No WHERE clause: the statement removes every row in the table.
    this.__preparedStmtOfNukeCustomers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM customers";
        return _query;
      }
    };
  }

  /**
   * All rows go in one transaction, so a failure on any row rolls back the whole list; an empty
   * list commits with no change.
   */
  @Override
  public void insertCustomers(List<Customer> listData) {
    // Throws if called from inside a suspending (coroutine) transaction, where this blocking
    // transaction cannot nest.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCustomer.insert(listData);
      // Marking success is the last step in the try, so an exception thrown by insert skips it and
      // the rollback in finally happens instead.
      __db.setTransactionSuccessful();
    } finally {
      // Commits if the transaction was marked successful, otherwise rolls back; it runs on every
      // path, so the transaction is never left open.
      __db.endTransaction();
    }
  }

  /**
   * Same transaction rules as insertCustomers for a single row, replacing any row with a clashing
   * key.
   */
  @Override
  public void insertCustomer(Customer customer) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCustomer.insert(customer);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties the table in one transaction; the count of deleted rows is discarded.
   */
  @Override
  public void nukeCustomers() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released only after it ends, so
    // it is never handed back to the pool while still in use.
    final SupportSQLiteStatement _stmt = __preparedStmtOfNukeCustomers.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the next caller can reuse the same compiled statement.
      __preparedStmtOfNukeCustomers.release(_stmt);
    }
  }

  /**
   * Blocking read of every row in table order, with no sorting; an empty table gives an empty
   * list, never null.
   */
  @Override
  public List<Customer> getAllCustomers() {
    final String _sql = "select * from customers";
    // Query holder taking zero arguments; it goes back to Room's pool in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread; the cursor must be closed, which the finally block
    // does.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before the loop, so the copying does not
      // depend on the order of columns in the table; a missing column throws here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfExternalID = CursorUtil.getColumnIndexOrThrow(_cursor, "externalID");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfContactEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "contactEmail");
      final int _cursorIndexOfContactAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "contactAddress1");
      final int _cursorIndexOfContactAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "contactAddress2");
      final int _cursorIndexOfContactAddress3 = CursorUtil.getColumnIndexOrThrow(_cursor, "contactAddress3");
      final int _cursorIndexOfContactAddress4 = CursorUtil.getColumnIndexOrThrow(_cursor, "contactAddress4");
      final int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "postcode");
      final int _cursorIndexOfContactNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "contactNumber");
      final int _cursorIndexOfSicCode = CursorUtil.getColumnIndexOrThrow(_cursor, "sicCode");
      final int _cursorIndexOfCustomerVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "customerVersion");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      // Sized to the row count, so the list never has to grow while rows are added.
      final List<Customer> _result = new ArrayList<Customer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Customer _item;
        _item = new Customer();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        // getInt returns 0 for a SQL NULL, so isNull is checked first to keep a missing serverId
        // (null) apart from a stored 0.
        final Integer _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
        }
        _item.setServerId(_tmpServerId);
        final String _tmpExternalID;
        // Text columns need no null check, because getString yields null for a SQL NULL.
        _tmpExternalID = _cursor.getString(_cursorIndexOfExternalID);
        _item.setExternalID(_tmpExternalID);
        final String _tmpContactName;
        _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
        _item.setContactName(_tmpContactName);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpContactEmail;
        _tmpContactEmail = _cursor.getString(_cursorIndexOfContactEmail);
        _item.setContactEmail(_tmpContactEmail);
        final String _tmpContactAddress1;
        _tmpContactAddress1 = _cursor.getString(_cursorIndexOfContactAddress1);
        _item.setContactAddress1(_tmpContactAddress1);
        final String _tmpContactAddress2;
        _tmpContactAddress2 = _cursor.getString(_cursorIndexOfContactAddress2);
        _item.setContactAddress2(_tmpContactAddress2);
        final String _tmpContactAddress3;
        _tmpContactAddress3 = _cursor.getString(_cursorIndexOfContactAddress3);
        _item.setContactAddress3(_tmpContactAddress3);
        final String _tmpContactAddress4;
        _tmpContactAddress4 = _cursor.getString(_cursorIndexOfContactAddress4);
        _item.setContactAddress4(_tmpContactAddress4);
        final String _tmpPostcode;
        _tmpPostcode = _cursor.getString(_cursorIndexOfPostcode);
        _item.setPostcode(_tmpPostcode);
        final String _tmpContactNumber;
        _tmpContactNumber = _cursor.getString(_cursorIndexOfContactNumber);
        _item.setContactNumber(_tmpContactNumber);
        final Integer _tmpSicCode;
        if (_cursor.isNull(_cursorIndexOfSicCode)) {
          _tmpSicCode = null;
        } else {
          _tmpSicCode = _cursor.getInt(_cursorIndexOfSicCode);
        }
        _item.setSicCode(_tmpSicCode);
        final Integer _tmpCustomerVersion;
        if (_cursor.isNull(_cursorIndexOfCustomerVersion)) {
          _tmpCustomerVersion = null;
        } else {
          _tmpCustomerVersion = _cursor.getInt(_cursorIndexOfCustomerVersion);
        }
        _item.setCustomerVersion(_tmpCustomerVersion);
        // Converts the stored integer back to a boolean: 1 gives true, 0 gives false, and a NULL
        // also reads as 0 and so gives false.
        final boolean _tmpDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp != 0;
        _item.setDeleted(_tmpDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query holder is released, on both normal return and
      // exceptions.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Blocking row count of the whole table.
   */
  @Override
  public int getCustomerCount() {
    final String _sql = "select count(*) from customers";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) always yields exactly one row, so the 0 fallback only covers a cursor with no
      // rows.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The argument is used as a raw LIKE pattern, so the caller supplies the wildcards: "Ann%"
   * matches names starting with Ann, while "Ann" alone matches only names equal to it, ignoring
   * ASCII case. With no ORDER BY, which 30 rows come back when more match is not defined.
   */
  @Override
  public LiveData<List<Customer>> getCustomersLike(String customerName) {
    final String _sql = "select * from customers where name like ? limit 30";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding NULL makes name LIKE NULL unknown for every row, so a null argument yields an empty
    // list.
    if (customerName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, customerName);
    }
    // The LiveData reruns call whenever Room reports the customers table changed, such as after an
    // insert or nukeCustomers, while it has observers; false means the query is not wrapped in a
    // transaction. Room runs the query off the calling thread, so there is no
    // assertNotSuspendingTransaction here.
    return __db.getInvalidationTracker().createLiveData(new String[]{"customers"}, false, new Callable<List<Customer>>() {
      @Override
      public List<Customer> call() throws Exception {
        // The same bound statement is reused on every rerun, so the search text is fixed when this
        // LiveData is created.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
          final int _cursorIndexOfExternalID = CursorUtil.getColumnIndexOrThrow(_cursor, "externalID");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfContactEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "contactEmail");
          final int _cursorIndexOfContactAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "contactAddress1");
          final int _cursorIndexOfContactAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "contactAddress2");
          final int _cursorIndexOfContactAddress3 = CursorUtil.getColumnIndexOrThrow(_cursor, "contactAddress3");
          final int _cursorIndexOfContactAddress4 = CursorUtil.getColumnIndexOrThrow(_cursor, "contactAddress4");
          final int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "postcode");
          final int _cursorIndexOfContactNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "contactNumber");
          final int _cursorIndexOfSicCode = CursorUtil.getColumnIndexOrThrow(_cursor, "sicCode");
          final int _cursorIndexOfCustomerVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "customerVersion");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          // Rows are copied exactly as in getAllCustomers; at most 30 are added because of the
          // LIMIT.
          final List<Customer> _result = new ArrayList<Customer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Customer _item;
            _item = new Customer();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final Integer _tmpServerId;
            if (_cursor.isNull(_cursorIndexOfServerId)) {
              _tmpServerId = null;
            } else {
              _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            }
            _item.setServerId(_tmpServerId);
            final String _tmpExternalID;
            _tmpExternalID = _cursor.getString(_cursorIndexOfExternalID);
            _item.setExternalID(_tmpExternalID);
            final String _tmpContactName;
            _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
            _item.setContactName(_tmpContactName);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpContactEmail;
            _tmpContactEmail = _cursor.getString(_cursorIndexOfContactEmail);
            _item.setContactEmail(_tmpContactEmail);
            final String _tmpContactAddress1;
            _tmpContactAddress1 = _cursor.getString(_cursorIndexOfContactAddress1);
            _item.setContactAddress1(_tmpContactAddress1);
            final String _tmpContactAddress2;
            _tmpContactAddress2 = _cursor.getString(_cursorIndexOfContactAddress2);
            _item.setContactAddress2(_tmpContactAddress2);
            final String _tmpContactAddress3;
            _tmpContactAddress3 = _cursor.getString(_cursorIndexOfContactAddress3);
            _item.setContactAddress3(_tmpContactAddress3);
            final String _tmpContactAddress4;
            _tmpContactAddress4 = _cursor.getString(_cursorIndexOfContactAddress4);
            _item.setContactAddress4(_tmpContactAddress4);
            final String _tmpPostcode;
            _tmpPostcode = _cursor.getString(_cursorIndexOfPostcode);
            _item.setPostcode(_tmpPostcode);
            final String _tmpContactNumber;
            _tmpContactNumber = _cursor.getString(_cursorIndexOfContactNumber);
            _item.setContactNumber(_tmpContactNumber);
            final Integer _tmpSicCode;
            if (_cursor.isNull(_cursorIndexOfSicCode)) {
              _tmpSicCode = null;
            } else {
              _tmpSicCode = _cursor.getInt(_cursorIndexOfSicCode);
            }
            _item.setSicCode(_tmpSicCode);
            final Integer _tmpCustomerVersion;
            if (_cursor.isNull(_cursorIndexOfCustomerVersion)) {
              _tmpCustomerVersion = null;
            } else {
              _tmpCustomerVersion = _cursor.getInt(_cursorIndexOfCustomerVersion);
            }
            _item.setCustomerVersion(_tmpCustomerVersion);
            final boolean _tmpDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp != 0;
            _item.setDeleted(_tmpDeleted);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement must survive for later reruns.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is handed back to the pool only when this callable is garbage-collected,
        // since each rerun needs it.
        _statement.release();
      }
    });
  }

  /**
   * Blocking, one-shot form of getCustomersLike: same SQL, same wildcard and null rules, same
   * 30-row cap, returning a plain list.
   */
  @Override
  public List<Customer> getCustomersLikeNL(String searchName) {
    final String _sql = "select * from customers where name like ? limit 30";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (searchName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchName);
    }
    // Arguments are bound before this check, but the query runs only after it passes.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfExternalID = CursorUtil.getColumnIndexOrThrow(_cursor, "externalID");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfContactEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "contactEmail");
      final int _cursorIndexOfContactAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "contactAddress1");
      final int _cursorIndexOfContactAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "contactAddress2");
      final int _cursorIndexOfContactAddress3 = CursorUtil.getColumnIndexOrThrow(_cursor, "contactAddress3");
      final int _cursorIndexOfContactAddress4 = CursorUtil.getColumnIndexOrThrow(_cursor, "contactAddress4");
      final int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "postcode");
      final int _cursorIndexOfContactNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "contactNumber");
      final int _cursorIndexOfSicCode = CursorUtil.getColumnIndexOrThrow(_cursor, "sicCode");
      final int _cursorIndexOfCustomerVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "customerVersion");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final List<Customer> _result = new ArrayList<Customer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Customer _item;
        _item = new Customer();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Integer _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
        }
        _item.setServerId(_tmpServerId);
        final String _tmpExternalID;
        _tmpExternalID = _cursor.getString(_cursorIndexOfExternalID);
        _item.setExternalID(_tmpExternalID);
        final String _tmpContactName;
        _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
        _item.setContactName(_tmpContactName);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpContactEmail;
        _tmpContactEmail = _cursor.getString(_cursorIndexOfContactEmail);
        _item.setContactEmail(_tmpContactEmail);
        final String _tmpContactAddress1;
        _tmpContactAddress1 = _cursor.getString(_cursorIndexOfContactAddress1);
        _item.setContactAddress1(_tmpContactAddress1);
        final String _tmpContactAddress2;
        _tmpContactAddress2 = _cursor.getString(_cursorIndexOfContactAddress2);
        _item.setContactAddress2(_tmpContactAddress2);
        final String _tmpContactAddress3;
        _tmpContactAddress3 = _cursor.getString(_cursorIndexOfContactAddress3);
        _item.setContactAddress3(_tmpContactAddress3);
        final String _tmpContactAddress4;
        _tmpContactAddress4 = _cursor.getString(_cursorIndexOfContactAddress4);
        _item.setContactAddress4(_tmpContactAddress4);
        final String _tmpPostcode;
        _tmpPostcode = _cursor.getString(_cursorIndexOfPostcode);
        _item.setPostcode(_tmpPostcode);
        final String _tmpContactNumber;
        _tmpContactNumber = _cursor.getString(_cursorIndexOfContactNumber);
        _item.setContactNumber(_tmpContactNumber);
        final Integer _tmpSicCode;
        if (_cursor.isNull(_cursorIndexOfSicCode)) {
          _tmpSicCode = null;
        } else {
          _tmpSicCode = _cursor.getInt(_cursorIndexOfSicCode);
        }
        _item.setSicCode(_tmpSicCode);
        final Integer _tmpCustomerVersion;
        if (_cursor.isNull(_cursorIndexOfCustomerVersion)) {
          _tmpCustomerVersion = null;
        } else {
          _tmpCustomerVersion = _cursor.getInt(_cursorIndexOfCustomerVersion);
        }
        _item.setCustomerVersion(_tmpCustomerVersion);
        final boolean _tmpDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp != 0;
        _item.setDeleted(_tmpDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Matches on serverId, not on the local id column. It returns the email of the first matching
   * row; with no match, or with a NULL email, the result is null. For example, 12 finds the row
   * whose serverId is 12, whatever its id.
   */
  @Override
  public String getCustomerEmail(int customerId) {
    final String _sql = "select contactEmail from customers where serverId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int argument is widened to a long for binding.
    _statement.bindLong(_argIndex, customerId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // If several rows share the serverId, only the first one the cursor returns is used.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Exact, case-sensitive name match returning one full Customer. It yields null when nothing
   * matches, and also for a null argument, because name = NULL is never true.
   */
  @Override
  public Customer getCustomerName(String customerName) {
    final String _sql = "select * from customers where name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (customerName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, customerName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved even when no row matches, so a missing column throws before
      // the empty case is reached.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfExternalID = CursorUtil.getColumnIndexOrThrow(_cursor, "externalID");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfContactEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "contactEmail");
      final int _cursorIndexOfContactAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "contactAddress1");
      final int _cursorIndexOfContactAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "contactAddress2");
      final int _cursorIndexOfContactAddress3 = CursorUtil.getColumnIndexOrThrow(_cursor, "contactAddress3");
      final int _cursorIndexOfContactAddress4 = CursorUtil.getColumnIndexOrThrow(_cursor, "contactAddress4");
      final int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "postcode");
      final int _cursorIndexOfContactNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "contactNumber");
      final int _cursorIndexOfSicCode = CursorUtil.getColumnIndexOrThrow(_cursor, "sicCode");
      final int _cursorIndexOfCustomerVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "customerVersion");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final Customer _result;
      // Only the first matching row is read; any further rows with the same name are ignored.
      if(_cursor.moveToFirst()) {
        _result = new Customer();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final Integer _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
        }
        _result.setServerId(_tmpServerId);
        final String _tmpExternalID;
        _tmpExternalID = _cursor.getString(_cursorIndexOfExternalID);
        _result.setExternalID(_tmpExternalID);
        final String _tmpContactName;
        _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
        _result.setContactName(_tmpContactName);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpContactEmail;
        _tmpContactEmail = _cursor.getString(_cursorIndexOfContactEmail);
        _result.setContactEmail(_tmpContactEmail);
        final String _tmpContactAddress1;
        _tmpContactAddress1 = _cursor.getString(_cursorIndexOfContactAddress1);
        _result.setContactAddress1(_tmpContactAddress1);
        final String _tmpContactAddress2;
        _tmpContactAddress2 = _cursor.getString(_cursorIndexOfContactAddress2);
        _result.setContactAddress2(_tmpContactAddress2);
        final String _tmpContactAddress3;
        _tmpContactAddress3 = _cursor.getString(_cursorIndexOfContactAddress3);
        _result.setContactAddress3(_tmpContactAddress3);
        final String _tmpContactAddress4;
        _tmpContactAddress4 = _cursor.getString(_cursorIndexOfContactAddress4);
        _result.setContactAddress4(_tmpContactAddress4);
        final String _tmpPostcode;
        _tmpPostcode = _cursor.getString(_cursorIndexOfPostcode);
        _result.setPostcode(_tmpPostcode);
        final String _tmpContactNumber;
        _tmpContactNumber = _cursor.getString(_cursorIndexOfContactNumber);
        _result.setContactNumber(_tmpContactNumber);
        final Integer _tmpSicCode;
        if (_cursor.isNull(_cursorIndexOfSicCode)) {
          _tmpSicCode = null;
        } else {
          _tmpSicCode = _cursor.getInt(_cursorIndexOfSicCode);
        }
        _result.setSicCode(_tmpSicCode);
        final Integer _tmpCustomerVersion;
        if (_cursor.isNull(_cursorIndexOfCustomerVersion)) {
          _tmpCustomerVersion = null;
        } else {
          _tmpCustomerVersion = _cursor.getInt(_cursorIndexOfCustomerVersion);
        }
        _result.setCustomerVersion(_tmpCustomerVersion);
        final boolean _tmpDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp != 0;
        _result.setDeleted(_tmpDeleted);
      } else {
        // No match gives null rather than an empty Customer, so callers must check for null before
        // use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

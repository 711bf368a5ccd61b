/*
 * Stores and reads `CustomerContact` rows in the `customer_contacts` table through Room,
 * implementing `CustomerContactDao` over one shared `RoomDatabase`. Writes go through an
 * insert-or-replace adapter built once in the constructor, and deleting everything goes through a
 * single reusable DELETE statement; both run inside a transaction. Every read builds a
 * `RoomSQLiteQuery`, binds its arguments, opens a cursor and copies each row into a new
 * `CustomerContact` using the same column mapping. One read returns `LiveData` that re-runs its
 * query whenever the table changes; the others block the calling thread and return plain lists,
 * counts, a single contact or one email string.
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

import com.qualaza.mmw.models.menu.customers.CustomerContact;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Unchecked and deprecation warnings are silenced for the whole class. Every query method here
 * opens its own cursor, so the class keeps no per-call state between calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CustomerContactDao_Impl implements CustomerContactDao {
  // The database every statement, transaction and cursor in this class runs against. It also
  // supplies the invalidation tracker that drives the `LiveData` query.
  private final RoomDatabase db;

  // Built once and reused by both insert methods. Its SQL text and its bind order must stay in
  // step with each other and with the `customer_contacts` table's columns.
  private final EntityInsertionAdapter<CustomerContact> __insertionAdapterOfCustomerContact;

  // Compiled DELETE statement shared across calls to `nukeCustomerContacts`. It must be acquired
  // before use and released afterwards.
  private final SharedSQLiteStatement __preparedStmtOfNukeCustomerContacts;

  // Builds the two reusable write helpers against the given database. It runs no SQL here; queries
  // are created lazily by Room when first needed.
  public CustomerContactDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfCustomerContact = new EntityInsertionAdapter<CustomerContact>(__db) {
      public String createQuery() {
        // INSERT OR REPLACE means a row that clashes with an existing row on a key or unique
        // constraint is overwritten rather than rejected. `nullif(?, 0)` turns an id of 0 into
        // NULL, so a contact whose id is still 0 is not stored with id 0. For example, an id of 0
        // is sent as NULL, while an id of 42 is sent as 42.
        return "INSERT OR REPLACE INTO `customer_contacts` (`id`,`serverId`,`externalID`,`contactName`,`contactEmail`,`contactAddress1`,`contactAddress2`,`contactAddress3`,`contactAddress4`,`postcode`,`contactNumber`,`sicCode`,`version`,`deleted`,`serverCustomerId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds one contact into the fifteen placeholders, in the same column order as the INSERT
      // text. Position 1 is id, 2 is serverId, and so on through 15, which is serverCustomerId.
      // Reordering either list without the other would write values into the wrong columns.
      public void bind(SupportSQLiteStatement stmt, CustomerContact value) {
        // The id is a primitive and is always bound. The `nullif` in the SQL then maps 0 to NULL.
        stmt.bindLong(1, value.getId());
        // Boxed fields are checked for null first, because `bindLong` and `bindString` take
        // non-null values. A missing server id is stored as SQL NULL, not as 0.
        if (value.getServerId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getServerId());
        }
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
        if (value.getContactEmail() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getContactEmail());
        }
        if (value.getContactAddress1() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContactAddress1());
        }
        if (value.getContactAddress2() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getContactAddress2());
        }
        if (value.getContactAddress3() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getContactAddress3());
        }
        if (value.getContactAddress4() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getContactAddress4());
        }
        if (value.getPostcode() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPostcode());
        }
        if (value.getContactNumber() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getContactNumber());
        }
        // The SIC code and version are numeric, so they are bound with `bindLong`, unlike the text
        // fields around them.
        if (value.getSicCode() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getSicCode());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getVersion());
        }
        // SQLite has no boolean type, so the flag is stored as an integer: true becomes 1 and
        // false becomes 0. The read paths below turn any non-zero value back into true.
        final int _tmp;
        _tmp = value.getDeleted() ? 1 : 0;
        stmt.bindLong(14, _tmp);
        // The owning customer's server id is the column that the per-customer queries and counts
        // filter on. A contact stored with NULL here is never returned by them.
        if (value.getServerCustomerId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getServerCustomerId());
        }
      }
    };
    // Removes every row in the table, with no WHERE clause.
    this.__preparedStmtOfNukeCustomerContacts = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        final String _query = "DELETE FROM customer_contacts";
        return _query;
      }
    };
  }

  // Writes the whole list in one transaction, so either every contact is stored or, if one insert
  // throws, none are. Each element is inserted with the same insert-or-replace rule as a single
  // insert.
  @Override
  public void insertCustomerContacts(final List<CustomerContact> customers) {
    // Room's guard against running this blocking call from inside a suspending transaction.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfCustomerContact.insert(customers);
      // Marks the transaction to commit. If `insert` throws, this line is skipped and
      // `endTransaction` rolls everything back.
      db.setTransactionSuccessful();
    } finally {
      // Runs even on failure, so the transaction is always closed and the database is not left
      // locked.
      db.endTransaction();
    }
  }

  // Stores one contact with the same insert-or-replace rule. It is wrapped in its own transaction
  // so the write commits or rolls back as a unit.
  @Override
  public void insertCustomerContact(final CustomerContact customer) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfCustomerContact.insert(customer);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  // Deletes every contact row inside a transaction. Observers of the `LiveData` query are
  // re-notified after the table changes.
  @Override
  public void nukeCustomerContacts() {
    db.assertNotSuspendingTransaction();
    // Takes the shared compiled DELETE statement. It is taken before the transaction begins and
    // returned in `finally`, so later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfNukeCustomerContacts.acquire();
    db.beginTransaction();
    try {
      // Runs the DELETE; the row count it returns is not used.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Returned only after the transaction ends, whether the delete succeeded or threw.
      __preparedStmtOfNukeCustomerContacts.release(_stmt);
    }
  }

  // Returns observable contacts whose `serverCustomerId` equals the argument. Nothing is read
  // until the `LiveData` is observed, and the query re-runs each time the `customer_contacts`
  // table is invalidated by a write through Room. If no row matches, observers get an empty list.
  @Override
  public LiveData<List<CustomerContact>> getAllCustomerContacts(final int customerId) {
    final String _sql = "select * from customer_contacts where serverCustomerId = ?";
    // One bind slot is reserved for the customer id. The statement lives as long as the returned
    // `LiveData`, because each refresh re-executes it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, customerId);
    // The table array tells the invalidation tracker which writes should trigger a refresh.
    // `false` means the callable is not wrapped in a transaction.
    return db.getInvalidationTracker().createLiveData(new String[]{"customer_contacts"}, false, new Callable<List<CustomerContact>>() {
      @Override
      public List<CustomerContact> call() throws Exception {
        // The query runs on whatever thread Room uses to compute the `LiveData`, not on the
        // caller's thread.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query rather than once per row. A
          // renamed or missing column makes this throw before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
          final int _cursorIndexOfExternalID = CursorUtil.getColumnIndexOrThrow(_cursor, "externalID");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
          final int _cursorIndexOfContactEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "contactEmail");
          final int _cursorIndexOfContactAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "contactAddress1");
          final int _cursorIndexOfContactAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "contactAddress2");
          final int _cursorIndexOfContactAddress3 = CursorUtil.getColumnIndexOrThrow(_cursor, "contactAddress3");
          final int _cursorIndexOfContactAddress4 = CursorUtil.getColumnIndexOrThrow(_cursor, "contactAddress4");
          final int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "postcode");
          final int _cursorIndexOfContactNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "contactNumber");
          final int _cursorIndexOfSicCode = CursorUtil.getColumnIndexOrThrow(_cursor, "sicCode");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfServerCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverCustomerId");
          // The list is sized to the row count so it does not have to grow while rows are added.
          final List<CustomerContact> _result = new ArrayList<CustomerContact>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CustomerContact _item = new CustomerContact();
            // id is read as a long, while serverId, sicCode, version and serverCustomerId are read
            // below with `getInt`.
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            final Integer _tmpServerId;
            // `getInt` on a NULL column would give 0, so NULL is checked first to keep a missing
            // server id as null in the model.
            if (_cursor.isNull(_cursorIndexOfServerId)) {
              _tmpServerId = null;
            } else {
              _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            }
            _item.setServerId(_tmpServerId);
            // Text columns need no null check, since the cursor's `getString` returns null for a
            // NULL column.
            _item.setExternalID(_cursor.getString(_cursorIndexOfExternalID));
            _item.setContactName(_cursor.getString(_cursorIndexOfContactName));
            _item.setContactEmail(_cursor.getString(_cursorIndexOfContactEmail));
            _item.setContactAddress1(_cursor.getString(_cursorIndexOfContactAddress1));
            _item.setContactAddress2(_cursor.getString(_cursorIndexOfContactAddress2));
            _item.setContactAddress3(_cursor.getString(_cursorIndexOfContactAddress3));
            _item.setContactAddress4(_cursor.getString(_cursorIndexOfContactAddress4));
            _item.setPostcode(_cursor.getString(_cursorIndexOfPostcode));
            _item.setContactNumber(_cursor.getString(_cursorIndexOfContactNumber));
            final Integer _tmpSicCode;
            if (_cursor.isNull(_cursorIndexOfSicCode)) {
              _tmpSicCode = null;
            } else {
              _tmpSicCode = _cursor.getInt(_cursorIndexOfSicCode);
            }
            _item.setSicCode(_tmpSicCode);
            final Integer _tmpVersion;
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _tmpVersion = null;
            } else {
              _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            }
            _item.setVersion(_tmpVersion);
            final boolean _tmpDeleted;
            final int _tmp;
            // Reverses the 1/0 encoding used when binding: a stored 1, or any other non-zero
            // value, becomes true, and 0 becomes false.
            _tmp = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp != 0;
            _item.setDeleted(_tmpDeleted);
            final Integer _tmpServerCustomerId;
            if (_cursor.isNull(_cursorIndexOfServerCustomerId)) {
              _tmpServerCustomerId = null;
            } else {
              _tmpServerCustomerId = _cursor.getInt(_cursorIndexOfServerCustomerId);
            }
            _item.setServerCustomerId(_tmpServerCustomerId);
            _result.add(_item);
          }
          // Each refresh builds a new list; earlier lists handed to observers are not changed.
          return _result;
        } finally {
          // The cursor is closed after every run, including one that throws, while the statement
          // itself stays open for the next refresh.
          _cursor.close();
        }
      }

      // The bound statement is released only when this callable is finalized, because every
      // invalidation re-runs the same statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Reads every row in the table on the calling thread, without filtering by customer and
  // including rows whose deleted flag is set. On an empty table it returns an empty list, not
  // null.
  @Override
  public List<CustomerContact> getAllCustomerContacts() {
    final String _sql = "select * from customer_contacts";
    // Zero bind slots, since the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    // Unlike the `LiveData` variant, this runs immediately and blocks until all rows are copied.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfExternalID = CursorUtil.getColumnIndexOrThrow(_cursor, "externalID");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
      final int _cursorIndexOfContactEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "contactEmail");
      final int _cursorIndexOfContactAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "contactAddress1");
      final int _cursorIndexOfContactAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "contactAddress2");
      final int _cursorIndexOfContactAddress3 = CursorUtil.getColumnIndexOrThrow(_cursor, "contactAddress3");
      final int _cursorIndexOfContactAddress4 = CursorUtil.getColumnIndexOrThrow(_cursor, "contactAddress4");
      final int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "postcode");
      final int _cursorIndexOfContactNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "contactNumber");
      final int _cursorIndexOfSicCode = CursorUtil.getColumnIndexOrThrow(_cursor, "sicCode");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfServerCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverCustomerId");
      // Same row mapping as every other list query here, so a change to the entity's columns must
      // be repeated in each copy of this loop.
      final List<CustomerContact> _result = new ArrayList<CustomerContact>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomerContact _item;
        _item = new CustomerContact();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        final Integer _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
        }
        _item.setServerId(_tmpServerId);
        _item.setExternalID(_cursor.getString(_cursorIndexOfExternalID));
        _item.setContactName(_cursor.getString(_cursorIndexOfContactName));
        _item.setContactEmail(_cursor.getString(_cursorIndexOfContactEmail));
        _item.setContactAddress1(_cursor.getString(_cursorIndexOfContactAddress1));
        _item.setContactAddress2(_cursor.getString(_cursorIndexOfContactAddress2));
        _item.setContactAddress3(_cursor.getString(_cursorIndexOfContactAddress3));
        _item.setContactAddress4(_cursor.getString(_cursorIndexOfContactAddress4));
        _item.setPostcode(_cursor.getString(_cursorIndexOfPostcode));
        _item.setContactNumber(_cursor.getString(_cursorIndexOfContactNumber));
        final Integer _tmpSicCode;
        if (_cursor.isNull(_cursorIndexOfSicCode)) {
          _tmpSicCode = null;
        } else {
          _tmpSicCode = _cursor.getInt(_cursorIndexOfSicCode);
        }
        _item.setSicCode(_tmpSicCode);
        final Integer _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        }
        _item.setVersion(_tmpVersion);
        final boolean _tmpDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp != 0;
        _item.setDeleted(_tmpDeleted);
        final Integer _tmpServerCustomerId;
        if (_cursor.isNull(_cursorIndexOfServerCustomerId)) {
          _tmpServerCustomerId = null;
        } else {
          _tmpServerCustomerId = _cursor.getInt(_cursorIndexOfServerCustomerId);
        }
        _item.setServerCustomerId(_tmpServerCustomerId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts all rows in the table, including those flagged deleted.
  @Override
  public int getCustomerContactCount() {
    final String _sql = "select count(*) from customer_contacts";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _result;
      // `count(*)` yields one row, so the 0 branch only guards against an empty cursor.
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

  // Blocking, one-shot form of the per-customer query, using the same SQL as the `LiveData`
  // method. A later change to the table is not reflected in the list it returns.
  @Override
  public List<CustomerContact> getCustomerContactsNL(final int serverCustomerId) {
    final String _sql = "select * from customer_contacts where serverCustomerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int argument is widened to a long for binding; for example, customer 17 binds as 17.
    _statement.bindLong(_argIndex, serverCustomerId);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfExternalID = CursorUtil.getColumnIndexOrThrow(_cursor, "externalID");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
      final int _cursorIndexOfContactEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "contactEmail");
      final int _cursorIndexOfContactAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "contactAddress1");
      final int _cursorIndexOfContactAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "contactAddress2");
      final int _cursorIndexOfContactAddress3 = CursorUtil.getColumnIndexOrThrow(_cursor, "contactAddress3");
      final int _cursorIndexOfContactAddress4 = CursorUtil.getColumnIndexOrThrow(_cursor, "contactAddress4");
      final int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "postcode");
      final int _cursorIndexOfContactNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "contactNumber");
      final int _cursorIndexOfSicCode = CursorUtil.getColumnIndexOrThrow(_cursor, "sicCode");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfServerCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverCustomerId");
      final List<CustomerContact> _result = new ArrayList<CustomerContact>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomerContact _item;
        _item = new CustomerContact();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        final Integer _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
        }
        _item.setServerId(_tmpServerId);
        _item.setExternalID(_cursor.getString(_cursorIndexOfExternalID));
        _item.setContactName(_cursor.getString(_cursorIndexOfContactName));
        _item.setContactEmail(_cursor.getString(_cursorIndexOfContactEmail));
        _item.setContactAddress1(_cursor.getString(_cursorIndexOfContactAddress1));
        _item.setContactAddress2(_cursor.getString(_cursorIndexOfContactAddress2));
        _item.setContactAddress3(_cursor.getString(_cursorIndexOfContactAddress3));
        _item.setContactAddress4(_cursor.getString(_cursorIndexOfContactAddress4));
        _item.setPostcode(_cursor.getString(_cursorIndexOfPostcode));
        _item.setContactNumber(_cursor.getString(_cursorIndexOfContactNumber));
        final Integer _tmpSicCode;
        if (_cursor.isNull(_cursorIndexOfSicCode)) {
          _tmpSicCode = null;
        } else {
          _tmpSicCode = _cursor.getInt(_cursorIndexOfSicCode);
        }
        _item.setSicCode(_tmpSicCode);
        final Integer _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        }
        _item.setVersion(_tmpVersion);
        final boolean _tmpDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp != 0;
        _item.setDeleted(_tmpDeleted);
        final Integer _tmpServerCustomerId;
        if (_cursor.isNull(_cursorIndexOfServerCustomerId)) {
          _tmpServerCustomerId = null;
        } else {
          _tmpServerCustomerId = _cursor.getInt(_cursorIndexOfServerCustomerId);
        }
        _item.setServerCustomerId(_tmpServerCustomerId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Matches `contactName` against the argument exactly as given, so wildcards must come from the
  // caller. With SQLite's default LIKE, "smith" matches "Smith" but not "John Smith", while
  // "%smith%" matches both. The search is not limited to one customer.
  @Override
  public List<CustomerContact> getCustomerContactsLikeNL(final String searchText) {
    // At most 30 rows come back, and with no ORDER BY which 30 is up to SQLite.
    final String _sql = "select * from customer_contacts where contactName like ? limit 30";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null search text is bound as NULL, and `contactName LIKE NULL` is never true, so the
    // result is an empty list.
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfExternalID = CursorUtil.getColumnIndexOrThrow(_cursor, "externalID");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
      final int _cursorIndexOfContactEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "contactEmail");
      final int _cursorIndexOfContactAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "contactAddress1");
      final int _cursorIndexOfContactAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "contactAddress2");
      final int _cursorIndexOfContactAddress3 = CursorUtil.getColumnIndexOrThrow(_cursor, "contactAddress3");
      final int _cursorIndexOfContactAddress4 = CursorUtil.getColumnIndexOrThrow(_cursor, "contactAddress4");
      final int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "postcode");
      final int _cursorIndexOfContactNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "contactNumber");
      final int _cursorIndexOfSicCode = CursorUtil.getColumnIndexOrThrow(_cursor, "sicCode");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfServerCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverCustomerId");
      final List<CustomerContact> _result = new ArrayList<CustomerContact>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomerContact _item;
        _item = new CustomerContact();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        final Integer _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
        }
        _item.setServerId(_tmpServerId);
        _item.setExternalID(_cursor.getString(_cursorIndexOfExternalID));
        _item.setContactName(_cursor.getString(_cursorIndexOfContactName));
        _item.setContactEmail(_cursor.getString(_cursorIndexOfContactEmail));
        _item.setContactAddress1(_cursor.getString(_cursorIndexOfContactAddress1));
        _item.setContactAddress2(_cursor.getString(_cursorIndexOfContactAddress2));
        _item.setContactAddress3(_cursor.getString(_cursorIndexOfContactAddress3));
        _item.setContactAddress4(_cursor.getString(_cursorIndexOfContactAddress4));
        _item.setPostcode(_cursor.getString(_cursorIndexOfPostcode));
        _item.setContactNumber(_cursor.getString(_cursorIndexOfContactNumber));
        final Integer _tmpSicCode;
        if (_cursor.isNull(_cursorIndexOfSicCode)) {
          _tmpSicCode = null;
        } else {
          _tmpSicCode = _cursor.getInt(_cursorIndexOfSicCode);
        }
        _item.setSicCode(_tmpSicCode);
        final Integer _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        }
        _item.setVersion(_tmpVersion);
        final boolean _tmpDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp != 0;
        _item.setDeleted(_tmpDeleted);
        final Integer _tmpServerCustomerId;
        if (_cursor.isNull(_cursorIndexOfServerCustomerId)) {
          _tmpServerCustomerId = null;
        } else {
          _tmpServerCustomerId = _cursor.getInt(_cursorIndexOfServerCustomerId);
        }
        _item.setServerCustomerId(_tmpServerCustomerId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Despite the parameter name, this looks up by `serverId`, not by the local id or the owning
  // customer. It returns the first matching row or null when none match.
  @Override
  public CustomerContact getById(final int customerId) {
    // If several rows share a server id, only the one the cursor yields first is used.
    final String _sql = "select * from customer_contacts where serverId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, customerId);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfExternalID = CursorUtil.getColumnIndexOrThrow(_cursor, "externalID");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
      final int _cursorIndexOfContactEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "contactEmail");
      final int _cursorIndexOfContactAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "contactAddress1");
      final int _cursorIndexOfContactAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "contactAddress2");
      final int _cursorIndexOfContactAddress3 = CursorUtil.getColumnIndexOrThrow(_cursor, "contactAddress3");
      final int _cursorIndexOfContactAddress4 = CursorUtil.getColumnIndexOrThrow(_cursor, "contactAddress4");
      final int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "postcode");
      final int _cursorIndexOfContactNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "contactNumber");
      final int _cursorIndexOfSicCode = CursorUtil.getColumnIndexOrThrow(_cursor, "sicCode");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfServerCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverCustomerId");
      final CustomerContact _result;
      // `moveToFirst` is false on an empty result, which is what makes the method return null
      // instead of throwing.
      if (_cursor.moveToFirst()) {
        _result = new CustomerContact();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        final Integer _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
        }
        _result.setServerId(_tmpServerId);
        _result.setExternalID(_cursor.getString(_cursorIndexOfExternalID));
        _result.setContactName(_cursor.getString(_cursorIndexOfContactName));
        _result.setContactEmail(_cursor.getString(_cursorIndexOfContactEmail));
        _result.setContactAddress1(_cursor.getString(_cursorIndexOfContactAddress1));
        _result.setContactAddress2(_cursor.getString(_cursorIndexOfContactAddress2));
        _result.setContactAddress3(_cursor.getString(_cursorIndexOfContactAddress3));
        _result.setContactAddress4(_cursor.getString(_cursorIndexOfContactAddress4));
        _result.setPostcode(_cursor.getString(_cursorIndexOfPostcode));
        _result.setContactNumber(_cursor.getString(_cursorIndexOfContactNumber));
        final Integer _tmpSicCode;
        if (_cursor.isNull(_cursorIndexOfSicCode)) {
          _tmpSicCode = null;
        } else {
          _tmpSicCode = _cursor.getInt(_cursorIndexOfSicCode);
        }
        _result.setSicCode(_tmpSicCode);
        final Integer _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        }
        _result.setVersion(_tmpVersion);
        final boolean _tmpDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp != 0;
        _result.setDeleted(_tmpDeleted);
        final Integer _tmpServerCustomerId;
        if (_cursor.isNull(_cursorIndexOfServerCustomerId)) {
          _tmpServerCustomerId = null;
        } else {
          _tmpServerCustomerId = _cursor.getInt(_cursorIndexOfServerCustomerId);
        }
        _result.setServerCustomerId(_tmpServerCustomerId);
      } else {
        // Null here means no row had this server id.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Substring search on contact names within one customer's contacts, with no row limit.
  @Override
  public List<CustomerContact> fetchCustomerContactsByName(final int customerServerId,
      final String searchText) {
    // The `%` wildcards are added in SQL on both sides, so the caller passes plain text; "ann" for
    // customer 5 matches "Joanne" and "Anna" belonging to customer 5. An empty string matches
    // every contact of that customer.
    final String _sql = "select * from customer_contacts where serverCustomerId = ? and contactName like '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, customerServerId);
    _argIndex = 2;
    // A null search text turns `'%' || ? || '%'` into NULL, so nothing matches and the list is
    // empty.
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfExternalID = CursorUtil.getColumnIndexOrThrow(_cursor, "externalID");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
      final int _cursorIndexOfContactEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "contactEmail");
      final int _cursorIndexOfContactAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "contactAddress1");
      final int _cursorIndexOfContactAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "contactAddress2");
      final int _cursorIndexOfContactAddress3 = CursorUtil.getColumnIndexOrThrow(_cursor, "contactAddress3");
      final int _cursorIndexOfContactAddress4 = CursorUtil.getColumnIndexOrThrow(_cursor, "contactAddress4");
      final int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "postcode");
      final int _cursorIndexOfContactNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "contactNumber");
      final int _cursorIndexOfSicCode = CursorUtil.getColumnIndexOrThrow(_cursor, "sicCode");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfServerCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverCustomerId");
      final List<CustomerContact> _result = new ArrayList<CustomerContact>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomerContact _item;
        _item = new CustomerContact();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        final Integer _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
        }
        _item.setServerId(_tmpServerId);
        _item.setExternalID(_cursor.getString(_cursorIndexOfExternalID));
        _item.setContactName(_cursor.getString(_cursorIndexOfContactName));
        _item.setContactEmail(_cursor.getString(_cursorIndexOfContactEmail));
        _item.setContactAddress1(_cursor.getString(_cursorIndexOfContactAddress1));
        _item.setContactAddress2(_cursor.getString(_cursorIndexOfContactAddress2));
        _item.setContactAddress3(_cursor.getString(_cursorIndexOfContactAddress3));
        _item.setContactAddress4(_cursor.getString(_cursorIndexOfContactAddress4));
        _item.setPostcode(_cursor.getString(_cursorIndexOfPostcode));
        _item.setContactNumber(_cursor.getString(_cursorIndexOfContactNumber));
        final Integer _tmpSicCode;
        if (_cursor.isNull(_cursorIndexOfSicCode)) {
          _tmpSicCode = null;
        } else {
          _tmpSicCode = _cursor.getInt(_cursorIndexOfSicCode);
        }
        _item.setSicCode(_tmpSicCode);
        final Integer _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        }
        _item.setVersion(_tmpVersion);
        final boolean _tmpDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp != 0;
        _item.setDeleted(_tmpDeleted);
        final Integer _tmpServerCustomerId;
        if (_cursor.isNull(_cursorIndexOfServerCustomerId)) {
          _tmpServerCustomerId = null;
        } else {
          _tmpServerCustomerId = _cursor.getInt(_cursorIndexOfServerCustomerId);
        }
        _item.setServerCustomerId(_tmpServerCustomerId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts the contacts whose `serverCustomerId` equals the argument, returning 0 when there are
  // none.
  @Override
  public int countCustomerContactsForCustomer(final int customerId) {
    final String _sql = "select count(*) from customer_contacts where serverCustomerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, customerId);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _result;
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

  // Runs the same SQL as `countCustomerContactsForCustomer`, so both return the same number for
  // the same id.
  @Override
  public int countCustomerContacts(final int customerId) {
    final String _sql = "select count(*) from customer_contacts where serverCustomerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, customerId);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _result;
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

  // Looks up by the contact's `serverId`, not by the owning customer, despite the parameter name.
  // It returns that row's `contactEmail`.
  @Override
  public String getCustomerEmail(final int customerId) {
    // Only the email column is selected, which is why the value is read from cursor column 0.
    final String _sql = "select contactEmail from customer_contacts where serverId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, customerId);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final String _result;
      // Null is returned both when no row matches and when the matching row's email is NULL, so
      // callers cannot tell these two cases apart.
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
}

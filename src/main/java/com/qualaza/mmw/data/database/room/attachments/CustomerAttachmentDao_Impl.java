/*
 * Stores and reads CustomerAttachment rows in the customer_attachments SQLite table through Room,
 * mapping ten columns one-to-one onto the model's getters and setters. Writes go through helpers
 * built once in the constructor: an insertion adapter that replaces conflicting rows, an update
 * adapter keyed on id, and three reusable fixed statements for status marking and deletes. Each
 * write runs in its own transaction. Reads either return a plain list or a single object after one
 * blocking query, or a LiveData that reruns the same bound query whenever the table is
 * invalidated. All five readers decode rows with the same by-name column mapping, so a column
 * added to the table and model has to be added to both adapters and every reader.
 */
package com.qualaza.mmw.data.database.room.attachments;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.qualaza.mmw.models.attachments.CustomerAttachment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every field is final and set once in the constructor, and all the helpers share the one database
 * passed in.
 */
public final class CustomerAttachmentDao_Impl implements CustomerAttachmentDao {
  /**
   * Database that every query and transaction runs against; it also supplies the invalidation
   * tracker that drives the LiveData readers.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT OR REPLACE statement used for both single objects and lists.
   */
  private final EntityInsertionAdapter<CustomerAttachment> __insertionAdapterOfCustomerAttachment;

  /**
   * Binds the UPDATE that rewrites every column of the row whose id matches the object's id.
   */
  private final EntityDeletionOrUpdateAdapter<CustomerAttachment> __updateAdapterOfCustomerAttachment;

  /**
   * Reusable compiled statements: each is acquired before binding and released afterward so the
   * next caller can acquire it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadedStatus;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDiffLastDownloaded;

  private final SharedSQLiteStatement __preparedStmtOfNukeCustomerAttachments;

  /**
   * Only wires the helpers to the database; none of them runs any SQL here.
   */
  public CustomerAttachmentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustomerAttachment = new EntityInsertionAdapter<CustomerAttachment>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE deletes any existing row that conflicts on a unique or primary key and
        // then inserts the new one, so re-inserting an attachment overwrites it. nullif(?, 0)
        // turns a bound id of 0 into NULL, while any other id, such as 7, is stored as given.
        return "INSERT OR REPLACE INTO `customer_attachments` (`customerId`,`jobId`,`id`,`serverId`,`file`,`comment`,`createdAt`,`attachmentUrl`,`downloaded`,`lastDownloaded`) VALUES (?,?,nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomerAttachment value) {
        // Each nullable field binds SQL NULL explicitly. Placeholders are numbered from 1 in the
        // column order of the INSERT, so reordering that column list requires renumbering every
        // bind below.
        if (value.getCustomerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCustomerId());
        }
        if (value.getJobId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getJobId());
        }
        // id is a primitive and is always bound; the nullif in the SQL handles the 0 case.
        stmt.bindLong(3, value.getId());
        if (value.getServerId() == null) {
          stmt.bindNull(4);
        } else {
          // serverId is a boxed Integer, widened to long for binding.
          stmt.bindLong(4, value.getServerId());
        }
        if (value.getFile() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFile());
        }
        if (value.getComment() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getComment());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCreatedAt());
        }
        if (value.getAttachmentUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAttachmentUrl());
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the readers treat any
        // non-zero value as true.
        final int _tmp = value.getDownloaded() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        if (value.getLastDownloaded() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLastDownloaded());
        }
      }
    };
    // The same ten bindings as the insert, plus an eleventh for the WHERE clause.
    this.__updateAdapterOfCustomerAttachment = new EntityDeletionOrUpdateAdapter<CustomerAttachment>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT undoes this statement and throws if a constraint fails. A row whose id
        // doesn't match changes nothing and raises no error.
        return "UPDATE OR ABORT `customer_attachments` SET `customerId` = ?,`jobId` = ?,`id` = ?,`serverId` = ?,`file` = ?,`comment` = ?,`createdAt` = ?,`attachmentUrl` = ?,`downloaded` = ?,`lastDownloaded` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomerAttachment value) {
        if (value.getCustomerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCustomerId());
        }
        if (value.getJobId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getJobId());
        }
        stmt.bindLong(3, value.getId());
        if (value.getServerId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getServerId());
        }
        if (value.getFile() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFile());
        }
        if (value.getComment() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getComment());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCreatedAt());
        }
        if (value.getAttachmentUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAttachmentUrl());
        }
        final int _tmp = value.getDownloaded() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        if (value.getLastDownloaded() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLastDownloaded());
        }
        // Placeholder 11 is the WHERE id and uses the same value as placeholder 3, so this adapter
        // cannot move a row to a different id.
        stmt.bindLong(11, value.getId());
      }
    };
    this.__preparedStmtOfUpdateDownloadedStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches rows by serverId, not by the local id column, and stamps lastDownloaded with the
        // bound value; every row sharing that serverId is updated.
        final String _query = "UPDATE customer_attachments SET downloaded = 1, lastDownloaded = ? WHERE serverId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDiffLastDownloaded = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQL <> with NULL on either side is never true, so rows whose lastDownloaded is NULL are
        // kept and a NULL argument deletes nothing. Example: with argument "A" and rows holding
        // "A", "B" and NULL for this customer, only the "B" row is deleted.
        final String _query = "delete from customer_attachments where customerId = ? and lastDownloaded <> ?";
        return _query;
      }
    };
    this.__preparedStmtOfNukeCustomerAttachments = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row but leaves the table itself in place.
        final String _query = "DELETE FROM customer_attachments";
        return _query;
      }
    };
  }

  /**
   * Inserts the whole list in one transaction, so a failure on any element rolls back all earlier
   * ones; an empty list commits an empty transaction.
   */
  @Override
  public void insertCustomerAttachments(List<CustomerAttachment> attachments) {
    // Throws if called from inside a suspending (coroutine) transaction, where this blocking call
    // is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCustomerAttachment.insert(attachments);
      // Marking success inside the try is what makes endTransaction commit; if insert throws, this
      // is skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same as the list form for a single object; a row that conflicts on a key is replaced.
   */
  @Override
  public void insertCustomerAttachment(CustomerAttachment attachment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCustomerAttachment.insert(attachment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCustomerAttachment(CustomerAttachment attachment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the object and runs the UPDATE. The affected-row count it returns is dropped,
      // so the caller cannot tell whether a row matched.
      __updateAdapterOfCustomerAttachment.handle(attachment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The attachmentId argument is matched against serverId. The shared statement is bound before
   * the transaction starts and executed inside it.
   */
  @Override
  public void updateDownloadedStatus(int attachmentId, String lastDownloaded) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownloadedStatus.acquire();
    int _argIndex = 1;
    if (lastDownloaded == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lastDownloaded);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, attachmentId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction and in finally, so the statement returns to reuse even when
      // the update throws.
      __preparedStmtOfUpdateDownloadedStatus.release(_stmt);
    }
  }

  /**
   * Parameter order differs from placeholder order: customerId binds to the first placeholder and
   * lastDownloaded to the second, following the SQL rather than the signature.
   */
  @Override
  public void deleteDiffLastDownloaded(String lastDownloaded, String customerId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDiffLastDownloaded.acquire();
    int _argIndex = 1;
    if (customerId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, customerId);
    }
    _argIndex = 2;
    if (lastDownloaded == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lastDownloaded);
    }
    __db.beginTransaction();
    try {
      // Runs inside its own transaction, so the delete applies fully or not at all. The number of
      // deleted rows is not returned.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDiffLastDownloaded.release(_stmt);
    }
  }

  /**
   * Empties the table with one statement in one transaction.
   */
  @Override
  public void nukeCustomerAttachments() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfNukeCustomerAttachments.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfNukeCustomerAttachments.release(_stmt);
    }
  }

  /**
   * Nothing is read at call time. The returned LiveData runs the query when observed and again
   * whenever customer_attachments is written through this database, and Room runs the query on its
   * query executor rather than on the caller's thread.
   */
  @Override
  public LiveData<List<CustomerAttachment>> getAllCustomerAttachments() {
    final String _sql = "select * from customer_attachments";
    // Pooled query object sized for zero arguments; it stays held as long as the callable lives,
    // because each refresh reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list tells the invalidation tracker which writes trigger a refresh; false means
    // the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"customer_attachments"}, false, new Callable<List<CustomerAttachment>>() {
      @Override
      public List<CustomerAttachment> call() throws Exception {
        // Plain query with no cancellation signal; an exception here propagates out of call.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name once per query, not by position, so the mapping does not
          // depend on column order; a missing column makes getColumnIndexOrThrow throw.
          final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
          final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "jobId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
          final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfAttachmentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentUrl");
          final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
          final int _cursorIndexOfLastDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDownloaded");
          // getCount only sizes the list. An empty table gives an empty list, not null.
          final List<CustomerAttachment> _result = new ArrayList<CustomerAttachment>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CustomerAttachment _item;
            _item = new CustomerAttachment();
            final String _tmpCustomerId;
            // getString yields null for a NULL column, so nullable text columns need no separate
            // check.
            _tmpCustomerId = _cursor.getString(_cursorIndexOfCustomerId);
            _item.setCustomerId(_tmpCustomerId);
            final String _tmpJobId;
            _tmpJobId = _cursor.getString(_cursorIndexOfJobId);
            _item.setJobId(_tmpJobId);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final Integer _tmpServerId;
            // serverId is checked for NULL first because getInt cannot express NULL, and the model
            // keeps it as a nullable Integer.
            if (_cursor.isNull(_cursorIndexOfServerId)) {
              _tmpServerId = null;
            } else {
              _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            }
            _item.setServerId(_tmpServerId);
            final String _tmpFile;
            _tmpFile = _cursor.getString(_cursorIndexOfFile);
            _item.setFile(_tmpFile);
            final String _tmpComment;
            _tmpComment = _cursor.getString(_cursorIndexOfComment);
            _item.setComment(_tmpComment);
            final String _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            _item.setCreatedAt(_tmpCreatedAt);
            final String _tmpAttachmentUrl;
            _tmpAttachmentUrl = _cursor.getString(_cursorIndexOfAttachmentUrl);
            _item.setAttachmentUrl(_tmpAttachmentUrl);
            final boolean _tmpDownloaded;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDownloaded);
            // Any non-zero stored value counts as true: 1 and 2 both read as true, and only 0
            // reads as false.
            _tmpDownloaded = _tmp != 0;
            _item.setDownloaded(_tmpDownloaded);
            final String _tmpLastDownloaded;
            _tmpLastDownloaded = _cursor.getString(_cursorIndexOfLastDownloaded);
            _item.setLastDownloaded(_tmpLastDownloaded);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every path, including when mapping throws. The statement is
          // not released here because later refreshes reuse it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is released only when the callable is finalized, because the
        // LiveData may run it many times.
        _statement.release();
      }
    });
  }

  /**
   * Observable variant filtered by customerId. The argument is bound once here, and every refresh
   * reuses that binding.
   */
  @Override
  public LiveData<List<CustomerAttachment>> getCustomerAttachments(String customerId) {
    final String _sql = "select * from customer_attachments where customerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null customerId binds NULL, and customerId = NULL is never true in SQL, so the list comes
    // back empty.
    if (customerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, customerId);
    }
    // Any write to the table refreshes this LiveData, including writes that affect other
    // customers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"customer_attachments"}, false, new Callable<List<CustomerAttachment>>() {
      @Override
      public List<CustomerAttachment> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
          final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "jobId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
          final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfAttachmentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentUrl");
          final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
          final int _cursorIndexOfLastDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDownloaded");
          final List<CustomerAttachment> _result = new ArrayList<CustomerAttachment>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CustomerAttachment _item;
            _item = new CustomerAttachment();
            final String _tmpCustomerId;
            _tmpCustomerId = _cursor.getString(_cursorIndexOfCustomerId);
            _item.setCustomerId(_tmpCustomerId);
            final String _tmpJobId;
            _tmpJobId = _cursor.getString(_cursorIndexOfJobId);
            _item.setJobId(_tmpJobId);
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
            final String _tmpFile;
            _tmpFile = _cursor.getString(_cursorIndexOfFile);
            _item.setFile(_tmpFile);
            final String _tmpComment;
            _tmpComment = _cursor.getString(_cursorIndexOfComment);
            _item.setComment(_tmpComment);
            final String _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            _item.setCreatedAt(_tmpCreatedAt);
            final String _tmpAttachmentUrl;
            _tmpAttachmentUrl = _cursor.getString(_cursorIndexOfAttachmentUrl);
            _item.setAttachmentUrl(_tmpAttachmentUrl);
            final boolean _tmpDownloaded;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDownloaded);
            _tmpDownloaded = _tmp != 0;
            _item.setDownloaded(_tmpDownloaded);
            final String _tmpLastDownloaded;
            _tmpLastDownloaded = _cursor.getString(_cursorIndexOfLastDownloaded);
            _item.setLastDownloaded(_tmpLastDownloaded);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking one-shot form of getCustomerAttachments: it queries on the calling thread and returns
   * a snapshot list that does not update.
   */
  @Override
  public List<CustomerAttachment> getCustomerAttachmentsNL(String customerId) {
    final String _sql = "select * from customer_attachments where customerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (customerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, customerId);
    }
    // Checked after binding but before querying, so a call from a suspending transaction fails
    // before any cursor is opened.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
      final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "jobId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfAttachmentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentUrl");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      final int _cursorIndexOfLastDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDownloaded");
      // Same row mapping as the LiveData readers; no match gives an empty list.
      final List<CustomerAttachment> _result = new ArrayList<CustomerAttachment>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomerAttachment _item;
        _item = new CustomerAttachment();
        final String _tmpCustomerId;
        _tmpCustomerId = _cursor.getString(_cursorIndexOfCustomerId);
        _item.setCustomerId(_tmpCustomerId);
        final String _tmpJobId;
        _tmpJobId = _cursor.getString(_cursorIndexOfJobId);
        _item.setJobId(_tmpJobId);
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
        final String _tmpFile;
        _tmpFile = _cursor.getString(_cursorIndexOfFile);
        _item.setFile(_tmpFile);
        final String _tmpComment;
        _tmpComment = _cursor.getString(_cursorIndexOfComment);
        _item.setComment(_tmpComment);
        final String _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        _item.setCreatedAt(_tmpCreatedAt);
        final String _tmpAttachmentUrl;
        _tmpAttachmentUrl = _cursor.getString(_cursorIndexOfAttachmentUrl);
        _item.setAttachmentUrl(_tmpAttachmentUrl);
        final boolean _tmpDownloaded;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDownloaded);
        _tmpDownloaded = _tmp != 0;
        _item.setDownloaded(_tmpDownloaded);
        final String _tmpLastDownloaded;
        _tmpLastDownloaded = _cursor.getString(_cursorIndexOfLastDownloaded);
        _item.setLastDownloaded(_tmpLastDownloaded);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the LiveData readers, this releases the statement right after its single use.
      _statement.release();
    }
  }

  /**
   * Looks up by serverId, not by id, and returns null when no row matches.
   */
  @Override
  public CustomerAttachment getByServerId(int attachmentId) {
    final String _sql = "select * from customer_attachments WHERE serverId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, attachmentId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
      final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "jobId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfAttachmentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentUrl");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      final int _cursorIndexOfLastDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDownloaded");
      final CustomerAttachment _result;
      // Only the first row is read. With no ORDER BY, the query does not fix which of several rows
      // sharing a serverId comes first.
      if(_cursor.moveToFirst()) {
        _result = new CustomerAttachment();
        final String _tmpCustomerId;
        _tmpCustomerId = _cursor.getString(_cursorIndexOfCustomerId);
        _result.setCustomerId(_tmpCustomerId);
        final String _tmpJobId;
        _tmpJobId = _cursor.getString(_cursorIndexOfJobId);
        _result.setJobId(_tmpJobId);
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
        final String _tmpFile;
        _tmpFile = _cursor.getString(_cursorIndexOfFile);
        _result.setFile(_tmpFile);
        final String _tmpComment;
        _tmpComment = _cursor.getString(_cursorIndexOfComment);
        _result.setComment(_tmpComment);
        final String _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        _result.setCreatedAt(_tmpCreatedAt);
        final String _tmpAttachmentUrl;
        _tmpAttachmentUrl = _cursor.getString(_cursorIndexOfAttachmentUrl);
        _result.setAttachmentUrl(_tmpAttachmentUrl);
        final boolean _tmpDownloaded;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDownloaded);
        _tmpDownloaded = _tmp != 0;
        _result.setDownloaded(_tmpDownloaded);
        final String _tmpLastDownloaded;
        _tmpLastDownloaded = _cursor.getString(_cursorIndexOfLastDownloaded);
        _result.setLastDownloaded(_tmpLastDownloaded);
      } else {
        // No match yields null rather than an exception, so callers must check the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Uses the same WHERE clause and bind order as deleteDiffLastDownloaded, so for the same
   * arguments and no write in between it returns exactly the rows that delete would remove, with
   * the same NULL rules.
   */
  @Override
  public List<CustomerAttachment> getDeleteDiffLastDownloaded(String lastDownloaded,
      String customerId) {
    final String _sql = "select * from customer_attachments where customerId = ? and lastDownloaded <> ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // customerId goes to the first placeholder even though it is the second parameter.
    if (customerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, customerId);
    }
    _argIndex = 2;
    if (lastDownloaded == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lastDownloaded);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
      final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "jobId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfAttachmentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentUrl");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      final int _cursorIndexOfLastDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDownloaded");
      final List<CustomerAttachment> _result = new ArrayList<CustomerAttachment>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomerAttachment _item;
        _item = new CustomerAttachment();
        final String _tmpCustomerId;
        _tmpCustomerId = _cursor.getString(_cursorIndexOfCustomerId);
        _item.setCustomerId(_tmpCustomerId);
        final String _tmpJobId;
        _tmpJobId = _cursor.getString(_cursorIndexOfJobId);
        _item.setJobId(_tmpJobId);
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
        final String _tmpFile;
        _tmpFile = _cursor.getString(_cursorIndexOfFile);
        _item.setFile(_tmpFile);
        final String _tmpComment;
        _tmpComment = _cursor.getString(_cursorIndexOfComment);
        _item.setComment(_tmpComment);
        final String _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        _item.setCreatedAt(_tmpCreatedAt);
        final String _tmpAttachmentUrl;
        _tmpAttachmentUrl = _cursor.getString(_cursorIndexOfAttachmentUrl);
        _item.setAttachmentUrl(_tmpAttachmentUrl);
        final boolean _tmpDownloaded;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDownloaded);
        _tmpDownloaded = _tmp != 0;
        _item.setDownloaded(_tmpDownloaded);
        final String _tmpLastDownloaded;
        _tmpLastDownloaded = _cursor.getString(_cursorIndexOfLastDownloaded);
        _item.setLastDownloaded(_tmpLastDownloaded);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Both close and release run even if mapping throws, so the pooled statement always goes
      // back to the pool.
      _statement.release();
    }
  }
}

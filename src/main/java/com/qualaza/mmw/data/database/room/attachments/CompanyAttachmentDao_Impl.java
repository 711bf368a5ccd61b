/*
 * Maps CompanyAttachment objects to and from the company_attachments table using Room's adapters,
 * shared statements and cursor helpers. Writes go through an insert-or-replace adapter, an update
 * adapter keyed on id, or a shared prepared statement that is acquired, bound, run inside a
 * transaction and then released. One-shot reads run on the calling thread and turn each cursor row
 * into a new CompanyAttachment with the same eleven-column mapping. LiveData reads wrap that
 * mapping in a Callable that the invalidation tracker reruns whenever company_attachments changes.
 * Each deleteDiffLastDownloaded overload has a getDeleteDiffLastDownloaded twin with the same row
 * filter, so calling the getter first shows which rows the delete will remove.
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

import com.qualaza.mmw.models.attachments.CompanyAttachment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class CompanyAttachmentDao_Impl implements CompanyAttachmentDao {
  /**
   * Database that every adapter and shared statement below is bound to. All reads, writes and the
   * transactions around them go through it, so its invalidation tracker sees every change this
   * class makes to company_attachments.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE text and the code that binds one CompanyAttachment to it. It is
   * built once here and reused by both insert methods, which pass it either a list or a single
   * object.
   */
  private final EntityInsertionAdapter<CompanyAttachment> __insertionAdapterOfCompanyAttachment;

  /**
   * Binds every column plus the id for the WHERE clause; only updateCompanyAttachment uses it.
   */
  private final EntityDeletionOrUpdateAdapter<CompanyAttachment> __updateAdapterOfCompanyAttachment;

  /**
   * Shared prepared statement that marks rows downloaded. Each caller must acquire it, bind it,
   * execute it and release it, because one compiled statement is reused across calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadedStatus;

  /**
   * Delete that keeps only rows whose lastDownloaded equals the bound value; used by the
   * one-argument deleteDiffLastDownloaded.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteDiffLastDownloaded;

  /**
   * Unfiltered delete used by the no-argument deleteDiffLastDownloaded; its SQL has the same
   * effect as the statement in the next field.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteDiffLastDownloaded_1;

  /**
   * Unfiltered delete behind nukeCompanyAttachments; it removes every row regardless of owner,
   * company or folder.
   */
  private final SharedSQLiteStatement __preparedStmtOfNukeCompanyAttachments;

  /**
   * Only the SQL text and the binding code are set up here. The statements are compiled when an
   * adapter or shared statement first acquires them, so building this object does no database
   * work.
   */
  public CompanyAttachmentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCompanyAttachment = new EntityInsertionAdapter<CompanyAttachment>(__db) {
      @Override
      public String createQuery() {
        // The eleven placeholders follow the column list, which is why bind uses indexes 1 to 11
        // in this exact order. nullif(?, 0) turns an id of 0 into NULL and passes any other id
        // through unchanged. OR REPLACE means that a row clashing with an existing one on a
        // uniqueness constraint overwrites the old row instead of failing.
        return "INSERT OR REPLACE INTO `company_attachments` (`mobileUserOwner`,`companyId`,`folderId`,`id`,`serverId`,`file`,`comment`,`createdAt`,`attachmentUrl`,`downloaded`,`lastDownloaded`) VALUES (?,?,?,nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CompanyAttachment value) {
        if (value.getMobileUserOwner() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMobileUserOwner());
        }
        // companyId is a primitive and has no null branch, so it is always written as a number.
        stmt.bindLong(2, value.getCompanyId());
        if (value.getFolderId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFolderId());
        }
        // The id is bound as-is; the nullif in the SQL, not this line, is what keeps a zero id
        // from being stored.
        stmt.bindLong(4, value.getId());
        // serverId is an Integer, so it is tested for null before bindLong unboxes it; unboxing a
        // null would throw before anything is written.
        if (value.getServerId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getServerId());
        }
        if (value.getFile() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFile());
        }
        if (value.getComment() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getComment());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCreatedAt());
        }
        if (value.getAttachmentUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAttachmentUrl());
        }
        final int _tmp;
        // SQLite has no boolean type, so downloaded is stored as 1 for true and 0 for false; the
        // readers below turn any nonzero value back into true.
        _tmp = value.getDownloaded() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        if (value.getLastDownloaded() == null) {
          stmt.bindNull(11);
        } else {
          // lastDownloaded is kept as plain text. The deleteDiffLastDownloaded filters compare
          // this exact string, so its format must match whatever callers pass there.
          stmt.bindString(11, value.getLastDownloaded());
        }
      }
    };
    this.__updateAdapterOfCompanyAttachment = new EntityDeletionOrUpdateAdapter<CompanyAttachment>(__db) {
      @Override
      public String createQuery() {
        // Every column, id included, is rewritten from the object, and the twelfth placeholder
        // picks the row by id. Any omitted column would keep its old value. OR ABORT makes a
        // constraint clash fail this statement instead of replacing another row.
        return "UPDATE OR ABORT `company_attachments` SET `mobileUserOwner` = ?,`companyId` = ?,`folderId` = ?,`id` = ?,`serverId` = ?,`file` = ?,`comment` = ?,`createdAt` = ?,`attachmentUrl` = ?,`downloaded` = ?,`lastDownloaded` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CompanyAttachment value) {
        if (value.getMobileUserOwner() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMobileUserOwner());
        }
        stmt.bindLong(2, value.getCompanyId());
        if (value.getFolderId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFolderId());
        }
        // Slots 4 and 12 hold the same id, so the row keeps its key. There is no nullif here, so
        // an object whose id is still 0 only matches a row stored under 0.
        stmt.bindLong(4, value.getId());
        if (value.getServerId() == null) {
          stmt.bindNull(5);
        } else {
          // The null check comes before unboxing for the same reason as in the insert binding.
          stmt.bindLong(5, value.getServerId());
        }
        if (value.getFile() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFile());
        }
        if (value.getComment() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getComment());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCreatedAt());
        }
        if (value.getAttachmentUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAttachmentUrl());
        }
        final int _tmp;
        _tmp = value.getDownloaded() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        if (value.getLastDownloaded() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLastDownloaded());
        }
        // This value only selects the row. If no row has this id the UPDATE changes nothing and
        // raises no error, so updating an object that was never inserted is a silent no-op.
        stmt.bindLong(12, value.getId());
      }
    };
    this.__preparedStmtOfUpdateDownloadedStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets downloaded to 1 and stamps lastDownloaded on the rows whose serverId matches. Rows
        // with a NULL serverId never match, and if several rows share a serverId they are all
        // updated.
        final String _query = "UPDATE company_attachments SET downloaded = 1, lastDownloaded = ? WHERE serverId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDiffLastDownloaded = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQL three-valued logic applies. With rows holding A, B and NULL and an argument of A,
        // only the B row is deleted: NULL <> A is unknown, so the NULL row stays. A NULL argument
        // deletes nothing.
        final String _query = "delete from company_attachments where lastDownloaded <> ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDiffLastDownloaded_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in the table is deleted.
        final String _query = "delete from company_attachments";
        return _query;
      }
    };
    this.__preparedStmtOfNukeCompanyAttachments = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same effect as the previous statement: the whole table is emptied in a single statement.
        final String _query = "DELETE FROM company_attachments";
        return _query;
      }
    };
  }

  @Override
  public void insertCompanyAttachments(List<CompanyAttachment> attachments) {
    // Room throws here if a suspending transaction is active and this blocking call is not on the
    // thread that owns it, instead of risking a deadlock on the connection.
    __db.assertNotSuspendingTransaction();
    // The whole list is inserted in one transaction. If any element fails, the rows already
    // inserted from this list are rolled back too. An empty list commits an empty transaction and
    // changes nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCompanyAttachment.insert(attachments);
      // Without this call, endTransaction would roll back every insert. It has to come after the
      // last write and before endTransaction.
      __db.setTransactionSuccessful();
    } finally {
      // Runs even when insert throws, so the transaction is always closed; in that case the
      // changes are rolled back because it was never marked successful.
      __db.endTransaction();
    }
  }

  @Override
  public void insertCompanyAttachment(CompanyAttachment attachment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds the object and runs the shared INSERT OR REPLACE inside the transaction
      // opened just above.
      __insertionAdapterOfCompanyAttachment.insert(attachment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCompanyAttachment(CompanyAttachment attachment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, but the value is dropped, so callers cannot
      // tell whether any row matched.
      __updateAdapterOfCompanyAttachment.handle(attachment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDownloadedStatus(int attachmentId, String lastDownload) {
    __db.assertNotSuspendingTransaction();
    // Reuses the shared compiled statement. The release in the finally block below must always
    // follow, or later callers cannot reuse the statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownloadedStatus.acquire();
    // A null lastDownload writes NULL to lastDownloaded while downloaded is still set to 1, which
    // later makes the row immune to the one-argument lastDownloaded delete.
    if (lastDownload == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, lastDownload);
    }
    // attachmentId fills the second placeholder, the serverId in the WHERE clause.
    _stmt.bindLong(2, attachmentId);
    // Binding happens before the transaction starts; only the execution is inside it, so a failed
    // update is rolled back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returns the statement for reuse after the transaction is closed, whether the update
      // succeeded or threw.
      __preparedStmtOfUpdateDownloadedStatus.release(_stmt);
    }
  }

  @Override
  public void deleteDiffLastDownloaded(String lastDownload) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDiffLastDownloaded.acquire();
    // A null argument is bound as NULL, and no comparison with NULL is ever true, so the call then
    // removes no rows.
    if (lastDownload == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, lastDownload);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, which is discarded here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally so the shared delete statement can be acquired again even after a
      // failure.
      __preparedStmtOfDeleteDiffLastDownloaded.release(_stmt);
    }
  }

  @Override
  public void deleteDiffLastDownloaded() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDiffLastDownloaded_1.acquire();
    __db.beginTransaction();
    try {
      // Runs the unfiltered delete inside the transaction so the emptying is all-or-nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDiffLastDownloaded_1.release(_stmt);
    }
  }

  @Override
  public void nukeCompanyAttachments() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfNukeCompanyAttachments.acquire();
    __db.beginTransaction();
    try {
      // The delete takes no bindings, so the acquired statement is executed as is.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfNukeCompanyAttachments.release(_stmt);
    }
  }

  @Override
  public LiveData<List<CompanyAttachment>> getAllCompanyAttachments() {
    final String _sql = "select * from company_attachments";
    // The statement is not released after one query, because the Callable below reruns it on every
    // invalidation; it lives as long as that Callable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array tells the invalidation tracker which table's changes should rerun the query;
    // false means the query is not wrapped in a transaction each time it runs.
    return __db.getInvalidationTracker().createLiveData(new String[]{"company_attachments"}, false, new Callable<List<CompanyAttachment>>() {
      @Override
      public List<CompanyAttachment> call() throws Exception {
        // false skips copying the cursor into memory and null passes no cancellation signal, so
        // the cursor reads straight from the database until it is closed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once, before the loop, instead of per row.
          // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks a column,
          // which stops the mapping instead of reading the wrong field.
          final int _cursorIndexOfMobileUserOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileUserOwner");
          final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
          final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
          final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfAttachmentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentUrl");
          final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
          final int _cursorIndexOfLastDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDownloaded");
          // The row count only sizes the list up front; the loop below decides what goes in.
          final List<CompanyAttachment> _result = new ArrayList<CompanyAttachment>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext both advances and checks. An
          // empty table yields an empty list, never null.
          while (_cursor.moveToNext()) {
            final CompanyAttachment _item;
            _item = new CompanyAttachment();
            final String _tmpMobileUserOwner;
            _tmpMobileUserOwner = _cursor.getString(_cursorIndexOfMobileUserOwner);
            _item.setMobileUserOwner(_tmpMobileUserOwner);
            final int _tmpCompanyId;
            _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
            _item.setCompanyId(_tmpCompanyId);
            final String _tmpFolderId;
            // folderId is read back as text even though some queries here compare it with numbers,
            // so callers always receive it as a String.
            _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
            _item.setFolderId(_tmpFolderId);
            final long _tmpId;
            // The id is read as a long, so ids larger than an int survive the round trip.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final Integer _tmpServerId;
            // serverId is checked for NULL explicitly so that a missing server id comes back as
            // null instead of collapsing to 0.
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
            // Reverses the 1/0 encoding: 0 becomes false and any other stored number, for example
            // 2, becomes true.
            _tmpDownloaded = _tmp != 0;
            _item.setDownloaded(_tmpDownloaded);
            final String _tmpLastDownloaded;
            _tmpLastDownloaded = _cursor.getString(_cursorIndexOfLastDownloaded);
            _item.setLastDownloaded(_tmpLastDownloaded);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every path, including a mapping failure, while the statement
          // stays alive for the next rerun.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the statement only when the Callable itself is garbage-collected, since earlier
        // release would break later reruns.
        _statement.release();
      }
    });
  }

  @Override
  public List<CompanyAttachment> getAllCompanyAttachmentsNL() {
    final String _sql = "select * from company_attachments";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The check comes after the statement is acquired but before any database access, so a misuse
    // fails before a cursor is opened.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMobileUserOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileUserOwner");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfAttachmentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentUrl");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      final int _cursorIndexOfLastDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDownloaded");
      // Same eleven-column mapping as the LiveData readers; changing the entity's fields means
      // changing every copy of this block together.
      final List<CompanyAttachment> _result = new ArrayList<CompanyAttachment>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CompanyAttachment _item;
        _item = new CompanyAttachment();
        final String _tmpMobileUserOwner;
        _tmpMobileUserOwner = _cursor.getString(_cursorIndexOfMobileUserOwner);
        _item.setMobileUserOwner(_tmpMobileUserOwner);
        final int _tmpCompanyId;
        _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
        _item.setCompanyId(_tmpCompanyId);
        final String _tmpFolderId;
        _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
        _item.setFolderId(_tmpFolderId);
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
      // The cursor is closed before the statement is released, and both happen even if building
      // the list throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CompanyAttachment> getAllCompanyAttachmentsExcludingFolderedNL() {
    // The comparison is with the number 0 while folderId is read back as a String, so how stored
    // values compare to 0 depends on the column's declared type.
    final String _sql = "select * from company_attachments where folderId = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMobileUserOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileUserOwner");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfAttachmentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentUrl");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      final int _cursorIndexOfLastDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDownloaded");
      // An empty result gives an empty list, which callers can iterate without a null check.
      final List<CompanyAttachment> _result = new ArrayList<CompanyAttachment>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CompanyAttachment _item;
        _item = new CompanyAttachment();
        final String _tmpMobileUserOwner;
        _tmpMobileUserOwner = _cursor.getString(_cursorIndexOfMobileUserOwner);
        _item.setMobileUserOwner(_tmpMobileUserOwner);
        final int _tmpCompanyId;
        _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
        _item.setCompanyId(_tmpCompanyId);
        final String _tmpFolderId;
        _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
        _item.setFolderId(_tmpFolderId);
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
      _statement.release();
    }
  }

  @Override
  public LiveData<List<CompanyAttachment>> getCompanyAttachments(int companyId) {
    final String _sql = "select * from company_attachments where companyId = ?";
    // One placeholder; the count passed to acquire must match the placeholders in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound before the LiveData exists, so the Callable captures a fully bound statement and never
    // rebinds it.
    _statement.bindLong(_argIndex, companyId);
    // Any change to company_attachments reruns this query, not just changes to this company's
    // rows; observers may receive an identical list again.
    return __db.getInvalidationTracker().createLiveData(new String[]{"company_attachments"}, false, new Callable<List<CompanyAttachment>>() {
      @Override
      public List<CompanyAttachment> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMobileUserOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileUserOwner");
          final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
          final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
          final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfAttachmentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentUrl");
          final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
          final int _cursorIndexOfLastDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDownloaded");
          final List<CompanyAttachment> _result = new ArrayList<CompanyAttachment>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CompanyAttachment _item;
            _item = new CompanyAttachment();
            final String _tmpMobileUserOwner;
            _tmpMobileUserOwner = _cursor.getString(_cursorIndexOfMobileUserOwner);
            _item.setMobileUserOwner(_tmpMobileUserOwner);
            final int _tmpCompanyId;
            _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
            _item.setCompanyId(_tmpCompanyId);
            final String _tmpFolderId;
            _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
            _item.setFolderId(_tmpFolderId);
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
          // Rows come back in whatever order SQLite scans them, since the query has no ORDER BY.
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

  @Override
  public LiveData<List<CompanyAttachment>> getCompanyAttachments(int companyId, String mobileUserOwner) {
    final String _sql = "select * from company_attachments where companyId = ? and mobileUserOwner = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, companyId);
    _argIndex = 2;
    // A null owner is bound as NULL, and mobileUserOwner = NULL is never true, so a null owner
    // gives an empty list even for rows whose owner is NULL.
    if (mobileUserOwner == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mobileUserOwner);
    }
    // Owner and company filters are baked into the statement; the tracker only reruns it, it never
    // rebinds new values.
    return __db.getInvalidationTracker().createLiveData(new String[]{"company_attachments"}, false, new Callable<List<CompanyAttachment>>() {
      @Override
      public List<CompanyAttachment> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMobileUserOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileUserOwner");
          final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
          final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
          final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfAttachmentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentUrl");
          final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
          final int _cursorIndexOfLastDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDownloaded");
          final List<CompanyAttachment> _result = new ArrayList<CompanyAttachment>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CompanyAttachment _item;
            _item = new CompanyAttachment();
            final String _tmpMobileUserOwner;
            _tmpMobileUserOwner = _cursor.getString(_cursorIndexOfMobileUserOwner);
            _item.setMobileUserOwner(_tmpMobileUserOwner);
            final int _tmpCompanyId;
            _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
            _item.setCompanyId(_tmpCompanyId);
            final String _tmpFolderId;
            _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
            _item.setFolderId(_tmpFolderId);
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
        // The two bound arguments stay with the statement until it is released here.
        _statement.release();
      }
    });
  }

  @Override
  public List<CompanyAttachment> getCompanyAttachmentsNL(int companyId, String mobileUserOwner) {
    final String _sql = "select * from company_attachments where companyId = ? and mobileUserOwner = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, companyId);
    _argIndex = 2;
    if (mobileUserOwner == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mobileUserOwner);
    }
    // Binding is done before this check; the check must still come before DBUtil.query opens the
    // cursor.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMobileUserOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileUserOwner");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfAttachmentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentUrl");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      final int _cursorIndexOfLastDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDownloaded");
      final List<CompanyAttachment> _result = new ArrayList<CompanyAttachment>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CompanyAttachment _item;
        _item = new CompanyAttachment();
        final String _tmpMobileUserOwner;
        _tmpMobileUserOwner = _cursor.getString(_cursorIndexOfMobileUserOwner);
        _item.setMobileUserOwner(_tmpMobileUserOwner);
        final int _tmpCompanyId;
        _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
        _item.setCompanyId(_tmpCompanyId);
        final String _tmpFolderId;
        _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
        _item.setFolderId(_tmpFolderId);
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
      // Released after the cursor closes so the pooled statement's bindings are cleared only when
      // it is no longer read.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<CompanyAttachment>> getCompanyFolderAttachments(int companyId, int folderId) {
    final String _sql = "select * from company_attachments where companyId = ? and folderId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, companyId);
    _argIndex = 2;
    // Both values are primitives, so there is no null branch and no way to ask for a NULL folderId
    // here.
    _statement.bindLong(_argIndex, folderId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"company_attachments"}, false, new Callable<List<CompanyAttachment>>() {
      @Override
      public List<CompanyAttachment> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMobileUserOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileUserOwner");
          final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
          final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
          final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfAttachmentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentUrl");
          final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
          final int _cursorIndexOfLastDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDownloaded");
          final List<CompanyAttachment> _result = new ArrayList<CompanyAttachment>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CompanyAttachment _item;
            _item = new CompanyAttachment();
            final String _tmpMobileUserOwner;
            _tmpMobileUserOwner = _cursor.getString(_cursorIndexOfMobileUserOwner);
            _item.setMobileUserOwner(_tmpMobileUserOwner);
            final int _tmpCompanyId;
            _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
            _item.setCompanyId(_tmpCompanyId);
            final String _tmpFolderId;
            _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
            _item.setFolderId(_tmpFolderId);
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

  @Override
  public List<CompanyAttachment> getCompanyFolderAttachmentsNL(int companyId, int folderId) {
    final String _sql = "select * from company_attachments where companyId = ? and folderId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, companyId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, folderId);
    // Checked before the query so a suspending-transaction misuse fails before the database is
    // touched.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMobileUserOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileUserOwner");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfAttachmentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentUrl");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      final int _cursorIndexOfLastDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDownloaded");
      final List<CompanyAttachment> _result = new ArrayList<CompanyAttachment>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CompanyAttachment _item;
        _item = new CompanyAttachment();
        final String _tmpMobileUserOwner;
        _tmpMobileUserOwner = _cursor.getString(_cursorIndexOfMobileUserOwner);
        _item.setMobileUserOwner(_tmpMobileUserOwner);
        final int _tmpCompanyId;
        _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
        _item.setCompanyId(_tmpCompanyId);
        final String _tmpFolderId;
        _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
        _item.setFolderId(_tmpFolderId);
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
      _statement.release();
    }
  }

  @Override
  public CompanyAttachment getCompanyAttachmentsByName(String filename) {
    final String _sql = "select * from company_attachments where file = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null filename is bound as NULL, so it never matches, including rows whose file is NULL,
    // and the method returns null.
    if (filename == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filename);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMobileUserOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileUserOwner");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfAttachmentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentUrl");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      final int _cursorIndexOfLastDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDownloaded");
      final CompanyAttachment _result;
      // moveToFirst is false when no row matched, and the method then returns null instead of an
      // empty object, so callers must check for null.
      if(_cursor.moveToFirst()) {
        _result = new CompanyAttachment();
        final String _tmpMobileUserOwner;
        _tmpMobileUserOwner = _cursor.getString(_cursorIndexOfMobileUserOwner);
        _result.setMobileUserOwner(_tmpMobileUserOwner);
        final int _tmpCompanyId;
        _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
        _result.setCompanyId(_tmpCompanyId);
        final String _tmpFolderId;
        _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
        _result.setFolderId(_tmpFolderId);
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
        // The no-match case ends here; the cursor and statement are still closed and released by
        // the finally block below.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CompanyAttachment> getAllCompanyAttachmentsByUser(String mobileUserEmail) {
    final String _sql = "select * from company_attachments where mobileUserOwner = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (mobileUserEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mobileUserEmail);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMobileUserOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileUserOwner");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfAttachmentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentUrl");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      final int _cursorIndexOfLastDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDownloaded");
      // Sized from the match count; a user with no rows gets an empty list.
      final List<CompanyAttachment> _result = new ArrayList<CompanyAttachment>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CompanyAttachment _item;
        _item = new CompanyAttachment();
        final String _tmpMobileUserOwner;
        _tmpMobileUserOwner = _cursor.getString(_cursorIndexOfMobileUserOwner);
        _item.setMobileUserOwner(_tmpMobileUserOwner);
        final int _tmpCompanyId;
        _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
        _item.setCompanyId(_tmpCompanyId);
        final String _tmpFolderId;
        _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
        _item.setFolderId(_tmpFolderId);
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
      _statement.release();
    }
  }

  @Override
  public CompanyAttachment getByServerId(int serverId) {
    final String _sql = "select * from company_attachments WHERE serverId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // serverId is a primitive int, so this lookup cannot ask for a missing server id.
    _statement.bindLong(_argIndex, serverId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMobileUserOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileUserOwner");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfAttachmentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentUrl");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      final int _cursorIndexOfLastDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDownloaded");
      final CompanyAttachment _result;
      // Only the first row is read; if several rows share a serverId the rest are ignored,
      // although updateDownloadedStatus changes all of them.
      if(_cursor.moveToFirst()) {
        _result = new CompanyAttachment();
        final String _tmpMobileUserOwner;
        _tmpMobileUserOwner = _cursor.getString(_cursorIndexOfMobileUserOwner);
        _result.setMobileUserOwner(_tmpMobileUserOwner);
        final int _tmpCompanyId;
        _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
        _result.setCompanyId(_tmpCompanyId);
        final String _tmpFolderId;
        _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
        _result.setFolderId(_tmpFolderId);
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
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CompanyAttachment> getDeleteDiffLastDownloaded(String lastDownload) {
    final String _sql = "select * from company_attachments where lastDownloaded <> ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds NULL for a null argument, matching the delete's behaviour so the preview and the
    // delete never disagree.
    if (lastDownload == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lastDownload);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMobileUserOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileUserOwner");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfAttachmentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentUrl");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      final int _cursorIndexOfLastDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDownloaded");
      final List<CompanyAttachment> _result = new ArrayList<CompanyAttachment>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CompanyAttachment _item;
        _item = new CompanyAttachment();
        final String _tmpMobileUserOwner;
        _tmpMobileUserOwner = _cursor.getString(_cursorIndexOfMobileUserOwner);
        _item.setMobileUserOwner(_tmpMobileUserOwner);
        final int _tmpCompanyId;
        _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
        _item.setCompanyId(_tmpCompanyId);
        final String _tmpFolderId;
        _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
        _item.setFolderId(_tmpFolderId);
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
      // The caller receives detached objects; deleting the rows afterwards does not change this
      // list.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CompanyAttachment> getDeleteDiffLastDownloaded() {
    final String _sql = "select * from company_attachments";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Same blocking contract as the other non-LiveData reads: run on a thread that may wait for
    // the database.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMobileUserOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileUserOwner");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfAttachmentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentUrl");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      final int _cursorIndexOfLastDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDownloaded");
      final List<CompanyAttachment> _result = new ArrayList<CompanyAttachment>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CompanyAttachment _item;
        _item = new CompanyAttachment();
        final String _tmpMobileUserOwner;
        _tmpMobileUserOwner = _cursor.getString(_cursorIndexOfMobileUserOwner);
        _item.setMobileUserOwner(_tmpMobileUserOwner);
        final int _tmpCompanyId;
        _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
        _item.setCompanyId(_tmpCompanyId);
        final String _tmpFolderId;
        _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
        _item.setFolderId(_tmpFolderId);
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
      // Returns an empty list for an empty table, so a caller that maps over it before the
      // unfiltered delete still works.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

/*
 * Maps AssetAttachment objects to and from rows of the asset_attachments table through Room. The
 * constructor prepares an insert adapter, an update adapter and three shared statements, all tied
 * to one RoomDatabase. Each write method runs its statement inside a transaction that commits only
 * if the statement returns. Reads come in two kinds: LiveData methods rerun their query whenever
 * the invalidation tracker reports a change to the table, while the others query once on the
 * calling thread. Every read copies the same eleven columns into a new AssetAttachment per row and
 * turns the stored 0 or 1 back into the downloaded flag.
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

import com.qualaza.mmw.models.attachments.AssetAttachment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements AssetAttachmentDao against a single RoomDatabase. Every field is final and set once
 * in the constructor, so the class keeps no changing state of its own, and its methods share only
 * the database and its reusable statements.
 */
public final class AssetAttachmentDao_Impl implements AssetAttachmentDao {
  /**
   * Database that every adapter, shared statement and query in this class runs against; each
   * transaction begun here is opened and closed on it within the same method.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole AssetAttachment rows with INSERT OR REPLACE, binding eleven values per entity in
   * column order.
   */
  private final EntityInsertionAdapter<AssetAttachment> __insertionAdapterOfAssetAttachment;

  /**
   * Rewrites every column of the row whose id equals the entity's id; it is used only through
   * updateAssetAttachment.
   */
  private final EntityDeletionOrUpdateAdapter<AssetAttachment> __updateAdapterOfAssetAttachment;

  /**
   * Reusable statement that marks rows with a given serverId as downloaded and stamps them;
   * updateDownloadedStatus acquires and releases it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadedStatus;

  /**
   * Reusable statement that deletes rows whose lastDownloaded differs from a bound value;
   * deleteDiffLastDownloaded acquires and releases it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteDiffLastDownloaded;

  /**
   * Reusable statement that empties the asset_attachments table; nukeAssetAttachments acquires and
   * releases it.
   */
  private final SharedSQLiteStatement __preparedStmtOfNukeAssetAttachments;

  /**
   * Builds all adapters and shared statements up front. None of them touches the database until a
   * DAO method uses it, because createQuery only returns SQL text.
   */
  public AssetAttachmentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAssetAttachment = new EntityInsertionAdapter<AssetAttachment>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that a row clashing with the new one on a uniqueness constraint is
        // deleted and the new row takes its place, so inserting an entity whose id already exists
        // overwrites that row instead of failing. nullif(?, 0) turns a bound id of 0 into NULL,
        // which SQLite fills with a fresh key when id is an INTEGER PRIMARY KEY.
        return "INSERT OR REPLACE INTO `asset_attachments` (`assetId`,`folderId`,`projectId`,`id`,`serverId`,`file`,`comment`,`createdAt`,`attachmentUrl`,`downloaded`,`lastDownloaded`) VALUES (?,?,?,nullif(?, 0),?,?,?,?,?,?,?)";
      }

      // Binds the entity's fields to the eleven placeholders by position, so these positions must
      // stay in the same order as the column list in createQuery; each nullable field becomes SQL
      // NULL when its getter returns null.
      @Override
      public void bind(SupportSQLiteStatement stmt, AssetAttachment value) {
        // A null string is stored as SQL NULL, not as empty text, so a row with no assetId can
        // never be found by the assetId = ? lookups below.
        if (value.getAssetId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAssetId());
        }
        if (value.getFolderId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFolderId());
        }
        if (value.getProjectId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProjectId());
        }
        // The id is bound with no null check. A value of 0 reaches nullif in the SQL above and is
        // stored as NULL there.
        stmt.bindLong(4, value.getId());
        if (value.getServerId() == null) {
          stmt.bindNull(5);
        } else {
          // serverId is nullable on the entity and is stored as an integer only when present.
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
        // The boolean downloaded flag is stored as 1 for true and 0 for false; the readers below
        // turn any non-zero value back into true.
        final int _tmp;
        _tmp = value.getDownloaded() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        if (value.getLastDownloaded() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLastDownloaded());
        }
      }
    };
    // handle() runs this UPDATE once per entity. If no row has the entity's id, nothing changes
    // and no error is raised.
    this.__updateAdapterOfAssetAttachment = new EntityDeletionOrUpdateAdapter<AssetAttachment>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation abort this statement and raise an error, so a
        // failed update leaves updateAssetAttachment with an exception and its transaction is
        // rolled back. The id column is also rewritten, but with the same value used in the WHERE
        // clause, so the key stays the same.
        return "UPDATE OR ABORT `asset_attachments` SET `assetId` = ?,`folderId` = ?,`projectId` = ?,`id` = ?,`serverId` = ?,`file` = ?,`comment` = ?,`createdAt` = ?,`attachmentUrl` = ?,`downloaded` = ?,`lastDownloaded` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssetAttachment value) {
        if (value.getAssetId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAssetId());
        }
        if (value.getFolderId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFolderId());
        }
        if (value.getProjectId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProjectId());
        }
        // Position 4 sets the id column itself. Unlike the insert, this SQL has no nullif, so an
        // id of 0 is written as 0 and only matches a row whose id is 0.
        stmt.bindLong(4, value.getId());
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
        _tmp = value.getDownloaded() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        if (value.getLastDownloaded() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLastDownloaded());
        }
        // Position 12 is the WHERE id = ? key and repeats the value bound at 4, so the row is
        // found by its current id. Example: an entity with id 7 updates the row with id 7 and
        // leaves its id at 7.
        stmt.bindLong(12, value.getId());
      }
    };
    // Placeholders bind lastDownloaded at 1 and serverId at 2, matching their order in the SQL.
    this.__preparedStmtOfUpdateDownloadedStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // downloaded is set to the literal 1, so this statement can only mark rows as downloaded.
        // Every row with the matching serverId is changed, not just one.
        final String _query = "UPDATE asset_attachments SET downloaded = 1, lastDownloaded = ? WHERE serverId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDiffLastDownloaded = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // In SQL a <> comparison with NULL yields NULL, so a row whose lastDownloaded is NULL is
        // never deleted, and a null argument deletes nothing. Example: with rows holding 'a', 'b'
        // and NULL and the argument 'b', only the 'a' row is removed.
        final String _query = "delete from asset_attachments where lastDownloaded <> ?";
        return _query;
      }
    };
    this.__preparedStmtOfNukeAssetAttachments = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row goes, whatever its asset, folder or project.
        final String _query = "DELETE FROM asset_attachments";
        return _query;
      }
    };
  }

  /**
   * Inserts the whole list in one transaction: if any row fails, endTransaction runs without the
   * success mark and none of the list's rows stay. An empty list opens and commits a transaction
   * with no writes.
   */
  @Override
  public void insertAssetAttachments(List<? extends AssetAttachment> attachments) {
    // Throws if the caller is inside a suspending Room transaction, where a blocking call like
    // this one must not run. The same guard starts every write method and every one-shot read in
    // this class.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAssetAttachment.insert(attachments);
      // Marks the transaction for commit only after the insert has returned; without this line
      // endTransaction would roll the insert back.
      __db.setTransactionSuccessful();
    } finally {
      // The finally block closes the transaction whether the insert succeeded or threw, so no
      // transaction is left open on this connection.
      __db.endTransaction();
    }
  }

  /**
   * Single-entity form of the insert above; the transaction gives the same commit-or-roll-back
   * result for one row.
   */
  @Override
  public void insertAssetAttachment(AssetAttachment attachment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAssetAttachment.insert(attachment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites all columns of the row matched by the entity's id inside a transaction. A missing
   * row leaves the table unchanged, and a constraint violation throws and rolls back.
   */
  @Override
  public void updateAssetAttachment(AssetAttachment attachment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the count of changed rows, and that count is ignored here.
      __updateAdapterOfAssetAttachment.handle(attachment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Marks every row with this serverId as downloaded and records lastDownloaded on each one.
   * Passing a null lastDownloaded stores NULL, and deleteDiffLastDownloaded never removes such
   * rows.
   */
  @Override
  public void updateDownloadedStatus(int serverId, String lastDownloaded) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, or a new one when the shared one is already
    // in use, so another caller's bindings are not overwritten. The release in the finally block
    // below gives it back.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownloadedStatus.acquire();
    int _argIndex = 1;
    if (lastDownloaded == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lastDownloaded);
    }
    _argIndex = 2;
    // serverId is widened from int to long for binding, so every int value fits.
    _stmt.bindLong(_argIndex, serverId);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of changed rows, which is ignored; a serverId that
      // matches nothing changes zero rows and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after the transaction ends, inside the finally block, so it
      // becomes usable again even when the update throws.
      __preparedStmtOfUpdateDownloadedStatus.release(_stmt);
    }
  }

  /**
   * Deletes every row whose lastDownloaded differs from the argument. To use it, stamp chosen rows
   * with one value through updateDownloadedStatus or an insert, then call this with the same
   * value. Only those rows remain, plus any row whose lastDownloaded is NULL.
   */
  @Override
  public void deleteDiffLastDownloaded(String lastDownloaded) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDiffLastDownloaded.acquire();
    int _argIndex = 1;
    // A null argument binds SQL NULL. Because lastDownloaded <> NULL is never true, the call then
    // deletes nothing.
    if (lastDownloaded == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lastDownloaded);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Same release rule as in updateDownloadedStatus: the shared statement is returned whether
      // the delete commits or throws.
      __preparedStmtOfDeleteDiffLastDownloaded.release(_stmt);
    }
  }

  /**
   * Empties asset_attachments in one transaction. After the commit, the active LiveData readers
   * below rerun and yield empty lists.
   */
  @Override
  public void nukeAssetAttachments() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfNukeAssetAttachments.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfNukeAssetAttachments.release(_stmt);
    }
  }

  /**
   * Returns a LiveData that runs the query for this assetId when it becomes active and again
   * whenever asset_attachments changes. The statement is bound once here and reused by every run,
   * and a null assetId binds NULL, which matches no row because assetId = NULL is never true.
   */
  @Override
  public LiveData<List<AssetAttachment>> getAssetAttachments(String assetId) {
    final String _sql = "select * from asset_attachments where assetId = ?";
    // Takes a query object for one argument from Room's pool. It must be released later, which
    // here happens in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (assetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, assetId);
    }
    // The tracker watches the tables named in this array, so a change to any row of
    // asset_attachments reruns the query, even a change that belongs to another asset. The false
    // argument means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"asset_attachments"}, false, new Callable<List<AssetAttachment>>() {
      @Override
      public List<AssetAttachment> call() throws Exception {
        // Each run opens a fresh cursor on the same bound statement and closes it in finally, so
        // repeated runs do not leak cursors.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // select * returns every column, so each lookup finds its column. getColumnIndexOrThrow
          // would throw if a column were renamed in the table without changing these names.
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
          final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
          final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
          final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfAttachmentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentUrl");
          final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
          final int _cursorIndexOfLastDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDownloaded");
          // getCount sizes the list to the number of rows. With no matching rows the result is an
          // empty list, never null.
          final List<AssetAttachment> _result = new ArrayList<AssetAttachment>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AssetAttachment _item;
            _item = new AssetAttachment();
            final String _tmpAssetId;
            _tmpAssetId = _cursor.getString(_cursorIndexOfAssetId);
            _item.setAssetId(_tmpAssetId);
            final String _tmpFolderId;
            _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
            _item.setFolderId(_tmpFolderId);
            final String _tmpProjectId;
            _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
            _item.setProjectId(_tmpProjectId);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            // getInt cannot return null, so without the isNull check a missing serverId could not
            // be told apart from a stored number.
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
            // downloaded comes back as the 0 or 1 written by the adapters; any non-zero value,
            // such as 2, also reads as true.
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
          // Only the cursor is closed per run; the statement stays bound so that later runs can
          // reuse it.
          _cursor.close();
        }
      }

      // The statement is released only when this callable is garbage collected, because the
      // LiveData may rerun the query at any time while it holds the callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * One-shot form of getAssetAttachments: runs the same query on the calling thread and returns
   * the list directly, with no change tracking. A null assetId yields an empty list.
   */
  @Override
  public List<AssetAttachment> getAssetAttachmentsNL(String assetId) {
    final String _sql = "select * from asset_attachments where assetId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (assetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, assetId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfAttachmentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentUrl");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      final int _cursorIndexOfLastDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDownloaded");
      final List<AssetAttachment> _result = new ArrayList<AssetAttachment>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AssetAttachment _item;
        _item = new AssetAttachment();
        final String _tmpAssetId;
        _tmpAssetId = _cursor.getString(_cursorIndexOfAssetId);
        _item.setAssetId(_tmpAssetId);
        final String _tmpFolderId;
        _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
        _item.setFolderId(_tmpFolderId);
        final String _tmpProjectId;
        _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        _item.setProjectId(_tmpProjectId);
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
      // Unlike the LiveData forms, this method releases the statement as soon as the single read
      // ends, since nothing will rerun it.
      _statement.release();
    }
  }

  /**
   * LiveData over the whole table: every row of every asset is emitted again after any change to
   * asset_attachments.
   */
  @Override
  public LiveData<List<AssetAttachment>> getAllAssetAttachments() {
    final String _sql = "select * from asset_attachments";
    // Zero bound arguments, since this SQL has no placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"asset_attachments"}, false, new Callable<List<AssetAttachment>>() {
      @Override
      public List<AssetAttachment> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
          final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
          final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
          final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfAttachmentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentUrl");
          final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
          final int _cursorIndexOfLastDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDownloaded");
          final List<AssetAttachment> _result = new ArrayList<AssetAttachment>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AssetAttachment _item;
            _item = new AssetAttachment();
            final String _tmpAssetId;
            _tmpAssetId = _cursor.getString(_cursorIndexOfAssetId);
            _item.setAssetId(_tmpAssetId);
            final String _tmpFolderId;
            _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
            _item.setFolderId(_tmpFolderId);
            final String _tmpProjectId;
            _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
            _item.setProjectId(_tmpProjectId);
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
   * One-shot read of every row on the calling thread; for an empty table the list is empty, not
   * null.
   */
  @Override
  public List<AssetAttachment> getAllAssetAttachmentsNL() {
    final String _sql = "select * from asset_attachments";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfAttachmentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentUrl");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      final int _cursorIndexOfLastDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDownloaded");
      final List<AssetAttachment> _result = new ArrayList<AssetAttachment>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AssetAttachment _item;
        _item = new AssetAttachment();
        final String _tmpAssetId;
        _tmpAssetId = _cursor.getString(_cursorIndexOfAssetId);
        _item.setAssetId(_tmpAssetId);
        final String _tmpFolderId;
        _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
        _item.setFolderId(_tmpFolderId);
        final String _tmpProjectId;
        _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        _item.setProjectId(_tmpProjectId);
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

  /**
   * Runs the same SQL, binding and mapping as getAssetAttachments, so for a given assetId both
   * LiveData objects emit lists built from the same rows.
   */
  @Override
  public LiveData<List<AssetAttachment>> getHistoricAttachments(String assetId) {
    final String _sql = "select * from asset_attachments where assetId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (assetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, assetId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"asset_attachments"}, false, new Callable<List<AssetAttachment>>() {
      @Override
      public List<AssetAttachment> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
          final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
          final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
          final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfAttachmentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentUrl");
          final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
          final int _cursorIndexOfLastDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDownloaded");
          final List<AssetAttachment> _result = new ArrayList<AssetAttachment>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AssetAttachment _item;
            _item = new AssetAttachment();
            final String _tmpAssetId;
            _tmpAssetId = _cursor.getString(_cursorIndexOfAssetId);
            _item.setAssetId(_tmpAssetId);
            final String _tmpFolderId;
            _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
            _item.setFolderId(_tmpFolderId);
            final String _tmpProjectId;
            _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
            _item.setProjectId(_tmpProjectId);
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
   * Same query and mapping as getAssetAttachmentsNL, run once on the calling thread.
   */
  @Override
  public List<AssetAttachment> getHistoricAttachmentsNL(String assetId) {
    final String _sql = "select * from asset_attachments where assetId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (assetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, assetId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfAttachmentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentUrl");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      final int _cursorIndexOfLastDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDownloaded");
      final List<AssetAttachment> _result = new ArrayList<AssetAttachment>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AssetAttachment _item;
        _item = new AssetAttachment();
        final String _tmpAssetId;
        _tmpAssetId = _cursor.getString(_cursorIndexOfAssetId);
        _item.setAssetId(_tmpAssetId);
        final String _tmpFolderId;
        _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
        _item.setFolderId(_tmpFolderId);
        final String _tmpProjectId;
        _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        _item.setProjectId(_tmpProjectId);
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

  /**
   * Returns the first row whose serverId equals the argument, or null if none does. When several
   * rows share a serverId, only the first one SQLite yields is mapped and the rest are ignored.
   */
  @Override
  public AssetAttachment getByServerId(int serverId) {
    final String _sql = "select * from asset_attachments WHERE serverId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // serverId is a primitive int here, so NULL is never bound, and rows with a NULL serverId are
    // never returned.
    _statement.bindLong(_argIndex, serverId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfAttachmentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentUrl");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      final int _cursorIndexOfLastDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDownloaded");
      final AssetAttachment _result;
      // moveToFirst is false on an empty result, which leads to the null return below.
      if (_cursor.moveToFirst()) {
        _result = new AssetAttachment();
        final String _tmpAssetId;
        _tmpAssetId = _cursor.getString(_cursorIndexOfAssetId);
        _result.setAssetId(_tmpAssetId);
        final String _tmpFolderId;
        _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
        _result.setFolderId(_tmpFolderId);
        final String _tmpProjectId;
        _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        _result.setProjectId(_tmpProjectId);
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
        // No row matched, so callers receive null rather than an empty AssetAttachment.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns exactly the rows that deleteDiffLastDownloaded would remove for the same argument,
   * since both use lastDownloaded <> ?. Calling this first and then the delete, with no write in
   * between, lists what is about to go. A null argument returns an empty list.
   */
  @Override
  public List<AssetAttachment> getDeleteDiffLastDownloaded(String lastDownloaded) {
    final String _sql = "select * from asset_attachments where lastDownloaded <> ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (lastDownloaded == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lastDownloaded);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfAttachmentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentUrl");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      final int _cursorIndexOfLastDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDownloaded");
      final List<AssetAttachment> _result = new ArrayList<AssetAttachment>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AssetAttachment _item;
        _item = new AssetAttachment();
        final String _tmpAssetId;
        _tmpAssetId = _cursor.getString(_cursorIndexOfAssetId);
        _item.setAssetId(_tmpAssetId);
        final String _tmpFolderId;
        _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
        _item.setFolderId(_tmpFolderId);
        final String _tmpProjectId;
        _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        _item.setProjectId(_tmpProjectId);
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
      // The statement is released in finally alongside the cursor, as in every one-shot read here.
      _statement.release();
    }
  }
}

/*
 * Stores CatalogueItem rows in the catalogue_items table and reads them back through Room. Both
 * insert methods share one INSERT OR REPLACE adapter, and a shared DELETE statement empties the
 * table. Each write runs inside begin/setTransactionSuccessful/end on the same RoomDatabase, so an
 * exception rolls it back. The read method returns LiveData whose query reruns whenever Room's
 * invalidation tracker reports a change to catalogue_items, so writes made here reach observers of
 * the list.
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

import com.qualaza.mmw.models.menu.customers.CatalogueItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class CatalogueItemDao_Impl implements CatalogueItemDao {
  private final RoomDatabase __db;
  /**
   * Holds the insert SQL once and reuses it for both insertCatalogueItem and insertCatalogueItems.
   */
  private final EntityInsertionAdapter<CatalogueItem> __insertionAdapterOfCatalogueItem;
  /**
   * Lets the DELETE be compiled once and reused, provided every acquire is matched by a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfNukeCatalogueItems;

  public CatalogueItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCatalogueItem = new EntityInsertionAdapter<CatalogueItem>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, leaving the key to the table's own rule. Any
        // other id, such as 7, is bound as given, and OR REPLACE swaps out whichever existing row
        // that insert conflicts with.
        return "INSERT OR REPLACE INTO `catalogue_items` (`id`,`serverId`,`externalId`,`notes`,`name`,`productCode`,`price`,`catalogueName`,`itemCatalogueVersion`,`deleted`,`assetOnly`,`labelString`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CatalogueItem value) {
        // Bind positions are 1-based and must follow the column order in the INSERT above;
        // reordering either side shifts values into the wrong columns.
        stmt.bindLong(1, value.getId());
        // Each nullable string is bound with bindNull rather than passing null to bindString, so a
        // null field is stored as SQL NULL.
        if (value.getServerId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getServerId());
        }
        if (value.getExternalId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getExternalId());
        }
        if (value.getNotes() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNotes());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getProductCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProductCode());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPrice());
        }
        if (value.getCatalogueName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCatalogueName());
        }
        if (value.getItemCatalogueVersion() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getItemCatalogueVersion());
        }
        if (value.getDeleted() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDeleted());
        }
        final int _tmp;
        // The boolean is stored as an integer, true as 1 and false as 0; the read path turns it
        // back into a boolean with != 0.
        _tmp = value.getAssetOnly() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        if (value.getLabelString() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLabelString());
        }
      }
    };
    this.__preparedStmtOfNukeCatalogueItems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM catalogue_items";
        return _query;
      }
    };
  }

  @Override
  public void insertCatalogueItems(final List<CatalogueItem> listOfCatalogueItems) {
    // Fails fast if the call is made inside a suspending transaction, before a blocking
    // transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction: if any row throws, none are kept. An empty
      // list writes nothing and still commits.
      __insertionAdapterOfCatalogueItem.insert(listOfCatalogueItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertCatalogueItem(final CatalogueItem newCatalogueItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCatalogueItem.insert(newCatalogueItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void nukeCatalogueItems() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the finally block after
    // endTransaction, so it is returned to the shared slot even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfNukeCatalogueItems.acquire();
    __db.beginTransaction();
    try {
      // Removes every row; on an already empty table it affects zero rows and still commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfNukeCatalogueItems.release(_stmt);
    }
  }

  @Override
  public LiveData<List<CatalogueItem>> getAllCatalogueItems() {
    final String _sql = "select * from catalogue_items";
    // The query takes no arguments, hence 0 bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name array is what the invalidation tracker watches, and false means the query is
    // not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"catalogue_items"}, false, new Callable<List<CatalogueItem>>() {
      @Override
      public List<CatalogueItem> call() throws Exception {
        // Runs on each recomputation of the LiveData, so it sees the table as it is at that
        // moment.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, so the order of columns returned
          // by select * does not matter; a missing column throws here.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "productCode");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfCatalogueName = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogueName");
          final int _cursorIndexOfItemCatalogueVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "itemCatalogueVersion");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfAssetOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "assetOnly");
          final int _cursorIndexOfLabelString = CursorUtil.getColumnIndexOrThrow(_cursor, "labelString");
          // The cursor's row count is used to size the list up front.
          final List<CatalogueItem> _result = new ArrayList<CatalogueItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CatalogueItem _item;
            _item = new CatalogueItem();
            final long _tmpId;
            // Android's getLong returns 0 for a NULL id.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpServerId;
            // getString returns null for a NULL column, so nullable fields come back as null.
            _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
            _item.setServerId(_tmpServerId);
            final String _tmpExternalId;
            _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
            _item.setExternalId(_tmpExternalId);
            final String _tmpNotes;
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            _item.setNotes(_tmpNotes);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpProductCode;
            _tmpProductCode = _cursor.getString(_cursorIndexOfProductCode);
            _item.setProductCode(_tmpProductCode);
            final String _tmpPrice;
            _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
            _item.setPrice(_tmpPrice);
            final String _tmpCatalogueName;
            _tmpCatalogueName = _cursor.getString(_cursorIndexOfCatalogueName);
            _item.setCatalogueName(_tmpCatalogueName);
            final String _tmpItemCatalogueVersion;
            _tmpItemCatalogueVersion = _cursor.getString(_cursorIndexOfItemCatalogueVersion);
            _item.setItemCatalogueVersion(_tmpItemCatalogueVersion);
            final String _tmpDeleted;
            _tmpDeleted = _cursor.getString(_cursorIndexOfDeleted);
            _item.setDeleted(_tmpDeleted);
            final boolean _tmpAssetOnly;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAssetOnly);
            // Any nonzero value counts as true: for example, 1 gives true and 0 gives false.
            _tmpAssetOnly = _tmp != 0;
            _item.setAssetOnly(_tmpAssetOnly);
            final String _tmpLabelString;
            _tmpLabelString = _cursor.getString(_cursorIndexOfLabelString);
            _item.setLabelString(_tmpLabelString);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even if building an item throws.
          _cursor.close();
        }
      }

      // The same _statement is reused by every rerun of call(), so it is released only when the
      // callable itself is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}

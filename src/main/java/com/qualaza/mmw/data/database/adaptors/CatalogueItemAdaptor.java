/*
 * Reads and writes the catalogue_items SQLite table through a database handle obtained from the
 * shared MMWDataManager. It serves category lists, filtered item searches, existence and count
 * checks, and price and note lookups. Most methods call open(), run one query and call close()
 * before returning, so callers never open the adaptor themselves. Incoming rows go through
 * resolveNewDatabaseRow, which deletes existing copies at once and queues non-deleted items.
 * Queued rows are written in one transaction when 100 accumulate or when flushQueue is called.
 */
package com.qualaza.mmw.data.database.adaptors;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.database.MMWDataManager;
import com.qualaza.mmw.models.menu.routes.customers.CatalogueItem;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Item;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;

/**
 * Instances keep per-call state in fields (found item, queue, last deleted item), so one instance
 * should be driven by one caller at a time.
 */
public class CatalogueItemAdaptor {

    private static final String TAG = "CatalogueItemAdaptor";
    // Database fields
    private SQLiteDatabase database;

    /**
     * Only getByServerID uses this; it is reassigned and closed within that call.
     */
    private Cursor itemCursor;
    /**
     * Aliasing id as _id gives the cursor the _id column that Android's CursorAdapter requires.
     * The query methods that pass this array get every column cursorToCatalogueItem reads.
     */
    private String allColumns[] = {"id _id", "external_id", "name", "notes",
            "product_code", "price", "catalogue_name", "server_id", "is_deleted"
            , "item_catalogue_version", "asset_only", "branch_id", "asset_flag"};
    private String serverIdColumn[]= { "external_id"};

    private CatalogueItem foundItem = new CatalogueItem();
    /**
     * Read once, when the field is initialised at construction, so a later change to the
     * preference is not seen by an existing adaptor. When true, several queries keep only rows
     * whose branch_id is empty or equals the user's branch.
     */
    private Boolean restrictItems = Prefs.getBoolean("restrictItemsToUserBranch", false);

    private long deletedId;
    /**
     * Overwritten by resolveNewDatabaseRow with the row found for an incoming server id before
     * that row is deleted.
     */
    private CatalogueItem lastDeletedItem = new CatalogueItem();

    /**
     * Items waiting for batchInsertItems; they stay here until a batch commits.
     */
    private ArrayList<CatalogueItem> itemQueue = new ArrayList<CatalogueItem>();

    /**
     * Holds the result of the last existence check made by resolveNewDatabaseRow.
     */
    private Boolean itemIsInCatalogue = false;

    private final MMWDataManager manager = MMWDataManager.getInstance();

    /**
     * The context is not stored; the database handle comes from the manager singleton.
     */
    public CatalogueItemAdaptor(Context context) {
    }

    public void open() throws SQLException {
        Log.d(TAG, "CatalogueItem Adapter");
        // The handle is fetched again on every open(), so database always refers to the manager's
        // current connection.
        database = manager.openDatabase();
    }

    public void close() {
        manager.closeDatabase();
    }

    /**
     * Concatenating with an empty string turns whatever getBranch returns into text, so it can be
     * passed as a bound selection argument.
     */
    private String userBranch() {
        return "" + DataModel.getInstance().getUser().getBranch();
    }

    /**
     * Builds the comma-separated bind markers for an IN list, for example count 3 gives "?,?,?"
     * and count 0 gives an empty string.
     */
    private static String placeholders(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                builder.append(",");
            }
            builder.append("?");
        }
        return builder.toString();
    }

    public void emptyTable() {
        open();
        // Passing null as the where clause removes every row in the table.
        database.delete("catalogue_items", null, null);
        close();
    }

    /**
     * Returns null when no row matches, because reading from the empty cursor throws inside
     * cursorToCatalogueItem, which then returns null.
     */
    public CatalogueItem getByServerID(String serverId){
        open();
        itemCursor = database.query("catalogue_items", allColumns, "server_id = ?",
                new String[]{serverId}, null, null, null);
        // The result of moveToFirst is not checked; an empty result is handled by
        // cursorToCatalogueItem's catch.
        itemCursor.moveToFirst();
        foundItem = cursorToCatalogueItem(itemCursor);
        itemCursor.close();
        close();
        return foundItem;
    }

    /**
     * Produces one row per catalogue_name with the number of items in it; id and name come from
     * one of the rows in each group.
     */
    public Cursor fetchAllCategories(){
        open();

        String query = "SELECT id _id, count(catalogue_name) as category_count ,name, " +
                "catalogue_name FROM catalogue_items";

        String[] args = null;
        if(restrictItems){
            // Rows with an empty branch_id are shared by all branches, so they are kept alongside
            // the user's own branch.
            query += " WHERE (branch_id='' "+
                    "OR branch_id=?)";
            args = new String[]{userBranch()};
        }


        // GROUP BY must follow the optional WHERE clause, so it is appended last.
        query += " GROUP BY catalogue_name";

        Cursor mCursor = database.rawQuery(query,args);


    // Leaves the returned cursor positioned on its first row, if any.
    if (mCursor != null) {
        mCursor.moveToFirst();
    }
    close();
    return mCursor;
}

    /**
     * Like fetchAllCategories, but only for catalogue names in the given list. With list ["A","B"]
     * and restriction on, the clause becomes "WHERE (catalogue_name IN (?,?) AND (branch_id='' OR
     * branch_id=?))" with arguments A, B, branch.
     */
    public Cursor fetchWhitelistCategories(ArrayList<String> whiteList) {
        open();

        // Copying keeps the caller's list unchanged when the branch argument is appended.
        ArrayList<String> args = new ArrayList<String>(whiteList);

        String query = "SELECT id _id, count(catalogue_name) as category_count ,name, " +
                "catalogue_name FROM catalogue_items WHERE (catalogue_name IN "+
                "(" + placeholders(whiteList.size()) + ")";

        // The outer parenthesis opened after WHERE is closed either by the "))" here or by the
        // single ")" in the else branch.
        if (restrictItems) {
            query += " AND (branch_id='' " +
                    "OR branch_id=?))";
            args.add(userBranch());

        }
        else{
            query += ")";
        }


        query += " GROUP BY catalogue_name";

        Cursor mCursor = database.rawQuery(query, args.toArray(new String[0]));


        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        close();
        return mCursor;
    }

  /**
   * Same grouping as fetchAllCategories, but it excludes every catalogue name in the given list
   * instead of filtering by a whitelist.
   */
  public Cursor fetchAllCategories(ArrayList<String> blackList){
        open();

        // Arguments follow the placeholder order: the blacklisted names first, then the branch
        // when restricted.
        ArrayList<String> args = new ArrayList<String>(blackList);

        String query = "SELECT id _id, count(catalogue_name) as category_count ,name, " +
                "catalogue_name FROM catalogue_items WHERE ("+
                "catalogue_name NOT IN " + "(" + placeholders(blackList.size()) + ")";




        if(restrictItems){
            query += " AND (branch_id='' "+
                    "OR branch_id=?))";
            args.add(userBranch());

    }
        else{
      query += ")";
  }


        query += " GROUP BY catalogue_name";

        Cursor mCursor = database.rawQuery(query,args.toArray(new String[0]));


        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        close();
        return mCursor;
    }

    /**
     * Without GROUP BY, the count aggregate collapses all rows for that catalogue_name into a
     * single row, with a count of 0 when none match.
     */
    public Cursor fetchAllCategoriesCustomer(String catalogue_name){
        open();

        String query = "SELECT id _id, count(catalogue_name) as category_count ,name, " +
                "catalogue_name FROM catalogue_items";

        query += " WHERE catalogue_name= ?";

        Cursor mCursor = database.rawQuery(query,new String[]{catalogue_name});


        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        close();
        return mCursor;
    }

    public Cursor fetchAllItems() {
        open();

        // Returns every column of every row, with no branch filter.
        Cursor mCursor = database.rawQuery("select * from catalogue_items" ,null);

        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        close();
        return mCursor;
    }

    /**
     * Lists the items in one category, sorted by name, with the branch filter applied when
     * restriction is on.
     */
    public Cursor fetchAllItems(String category){
        open();

        String whereClause = "catalogue_name=?";
        ArrayList<String> args = new ArrayList<String>();
        args.add(category);

        if(restrictItems){
            whereClause += " AND (branch_id=? " +
                    "OR branch_id='') ";
            args.add(userBranch());
        }

        Cursor mCursor = database.query("catalogue_items", new String[]{"id _id",
                        "name", "catalogue_name", "product_code", "notes",
                "price", "server_id", "asset_flag"},
                whereClause, args.toArray(new String[0]),
                null, null, "name ASC");
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        close();
        return mCursor;
    }


    /**
     * Matches items in one category whose name contains inputText anywhere.
     */
    public Cursor fetchCategoriesByName(String category, String inputText) {
        open();

        String whereClause = "catalogue_name=? AND name like ?";
        ArrayList<String> args = new ArrayList<String>();
        args.add(category);
        // Wrapping in % makes this a substring match; any % or _ inside inputText also acts as a
        // LIKE wildcard.
        args.add("%" + inputText + "%");

        if(restrictItems){
            whereClause += " AND (branch_id=? " +
                    "OR branch_id='') ";
            args.add(userBranch());
        }

        Cursor mCursor = database.query("catalogue_items", new String[]{"id _id",
                        "name", "catalogue_name", "product_code", "notes",
                        "price", "server_id", "asset_flag"},
                whereClause, args.toArray(new String[0]),
                null, null, "name ASC");
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        close();
        return mCursor;
    }


    /**
     * Searches name or catalogue name, excludes blacklisted categories and applies the branch
     * filter, returning at most limit rows.
     */
    public Cursor fetchByNameBlacklist(String inputText, String limit, Boolean likeAfter, ArrayList<String> blackListArray){
        open();
        String whereClause = "";
        String likePattern;

        // With likeAfter true, "ab" becomes "ab%" (starts with); otherwise "%ab%" (contains).
        if(likeAfter){
            likePattern = inputText + "%";
        }
        else{
            likePattern = "%" + inputText + "%";
        }
        // Two parentheses open here but only one closes, and the branch clause or the else branch
        // closes the outer one.
        whereClause += "((name LIKE ? OR catalogue_name LIKE ?)";



        ArrayList<String> args = new ArrayList<String>();
        args.add(likePattern);
        args.add(likePattern);

        // A null blacklist adds no exclusion at all.
        if(blackListArray != null){
            whereClause += " AND catalogue_name NOT IN " + "(" + placeholders(blackListArray.size()) + ")";
            args.addAll(blackListArray);
        }

        if(restrictItems){
            whereClause += " AND (branch_id='' " +
                    "OR branch_id=?))";
            args.add(userBranch());
        }
        else{
            whereClause+=")";
        }


        Log.d(TAG, "SQL query string for catalogue "+whereClause);

        // Unlike the other fetch methods, this cursor is returned without a moveToFirst, so it is
        // still before its first row.
        Cursor mCursor = database.query(false, "catalogue_items", allColumns,
                whereClause, args.toArray(new String[0]),
                null, null, null, limit);
        close();
        return mCursor;
    }

    /**
     * Mirror of fetchByNameBlacklist that keeps only the listed categories instead of excluding
     * them.
     */
    public Cursor fetchByNameWhiteList(String inputText, String limit, Boolean likeAfter, ArrayList<String> whiteListArray) {
        open();
        String whereClause = "";
        String likePattern;

        if (likeAfter) {
            likePattern = inputText + "%";
        } else {
            likePattern = "%" + inputText + "%";
        }
        whereClause += "((name LIKE ? OR catalogue_name LIKE ?)";


        ArrayList<String> args = new ArrayList<String>();
        args.add(likePattern);
        args.add(likePattern);

        if (whiteListArray != null) {
            whereClause += " AND catalogue_name IN " + "(" + placeholders(whiteListArray.size()) + ")";
            args.addAll(whiteListArray);
        }

        if (restrictItems) {
            whereClause += " AND (branch_id='' " +
                    "OR branch_id=?))";
            args.add(userBranch());
        } else {
            whereClause += ")";
        }


        Log.d(TAG, "SQL query string for catalogue " + whereClause);

        Cursor mCursor = database.query(false, "catalogue_items", allColumns,
                whereClause, args.toArray(new String[0]),
                null, null, null, limit);
        close();
        return mCursor;
    }

    /**
     * Substring search on name alone, sorted by name, with no branch filter.
     */
    public Cursor fetchByName(String inputText){
        open();
            Cursor mCursor = database.query("catalogue_items", new String[]{"id _id",
                            "name", "catalogue_name", "product_code", "notes",
                            "price", "server_id", "asset_flag"},
                    "name like ?", new String[]{"%" + inputText + "%"},
                    null, null, "name ASC");


            if (mCursor != null) {
                mCursor.moveToFirst();
            }
            close();
            return mCursor;
    }

    /**
     * Matches the argument against the server_id column and reports whether any row has it.
     */
    public Boolean itemExistsInCatalogue(String externalId) {
        Boolean exists = false;
        try {
            open();

            String query = "SELECT COUNT(*) FROM catalogue_items WHERE server_id=?";

            SQLiteStatement statement = database.compileStatement(query);
            statement.bindString(1, externalId);
            // COUNT(*) always yields one row, so simpleQueryForLong returns a number even when
            // nothing matches.
            long count = statement.simpleQueryForLong();

            if (count > 0) {
                exists = true;
            }
            close();
        } catch (Exception e) {
            Log.d(TAG, "Exception in itemExistsInCatalogue: "+e);
            close();
        }
        return exists;
    }

    /**
     * Same existence check as itemExistsInCatalogue, but on an exact name match.
     */
    public Boolean itemExistsInCatalogueByName(String name) {
        Boolean exists = false;
        try {
            open();

            String query = "SELECT COUNT(*) FROM catalogue_items WHERE name=?";

            SQLiteStatement statement = database.compileStatement(query);
            statement.bindString(1, name);
            long count = statement.simpleQueryForLong();

            if (count > 0) {
                exists = true;
            }
            close();
        } catch (Exception e) {
            Log.d(TAG, "Exception in itemExistsInCatalogue: "+e);
            close();
        }
        return exists;
    }


    /**
     * Items are only queued here; nothing reaches the table until 100 are waiting or flushQueue is
     * called.
     */
    public void createCatalogueItem(CatalogueItem item)  throws Exception{
        // adds to queue
        itemQueue.add(item);
        if (itemQueue.size() >= 100) {

            try {
                batchInsertItems();

            } catch (Exception ex) {
                Log.e(TAG, "err", ex);
                // Ending the transaction without marking it successful rolls back the batch; the
                // queue is not cleared, so the items stay queued before the exception is rethrown.
                database.endTransaction();
                throw ex;
            }

        }
    }

    /**
     * Compiles one insert statement and rebinds it for each queued item, so the whole queue
     * commits in a single transaction.
     */
    public void batchInsertItems() {
        open();
        // inserts all queued items in a single transaction
        SQLiteStatement stmt = database.compileStatement("INSERT INTO catalogue_items" +
                " VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?);");
        database.beginTransactionNonExclusive();
        for (CatalogueItem item : itemQueue) {
            // Clearing bindings stops values from the previous item carrying over.
            stmt.clearBindings();
            // Items flagged as deleted are skipped, so they are dropped when the queue clears.
            if(!item.getIsDeleted()) {

                stmt.bindString(1, item.getServerId());
                stmt.bindString(2, item.getName());
                stmt.bindString(3, item.getExternalId());
                stmt.bindString(4, item.getNotes());
                stmt.bindString(5, item.getPrice());
                stmt.bindString(6, item.getProductCode());
                stmt.bindString(7, item.getCatalogueName());
                // Only non-deleted items reach this line, so the stored text is always "false".
                stmt.bindString(8, item.getIsDeleted().toString());
                stmt.bindString(9,item.getItemCatalogueVersion());
                stmt.bindLong(10,item.getAssetOnly());
                // The branch id is turned into text the same way userBranch does, so the branch
                // filters compare like with like.
                stmt.bindString(11,""+item.getBranchId());
                stmt.bindLong(12,item.isAssetFlag());
                stmt.execute();
            }


        }
        database.setTransactionSuccessful();
        database.endTransaction();
        close();
        // Cleared only after a successful commit; an exception before this leaves every item
        // queued.
        itemQueue.clear();

    }


    /**
     * Applies one incoming catalogue row. A deleted row removes the stored copy, a new row is
     * queued, and an existing row is replaced by deleting it and queueing the new version.
     */
    public void resolveNewDatabaseRow(CatalogueItem item) throws Exception {
        // The lookup is by server id, so the same server id cannot end up stored twice through
        // this path.
        itemIsInCatalogue = itemExistsInCatalogue(item.getServerId());
        if (item.getIsDeleted()) {
            if (itemIsInCatalogue) {
                lastDeletedItem = getByServerID(item.getServerId());
                if (lastDeletedItem != null) {
                    deleteCatalogueItem(lastDeletedItem);
                }

            }
        } else {
            if (!itemIsInCatalogue) {
                //new item
                createCatalogueItem(item);
            } else {
                //item to update
                lastDeletedItem = getByServerID(item.getServerId());
                if (lastDeletedItem != null) {
                    deleteCatalogueItem(lastDeletedItem);
                }
                createCatalogueItem(item);
            }
        }

    }

    public void deleteCatalogueItem(CatalogueItem item) {
        open();
        deletedId = item.getId();
        Log.d(TAG, "DELETING CATALOGUE ITEM " + item.getId() + " " + item.getName());
        // The id is a long, so building the clause from it gives a plain numeric comparison.
        database.delete("catalogue_items", "id"
                + " = " + deletedId, null);
        close();
    }

    /**
     * Returns matched rows as objects rather than a cursor, searching name or catalogue name and
     * excluding blacklisted categories, with no branch filter.
     */
    public ArrayList<CatalogueItem> getCatalogueItemLike(String inputText,String limit, Boolean likeAfter,ArrayList<String> blackList) {

        open();
        String whereClause = "";
        String likePattern;
        if(likeAfter)
        {
            likePattern = inputText + "%";
        }
        else
        {
            likePattern = "%" + inputText + "%";
        }
        whereClause += "(name LIKE ? OR catalogue_name LIKE ?)";

        ArrayList<String> args = new ArrayList<String>();
        args.add(likePattern);
        args.add(likePattern);

        if((blackList != null))
        {
            whereClause += " AND catalogue_name NOT IN " + "(" + placeholders(blackList.size()) + ")";
            args.addAll(blackList);
        }

        Log.d(TAG, "SQL query string for catalogue "+whereClause);

        Cursor cursor = database.query(false, "catalogue_items", allColumns,
                whereClause, args.toArray(new String[0]),
                null, null, null, limit);
        CatalogueItem item;
        ArrayList<CatalogueItem> catalogueItems = new ArrayList<CatalogueItem>();
        // A fresh query cursor sits before its first row, so moveToNext visits every row starting
        // with the first.
        while (cursor.moveToNext()) {
            // If a row fails to convert, cursorToCatalogueItem returns null and that null is added
            // to the list.
            item = cursorToCatalogueItem(cursor);
            catalogueItems.add(item);
        }
        // make sure to close the cursor
        cursor.close();
        close();
        return catalogueItems;
    }
    /**
     * Mirror of getCatalogueItemLike that keeps only the listed categories.
     */
    public ArrayList<CatalogueItem> getCatalogueItemWhiteList(String inputText,String limit, Boolean likeAfter,ArrayList<String> whiteList) {

        open();
        String whereClause = "";
        String likePattern;
        if (likeAfter) {
            likePattern = inputText + "%";
        } else {
            likePattern = "%" + inputText + "%";
        }
        whereClause += "(name LIKE ? OR catalogue_name LIKE ?)";

        ArrayList<String> args = new ArrayList<String>();
        args.add(likePattern);
        args.add(likePattern);

        if ((whiteList != null)) {
            whereClause += " AND catalogue_name IN " + "(" + placeholders(whiteList.size()) + ")";
            args.addAll(whiteList);
        }


        Log.d(TAG, "SQL query string for catalogue " + whereClause);

        Cursor cursor = database.query(false, "catalogue_items", allColumns,
                whereClause, args.toArray(new String[0]),
                null, null, null, limit);
        CatalogueItem item;
        ArrayList<CatalogueItem> catalogueItems = new ArrayList<CatalogueItem>();
        while (cursor.moveToNext()) {
            item = cursorToCatalogueItem(cursor);
            catalogueItems.add(item);
        }
        // make sure to close the cursor
        cursor.close();
        close();
        return catalogueItems;
    }

    /**
     * Any exception while reading, such as an empty cursor or a missing column giving index -1,
     * makes this return null instead of throwing.
     */
    private CatalogueItem cursorToCatalogueItem(Cursor cursor) {
        // Column 0 is the row id; the other values are looked up by column name.
        try {

            CatalogueItem catalogueItem = new CatalogueItem();
            catalogueItem.setId(cursor.getLong(0));
            catalogueItem.setServerId(cursor.getString(cursor.getColumnIndex("server_id")));
            catalogueItem.setName(cursor.getString(cursor.getColumnIndex("name")));
            catalogueItem.setNotes(cursor.getString(cursor.getColumnIndex("notes")));
            catalogueItem.setExternalId(cursor.getString(cursor.getColumnIndex("external_id")));
            catalogueItem.setProductCode(cursor.getString(cursor.getColumnIndex("product_code")));
            catalogueItem.setPrice(cursor.getString(cursor.getColumnIndex("price")));
            catalogueItem.setCatalogueName(cursor.getString(cursor.getColumnIndex("catalogue_name")));
            // is_deleted is read as text and handed to the setter as a string.
            catalogueItem.setIsDeleted(cursor.getString(cursor.getColumnIndex("is_deleted")));
            catalogueItem.setItemCatalogueVersion(cursor.getString(cursor.getColumnIndex("item_catalogue_version")));
            catalogueItem.setAssetOnly(cursor.getInt(cursor.getColumnIndex("asset_only")));
            catalogueItem.setBranchId(cursor.getString(cursor.getColumnIndex("branch_id")));
            catalogueItem.setAssetFlag(cursor.getInt(cursor.getColumnIndex("asset_flag")));

            return catalogueItem;
        }
        catch (Exception ex){

        }
        return null;

    }

    /**
     * Searches product code or catalogue name, excludes blacklisted categories, and builds each
     * result's product label.
     */
    public ArrayList<CatalogueItem> getCatalogueProductLike(String inputText,String limit, Boolean likeAfter,ArrayList<String> blackList) {

        open();
        String whereClause = "";
        String likePattern;
        if (likeAfter) {
            likePattern = inputText + "%";
        } else {
            likePattern = "%" + inputText + "%";
        }
        whereClause += "(product_code LIKE ? OR catalogue_name LIKE ?)";
        Log.d("PRODUCTCODESEARCH", "getCatalogueProductWhiteList - selection " + whereClause);

        ArrayList<String> args = new ArrayList<String>();
        args.add(likePattern);
        args.add(likePattern);

        if ((blackList != null)) {
            whereClause += " AND catalogue_name NOT IN " + "(" + placeholders(blackList.size()) + ")";
            args.addAll(blackList);
        }
        Log.d("PRODUCTCODESEARCH", "getCatalogueProductWhiteList - selection " + whereClause);


        Log.d(TAG, "SQL query string for catalogue " + whereClause);

        Cursor cursor = database.query(false, "catalogue_items", allColumns,
                whereClause, args.toArray(new String[0]),
                null, null, null, limit);
        CatalogueItem item;
        ArrayList<CatalogueItem> catalogueItems = new ArrayList<CatalogueItem>();
        while (cursor.moveToNext()) {
            item = cursorToCatalogueItem(cursor);
            catalogueItems.add(item);
        }
        Log.d("PRODUCTCODESEARCH", "getCatalogueProductWhiteList - list size " + catalogueItems.size());

        for(CatalogueItem i : catalogueItems){
            // Labels are set after all rows are converted, on the finished objects.
            i.setProductLabel();
        }
        // make sure to close the cursor
        cursor.close();
        close();
        return catalogueItems;
    }

    /**
     * Unlike getCatalogueProductLike, this matches product_code only, so the single pattern needs
     * only one argument.
     */
    public ArrayList<CatalogueItem> getCatalogueProductWhiteList(String inputText,String limit, Boolean likeAfter,ArrayList<String> whiteList) {

        open();
        String whereClause = "";
        String likePattern;
        if (likeAfter) {
            likePattern = inputText + "%";
        } else {
            likePattern = "%" + inputText + "%";
        }
        whereClause += "(product_code LIKE ?)";
        Log.d("PRODUCTCODESEARCH", "getCatalogueProductWhiteList - selection " + whereClause);

        ArrayList<String> args = new ArrayList<String>();
        args.add(likePattern);

        if ((whiteList != null)) {
            whereClause += " AND catalogue_name IN " + "(" + placeholders(whiteList.size()) + ")";
            args.addAll(whiteList);
        }
        Log.d("PRODUCTCODESEARCH", "getCatalogueProductWhiteList - selection " + whereClause);

        Log.d(TAG, "SQL query string for catalogue " + whereClause);

        Cursor cursor = database.query(false, "catalogue_items", allColumns,
                whereClause, args.toArray(new String[0]),
                null, null, null, limit);
        CatalogueItem item;
        ArrayList<CatalogueItem> catalogueItems = new ArrayList<CatalogueItem>();
        while (cursor.moveToNext()) {
            item = cursorToCatalogueItem(cursor);
            catalogueItems.add(item);
        }
        Log.d("PRODUCTCODESEARCH", "getCatalogueProductWhiteList - list size " + catalogueItems.size());

        for (CatalogueItem i : catalogueItems) {
            i.setProductLabel();
        }
        // make sure to close the cursor
        cursor.close();
        close();
        return catalogueItems;
    }

    /**
     * True only when the row count is exactly 0.
     */
    public Boolean isCatalogueEmpty(){
        open();
        String query = "SELECT COUNT(*) FROM catalogue_items";
        Boolean isEmpty = false;
        Cursor cursor = database.rawQuery(query,null);
        if(cursor != null){
            cursor.moveToFirst();
            if(cursor.getInt(0)==0){
                isEmpty = true;
                close();
                return isEmpty;
            }
            close();
            return isEmpty;
        }
        close();
        return isEmpty;
    }

    /**
     * Writes whatever remains in the queue. It must be called after the last createCatalogueItem,
     * or up to 99 items would never be stored.
     */
    public void flushQueue() throws Exception {
        try {
            batchInsertItems();

        } catch (Exception ex) {
            Log.e(TAG, "err", ex);
            database.endTransaction();
            throw ex;
        }
    }

    /**
     * Returns 0 if no cursor comes back.
     */
    public int countItems(){
        int count =0;
        open();

        String query = "SELECT COUNT(*) FROM catalogue_items";

        Cursor cursor = database.rawQuery(query,null);
        if(cursor!=null){
            cursor.moveToFirst();
            count = cursor.getInt(0);
        }
        close();
        return count;
    }

    /**
     * Looks up the price stored for a server id.
     */
    public String getItemPrice(String id){
        String price = "0";
        // An empty id returns "0" without touching the database.
        if(id!= null && id.equals("")) return price;


        String query = "SELECT price"
                + " FROM catalogue_items"
                + " WHERE server_id=?";

        open();
        Cursor cursor = database.rawQuery(query,new String[]{id});
        if(cursor!=null){
            if(cursor.moveToFirst()){
                String returnedPrice = cursor.getString(cursor.getColumnIndex("price"));
                // An empty stored price keeps the default "0".
                if(!returnedPrice.equals("")) price = returnedPrice;
            }
            else{
                // When no row has that server id, the result is null, not "0".
                price = null;
            }
            close();
        }
        else{
            close();
            return "0";
        }

        return price;
    }

    /**
     * Notes already on the item take precedence, so the table is read only when they are null.
     */
    public String getItemNotes(Item item){
        if(item.getNotes()!= null){
            return item.getNotes();
        }
             // An empty catalogue item id returns an empty string without a query.
             if(item.getCatItemId().equals("")) return "";

        open();

        String notes = null;

        String query = "SELECT notes"
                + " FROM catalogue_items"
                + " WHERE server_id=?";

        Cursor cursor = database.rawQuery(query,new String[]{item.getCatItemId()});
        if(cursor!=null){
            if(cursor.moveToFirst()){
                // Stays null when no row has that server id.
                notes = cursor.getString(cursor.getColumnIndex("notes"));

            }

        }
        close();

        return notes;

    }


}

/*
 * Stores and looks up workflow custom lists in the custom_lists table, using a database handle
 * taken from the shared MMWDataManager singleton. Each query and write method calls open() on
 * entry, so callers do not manage the connection themselves. Lookups by list key or list name
 * first try the branch name saved in preferences under BRANCH_NAME. When that finds nothing or
 * throws, they call the matching no-branch method, which opens the database again on its own. A
 * missing result comes back as -1 for id lookups and as an empty CustomLists object for list
 * lookups.
 */
package com.qualaza.mmw.data.database.adaptors;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.qualaza.mmw.data.database.MMWDataManager;
import com.qualaza.mmw.models.workflow.customlists.CustomLists;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.List;

/*
*   Handles all SQL transactions for the custom lists
 */
public class CustomListsAdapter {

    // Database fields
    private static final String TAG = "CustomListsAdapter";
    /**
     * Handle set by the most recent open(); methods use it only after their own open() call.
     */
    private SQLiteDatabase database;
    /**
     * Shared singleton that hands out and closes the database; open() and close() here only
     * delegate to it.
     */
    private final MMWDataManager manager;
    private Cursor currentCursor;
    private String[] allColumns = { "id",
            "server_id", "list_version",
            "list_name", "branch_name",
            "list_description", "list_key" };
    private String[] serverIdColumn = { "external_id" };

    /**
     * The context is not kept; every database handle comes from the MMWDataManager singleton
     * instead.
     */
    public CustomListsAdapter(Context context) {
        this.manager = MMWDataManager.getInstance();
    }

    /*
    *   Open the DB
     */
    public void open() throws SQLException {
        Log.d(TAG, "Custom List Adapter");
        database = manager.openDatabase();
    }

    /*
    * Close the DB
    */
    public void close() {
        manager.closeDatabase();
    }

    /*
    * Batch inserts custom lists into the DB table
    */
    public void batchInsertCustomLists(List<CustomLists> customListsToAdd) {
        this.open();
        // The leading null lets SQLite assign the id. The six placeholders are filled by position,
        // so their order must follow the table's declared column order rather than the column
        // names used elsewhere in this class.
        String sql = "INSERT INTO custom_lists"
                + " VALUES (null,?,?,?,?,?,?);";
        // Compiling the statement once and clearing its bindings for each row reuses a single
        // statement for the whole list. An empty list still begins and commits an empty
        // transaction.
        SQLiteStatement statement = database.compileStatement(sql);
        // A non-exclusive transaction lets other connections keep reading in WAL mode while the
        // batch runs. If an insert throws, the transaction is still ended and closed.
        database.beginTransactionNonExclusive();
        try {
        for (CustomLists csl : customListsToAdd) {
            statement.clearBindings();
            statement.bindLong(1, csl.getServerId());
            statement.bindLong(2, csl.getVersion());
            statement.bindString(3, csl.getName());
            statement.bindString(4, csl.getDescription());
            statement.bindString(5, csl.getBranch());
            statement.bindString(6, csl.getListKey());
            statement.execute();
        }
        // This is reached only after every row has executed. If one insert throws, endTransaction
        // in the finally block rolls back the whole batch.
        database.setTransactionSuccessful();
        } finally {
        database.endTransaction();
        statement.close();
        this.close();
        }
    }

    /*
   *   Create the custom lists
    */
    public void createCustomList(CustomLists customList) {
        this.open();
        // Second attempt to get a handle, made only if open() left the field null.
        if(this.database == null){
            Log.d(TAG, "Custom List Adapter");
            database = manager.openDatabase();
        }
        // Same positional insert as the batch method, but for a single list inside its own
        // transaction.
        String sql = "INSERT INTO custom_lists"
                + " VALUES (null,?,?,?,?,?,?);";
        SQLiteStatement statement = database.compileStatement(sql);
        database.beginTransactionNonExclusive();
        try {
        statement.clearBindings();
        statement.bindLong(1, customList.getServerId());
        statement.bindLong(2, customList.getVersion());
        statement.bindString(3, customList.getName());
        statement.bindString(4, customList.getDescription());
        statement.bindString(5, customList.getBranch());
        statement.bindString(6, customList.getListKey());
        statement.execute();
        database.setTransactionSuccessful();
        } finally {
        database.endTransaction();
        statement.close();
        this.close();
        }
    }

    /*
     *	Check if the list exists in the table
     */
    public Boolean listxistsInTable(int listServerId) {
        Boolean result = false;
        this.open();

        // check whether list exists in table
        try {
            // listServerId is an int, so concatenating it yields only digits in the SQL. COUNT(*)
            // gives the number of rows with that server id.
            SQLiteStatement checkID = database
                    .compileStatement("SELECT COUNT(*) FROM custom_lists"
                            + " WHERE server_id=" + listServerId);
            Long longform = checkID.simpleQueryForLong();

            if (longform > 0L) {
                result = true;
            }
            this.close();
        } catch (Exception e) {
            // Any failure, such as a missing table, is logged and reported as false, so callers
            // cannot tell an error apart from an absent list.
            Log.d(TAG, "Exception in listxistsInTable: " + e);
            this.close();
            result = false;
        }
        return result;
    }

    /*
		 *	Check if a list with the given version exists in the table
		 */
    public Boolean listVersionSameList(int listVersion) {
        Boolean result = false;
        this.open();

        // check whether the version exists in table
        try {
            // The filter is on the version column alone, so the result is true if any stored list
            // has this version number, whichever list it belongs to.
            SQLiteStatement checkID = database
                    .compileStatement("SELECT COUNT(*) FROM custom_lists"
                            + " WHERE list_version=" + listVersion);
            Long longform = checkID.simpleQueryForLong();

            if (longform > 0L) {
                result = true;
            }
            this.close();
        } catch (Exception e) {
            Log.d(TAG, "Exception in listxistsInTable: " + e);
            this.close();
            result = false;
        }
        return result;
    }

    /*
    *   Update the list values
     */
    public void updateList(CustomLists updatedList) {
        this.open();
        // Only description, branch, name and version are rewritten, and list_key keeps its stored
        // value. The match is on server_id, so an id that is not stored changes no rows and raises
        // no error.
        ContentValues values = new ContentValues();

        values.put("list_description",
                updatedList.getDescription());
        values.put("branch_name",
                updatedList.getBranch());
        values.put("list_name",
                updatedList.getName());
        values.put("list_version",
                updatedList.getVersion());

        // Updating column
        database.update("custom_lists", values,
                "server_id="
                        + updatedList.getServerId(), null);

        this.close();
    }

    /*
    *   Returns the list id
     */
    public int getList(String type, Context context) {

        // Every path below assigns listid, so this initial 0 is never returned; the result is
        // either a stored server id or -1.
        int listid = 0;
        this.open();

        // If a branch name is stored, look for the list of that branch

        if (Prefs.getString("BRANCH_NAME", null) != null) {
            String query = "SELECT * FROM custom_lists"
                    + " WHERE branch_name = ? AND list_key = ?";

            /* Check the lists table for the list.
            *   If the list with that branch is not there,
                get the list without a branch name.
             */
            try {
                Cursor takeList = database.rawQuery(query,
                        new String[] {Prefs.getString("BRANCH_NAME", null), String.valueOf(type)});
                // Example: with BRANCH_NAME "North" and type "status", no North row gives a count
                // of 0, so the lookup falls back to the list stored with an empty branch name. If
                // that row has server_id 12 the result is 12, otherwise -1.
                if (takeList.getCount() == 0) {
                    listid = getListNoBranch(type, context);
                } else {
                    if (takeList.moveToFirst()) {
                        listid = takeList.getInt(takeList
                                .getColumnIndex("server_id"));
                    } else {
                        listid = -1;
                    }
                }
                takeList.close();
            } catch (Exception e) {
                // A query failure is treated the same as a missing branch row and falls back to
                // the no-branch lookup.
                listid = getListNoBranch(type, context);
            }

        } else {

            listid = getListNoBranch(type, context);
        }
        this.close();

        return listid;
    }

    public CustomLists getListCustomByName(String type, Context context) {

        this.open();
        // Starts as an empty object, which is what callers receive when neither the branch query
        // nor the no-branch query matches the name.
        CustomLists custList = new CustomLists();

        // If a branch name is stored, look for the list of that branch

        if (Prefs.getString("BRANCH_NAME", null) != null) {
            String query = "SELECT * FROM custom_lists"
                    + " WHERE branch_name = ? AND list_name = ?";

            /* Check the lists table for the list.
            *   If the list with that branch is not there,
                get the list without a branch name.
             */
            try {
                Cursor takeList = database.rawQuery(query,
                        new String[] {Prefs.getString("BRANCH_NAME", null), String.valueOf(type)});
                if (takeList.getCount() == 0) {
                    custList = getListNoBranchListByName(type, context);
                } else {
                    if (takeList.moveToFirst()) {
                        // On a match, every stored field including list_key is copied, and the
                        // method returns at once with this object.
                        custList.setServerId(takeList
                                .getInt(takeList.getColumnIndex("server_id")));
                        custList.setVersion(takeList
                                .getInt(takeList.getColumnIndex("list_version")));
                        custList.setListKey(takeList
                                .getString(takeList.getColumnIndex("list_key")));
                        custList.setBranch(takeList
                                .getString(takeList.getColumnIndex("branch_name")));
                        custList.setDescription(takeList
                                .getString(takeList.getColumnIndex("list_description")));
                        custList.setName(takeList
                                .getString(takeList.getColumnIndex("list_name")));
                        return custList;
                    }
                }
                takeList.close();
            } catch (Exception e) {
                // Errors while reading the branch row also fall back to the name lookup without a
                // branch.
                custList = getListNoBranchListByName(type, context);
            }
        } else {
            custList = getListNoBranchListByName(type, context);
        }
        this.close();
        return custList;
    }

    /*
   *   Returns the list
    */
    public CustomLists getListCustom(String type, Context context) {

        this.open();
        // Same branch-then-fallback flow as getListCustomByName, but matched on list_key. The list
        // key itself is not copied into the result.
        CustomLists custList = new CustomLists();

        // If a branch name is stored, look for the list of that branch
        if (Prefs.getString("BRANCH_NAME", null) != null) {
            String query = "SELECT * FROM custom_lists"
                    + " WHERE branch_name = ? AND list_key = ?";

            /* Check the lists table for the list.
            *   If the list with that branch is not there,
                get the list without a branch name.
             */
            try {
                Cursor takeList = database.rawQuery(query,
                        new String[] {Prefs.getString("BRANCH_NAME", null), String.valueOf(type)});
                if (takeList.getCount() == 0) {
                    custList = getListNoBranchList(type, context);
                } else {
                    if (takeList.moveToFirst()) {
                        // Only the first matching row is read. If several rows share the branch
                        // and key, SQLite decides which comes first, because the query has no
                        // ORDER BY.
                        custList.setServerId(takeList
                                .getInt(takeList.getColumnIndex("server_id")));
                        custList.setVersion(takeList
                                .getInt(takeList.getColumnIndex("list_version")));
                        custList.setBranch(takeList
                                .getString(takeList.getColumnIndex("branch_name")));
                        custList.setDescription(takeList
                                .getString(takeList.getColumnIndex("list_description")));
                        custList.setName(takeList
                                .getString(takeList.getColumnIndex("list_name")));
                        return custList;
                    }
                }
                takeList.close();
            } catch (Exception e) {
                custList = getListNoBranchList(type, context);
            }

        } else {

            custList = getListNoBranchList(type, context);
        }
        this.close();

        return custList;
    }

    /*
    *   Gets the list id
     */
    public int getListNoBranch(String type, Context context) {

        this.open();
        // Matches only rows stored with an empty branch name, which are the lists shared by every
        // branch.
        String query = "SELECT * FROM custom_lists"
                + " WHERE branch_name = '' AND list_key = ?";
        int listid = -1;

        try {
            // The first matching row's server_id is taken. No rows and a thrown query both give
            // -1.
            Cursor takeList = database.rawQuery(query, new String[] {String.valueOf(type)});

            if (takeList.moveToFirst()) {

                listid = takeList.getInt(takeList
                        .getColumnIndex("server_id"));

            } else {

                listid = -1;
            }
            takeList.close();
        } catch (Exception e) {
            listid = -1;
        }

        this.close();
        return listid;
    }

    /*
 *   Gets the list id
  */
    public int getListNoBranchByName(String type, Context context) {

        this.open();
        // Same lookup as getListNoBranch, but matched on list_name instead of list_key.
        String query = "SELECT * FROM custom_lists"
                + " WHERE branch_name = '' AND list_name = ?";
        int listid = -1;

        try {
            Cursor takeList = database.rawQuery(query, new String[] {String.valueOf(type)});

            if (takeList.moveToFirst()) {

                // If several lists without a branch share the name, whichever row SQLite returns
                // first wins.
                listid = takeList.getInt(takeList
                        .getColumnIndex("server_id"));

            } else {

                listid = -1;
            }
            takeList.close();
        } catch (Exception e) {
            listid = -1;
        }

        this.close();
        return listid;
    }

    /*
    *   Returns a custom list when no branch is specified
     */
    public CustomLists getListNoBranchList(String type, Context context) {

        this.open();
        CustomLists custList = new CustomLists();
        // Returns the first list with an empty branch name and this key. If nothing matches or the
        // query throws, the result is the empty object created above.
        String query = "SELECT * FROM custom_lists"
                + " WHERE branch_name = '' AND list_key = ?";

        try {
            Cursor takeList = database.rawQuery(query, new String[] {String.valueOf(type)});

            if (takeList.moveToFirst()) {
                custList.setServerId(takeList
                        .getInt(takeList.getColumnIndex("server_id")));
                custList.setVersion(takeList
                        .getInt(takeList.getColumnIndex("list_version")));
                custList.setBranch(takeList
                        .getString(takeList.getColumnIndex("branch_name")));
                custList.setDescription(takeList
                        .getString(takeList.getColumnIndex("list_description")));
                custList.setName(takeList
                        .getString(takeList.getColumnIndex("list_name")));
                // Version, branch, description and name are copied, but list_key is not, matching
                // the branch path in getListCustom.
                return custList;
            }

            takeList.close();
        } catch (Exception e) {
        }

        this.close();
        return custList;
    }

    /*
    *   Get list without branch by list name
     */
    public CustomLists getListNoBranchListByName(String type, Context context) {

        this.open();
        CustomLists custLis1 = new CustomLists();
        // By-name counterpart of getListNoBranchList; it is the fallback used by
        // getListCustomByName.
        String query = "SELECT * FROM custom_lists"
                + " WHERE branch_name = '' AND list_name = ?";

        try {
            Cursor takeList = database.rawQuery(query, new String[] {String.valueOf(type)});

            if (takeList.moveToFirst()) {
                custLis1.setServerId(takeList
                        .getInt(takeList.getColumnIndex("server_id")));
                custLis1.setVersion(takeList
                        .getInt(takeList.getColumnIndex("list_version")));
                custLis1.setBranch(takeList
                        .getString(takeList.getColumnIndex("branch_name")));
                custLis1.setDescription(takeList
                        .getString(takeList.getColumnIndex("list_description")));
                custLis1.setName(takeList
                        .getString(takeList.getColumnIndex("list_name")));
                // This by-name lookup copies list_key, so callers of getListCustomByName get the
                // key whichever path answered.
                custLis1.setListKey(takeList
                        .getString(takeList.getColumnIndex("list_key")));
                return custLis1;
            }

            takeList.close();
        } catch (Exception e) {
        }

        this.close();

        // When no row matches or the query fails, the caller receives the empty object created at
        // the start of the method.
        return custLis1;
    }
}

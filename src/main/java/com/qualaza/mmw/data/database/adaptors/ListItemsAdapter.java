package com.qualaza.mmw.data.database.adaptors;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.qualaza.mmw.data.database.MMWDataManager;
import com.qualaza.mmw.models.workflow.customlists.CustomListItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListItemsAdapter {

    private static final String TAG = "ListItemsAdapter";

    private Cursor cursor;

    // database fields
    private SQLiteDatabase database;

    /**
     * This order must match the table's column order, because the inserts use positional VALUES.
     */
    private String[] allColumns = {"id", "server_id", "item_order_position", "item_name", "item_notes",
            "item_external_id", "item_triggers", "item_colour", "subworkflow_key", "image_url", "question_key",
            "custom_list_key", "custom_item_links"};

    /**
     * This field is not read by any method of this class.
     */
    private String[] serverIdColumn = {"external_id"};

    private final MMWDataManager manager;

    /**
     * The context is not used; the connection comes from the shared singleton.
     */
    public ListItemsAdapter(Context context) {
        manager = MMWDataManager.getInstance();
    }

    /**
     * Essential for getting the connection so that each method can perform its action.
     *
     * @throws SQLException
     */
    public void open() throws SQLException {
        Log.d(TAG, "List Items Adapter");
        database = manager.openDatabase();
    }

    /**
     * Releases the database connection.
     */
    public void close() {
        manager.closeDatabase();
    }

    /**
     * Create list items.
     * <p>
     * @param customListItems the list of items to store.
     * @param listServerId Id to connect items to a list.
     * @param listKey key of the list the items belong to.
     */
    public void batchInsertListItems(List<CustomListItem> customListItems, int listServerId, String listKey) {
        open();
        SQLiteStatement statement = database.compileStatement("INSERT INTO custom_list_items" +
                " VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?);");
        // One transaction for the whole batch, so all items are committed together at
        // setTransactionSuccessful and the inserts run much faster.
        database.beginTransactionNonExclusive();
        for (CustomListItem customListItem : customListItems) {
            // The compiled statement is reused for every item, so bindings are cleared first and
            // no value carries over from the previous item.
            statement.clearBindings();
            statement.bindLong(1, customListItem.getServerId());
            statement.bindLong(2, listServerId);
            statement.bindLong(3, customListItem.getOrderPosition());
            statement.bindString(4, customListItem.getName());
            statement.bindString(5, customListItem.getNotes());
            statement.bindString(6, listKey);
            statement.bindString(7, customListItem.getExternalId());
            statement.bindString(8, customListItem.getTriggers());
            statement.bindString(9, customListItem.getColour());
            // Optional fields are stored as empty strings because bindString throws on null. When
            // read back they come out as "", not null.
            if (customListItem.getSubworkflowKey() == null) statement.bindString(10, "");
            else statement.bindString(10, customListItem.getSubworkflowKey());
            if (customListItem.getImageUrl() == null) statement.bindString(11, "");
            else statement.bindString(11, customListItem.getImageUrl());
            if (customListItem.getQuestionKey() == null) statement.bindString(12, "");
            else statement.bindString(12, customListItem.getQuestionKey());
            if (customListItem.getCustomListKey() == null) statement.bindString(13, "");
            else statement.bindString(13, customListItem.getCustomListKey());
            if (customListItem.getCustomItemLinks() == null) statement.bindString(14, "");
            else statement.bindString(14, customListItem.getCustomItemLinks());
            statement.execute();
        }
        database.setTransactionSuccessful();
        database.endTransaction();
        close();
    }

    /**
     * Create a list item.
     * <p>
     * @param customListItem the item to store.
     * @param listServerId Id to connect the item to a list.
     */
    public void createListItem(CustomListItem customListItem, int listServerId) {
        // The same insert as a batch of one, under the item's own list key.
        batchInsertListItems(Collections.singletonList(customListItem), listServerId, customListItem.getListKey());
    }

    /**
     * Delete the items of a list.
     * <p>
     * @param listKey key of the list whose items are deleted
     */
    public void deleteListItems(String listKey) {
        open();
        // Deletes by list key, which is the value batchInsertListItems writes in the sixth
        // position.
        database.delete("custom_list_items", "list_key = ?", new String[]{String.valueOf(listKey)});
        close();
    }

    /**
     * Get list of items from a customList.
     * <p>
     * @param formFieldsId server ID of the list the items belong to.
     * @return list of item details positions ids etc.
     */
    public List<CustomListItem> getListItems(int formFieldsId) {
        open();
        // Get the record from tbe db
        cursor = database.query("custom_list_items", allColumns,
                "list_server_id = " + formFieldsId, null, null, null, null);
        List<CustomListItem> customListItems = new ArrayList<>();
        // Traverse through cursor using cursor.moveToNext()
        while (cursor.moveToNext()) {
            customListItems.add(cursorToListItem(cursor));
        }
        // Just like with all sqlite read ops, you need to close the cursor
        cursor.close();
        close();
        return customListItems;
    }

    /**
     * Get a list item by name.
     * <p>
     * @param name the name of the item needed.
     * @return the item details, an empty item if not found.
     */
    public CustomListItem getListItemByName(String name) {
        open();
        cursor = database.query("custom_list_items", allColumns,
                "item_name =?", new String[]{String.valueOf(name)}, null, null, null);
        // An unknown name returns an empty CustomListItem rather than null. When several items
        // share the name, the first row is used.
        CustomListItem customListItem = new CustomListItem();
        if (cursor.moveToFirst()) {
            customListItem = cursorToListItem(cursor);
        }
        cursor.close();
        close();
        return customListItem;
    }

    /**
     * This method converts the cursor response from the db into a CustomListItem model object.
     *
     * @param cursor the db response.
     * @return the db response as an object, null on failure.
     */
    private CustomListItem cursorToListItem(Cursor cursor) {
        try {
            CustomListItem customListItem = new CustomListItem();
            // Columns are looked up by name, so this keeps working if allColumns is reordered. A
            // missing column makes getColumnIndex return -1 and the catch returns null.
            customListItem.setServerId(cursor.getLong(cursor.getColumnIndex("server_id")));
            customListItem.setOrderPosition(cursor.getLong(cursor.getColumnIndex("item_order_position")));
            customListItem.setName(cursor.getString(cursor.getColumnIndex("item_name")));
            customListItem.setNotes(cursor.getString(cursor.getColumnIndex("item_notes")));
            customListItem.setExternalId(cursor.getString(cursor.getColumnIndex("item_external_id")));
            customListItem.setTriggers(cursor.getString(cursor.getColumnIndex("item_triggers")));
            customListItem.setColour(cursor.getString(cursor.getColumnIndex("item_colour")));
            customListItem.setSubworkflowKey(cursor.getString(cursor.getColumnIndex("subworkflow_key")));
            customListItem.setImageUrl(cursor.getString(cursor.getColumnIndex("image_url")));
            customListItem.setQuestionKey(cursor.getString(cursor.getColumnIndex("question_key")));
            customListItem.setCustomListKey(cursor.getString(cursor.getColumnIndex("custom_list_key")));
            customListItem.setCustomItemLinks(cursor.getString(cursor.getColumnIndex("custom_item_links")));
            return customListItem;
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
            return null;
        }
    }
}

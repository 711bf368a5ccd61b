/*
 * Clears, inserts and reads subscription lists. Recipient rows are never touched here, because the
 * recipients field is not a column.
 */
package com.qualaza.mmw.data.database.room.setup;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface SubscriptionListDao {

    @Query("DELETE FROM SubscriptionList")
    void nukeSubscriptionList();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSubscriptionList(SubscriptionList subscriptionList);

    /**
     * All lists sorted by name, read in a blocking call; each comes back with an empty recipients
     * list.
     */
    @Query("SELECT * FROM SubscriptionList ORDER BY list_name ASC")
    List<SubscriptionList> getAllSubscriptionList();
}

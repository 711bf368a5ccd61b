/*
 * Clears, inserts and reads subscription recipients. Lookups go by list name, because
 * subscriptionListId holds SubscriptionList.list_name.
 */
package com.qualaza.mmw.data.database.room.setup;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface SubscriptionRecipientDao {

    @Query("DELETE FROM SubscriptionRecipient")
    void nukeSubscriptionRecipients();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSubscriptionRecipient(SubscriptionRecipient subscriptionRecipient);

    /**
     * Blocking and unordered; an unknown list name gives an empty list.
     */
    @Query("SELECT * FROM SubscriptionRecipient WHERE subscriptionListId = :listName")
    List<SubscriptionRecipient> getSubscriptionRecipientByListId(String listName);
}

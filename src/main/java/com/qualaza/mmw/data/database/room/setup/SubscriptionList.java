/*
 * Room row for one subscription list, keyed by its non-null name. Recipients are held only in
 * memory on this object; they are stored and read through SubscriptionRecipientDao, whose
 * subscriptionListId matches list_name.
 */
package com.qualaza.mmw.data.database.room.setup;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

/**
 * An export subscription list; its recipients are stored in their own table, keyed by the list
 * name.
 */
@Entity(tableName = "SubscriptionList")
public class SubscriptionList {

    @PrimaryKey
    @NonNull
    private String list_name = "";

    /**
     * Not a column, so a list read from Room starts with an empty recipient list until the caller
     * fills it from the recipient table.
     */
    @Ignore
    private List<SubscriptionRecipient> recipients = new ArrayList<>();

    @NonNull
    public String getList_name() {
        return list_name;
    }

    public void setList_name(@NonNull String list_name) {
        this.list_name = list_name;
    }

    public List<SubscriptionRecipient> getRecipients() {
        return recipients;
    }

    public void setRecipients(List<SubscriptionRecipient> recipients) {
        this.recipients = recipients;
    }
}

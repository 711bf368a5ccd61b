/*
 * Room row for one recipient's name and e-mail. It is tied to its list through subscriptionListId,
 * which holds the list name rather than a numeric id.
 */
package com.qualaza.mmw.data.database.room.setup;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One recipient of a subscription list; subscriptionListId holds the list's name.
 */
@Entity(tableName = "SubscriptionRecipient")
public class SubscriptionRecipient {

    /**
     * Room generates the id on insert when it is left at 0, so recipients need no key of their
     * own; with REPLACE, an existing id overwrites that row.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String email;
    private String name;
    private String subscriptionListId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubscriptionListId() {
        return subscriptionListId;
    }

    public void setSubscriptionListId(String subscriptionListId) {
        this.subscriptionListId = subscriptionListId;
    }
}

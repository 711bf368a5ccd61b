package com.qualaza.mmw.data.database.room.setup;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A mobile user of the company from the users list, one row per username.
 */
@Entity(tableName = "MobileUsers")
public class MobileUser {

    /**
     * Primary key, compared exactly, so usernames that differ only in case are separate rows. It
     * is initialised so the key is never null.
     */
    @PrimaryKey
    @NonNull
    private String username = "";
    private String lantraNumber;

    @NonNull
    public String getUsername() {
        return username;
    }

    public void setUsername(@NonNull String username) {
        this.username = username;
    }

    public String getLantraNumber() {
        return lantraNumber;
    }

    public void setLantraNumber(String lantraNumber) {
        this.lantraNumber = lantraNumber;
    }
}

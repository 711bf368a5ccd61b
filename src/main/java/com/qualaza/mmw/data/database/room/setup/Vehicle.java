package com.qualaza.mmw.data.database.room.setup;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A company vehicle from the vehicles list, one row per registration.
 */
@Entity(tableName = "Vehicles")
public class Vehicle {

    /**
     * The registration is the only column and the key, so inserting a duplicate registration
     * replaces that row.
     */
    @PrimaryKey
    @NonNull
    private String registration = "";

    @NonNull
    public String getRegistration() {
        return registration;
    }

    public void setRegistration(@NonNull String registration) {
        this.registration = registration;
    }
}

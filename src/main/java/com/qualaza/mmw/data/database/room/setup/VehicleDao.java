/*
 * Clears the Vehicles table, fills it one registration at a time and observes it. A registration
 * that is already stored is replaced rather than duplicated.
 */
package com.qualaza.mmw.data.database.room.setup;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface VehicleDao {

    @Query("DELETE FROM Vehicles")
    void nukeVehicles();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertVehicle(Vehicle vehicle);

    /**
     * Observable list, sorted by registration.
     */
    @Query("SELECT * FROM Vehicles ORDER BY registration ASC")
    LiveData<List<Vehicle>> getAllVehicles();
}

/*
 * Clears and fills the MobileUsers table one user at a time and reads it back. nukeUsers empties
 * the table, and insertMobileUser adds a user or replaces the one with the same username.
 */
package com.qualaza.mmw.data.database.room.setup;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface MobileuserDao {

    @Query("DELETE FROM MobileUsers")
    void nukeUsers();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMobileUser(MobileUser mobileUser);

    /**
     * Null when there is no user with this username.
     */
    @Query("SELECT * FROM MobileUsers WHERE username = :username LIMIT 1")
    MobileUser getMobileUser(String username);

    /**
     * Observable list sorted by username that emits again whenever the table changes.
     */
    @Query("SELECT * FROM MobileUsers ORDER BY username ASC")
    LiveData<List<MobileUser>> getAllMobileUsers();

    /**
     * Same query as getAllMobileUsers, but read once and blocking, so not for the main thread.
     */
    @Query("SELECT * FROM MobileUsers ORDER BY username ASC")
    List<MobileUser> getAllMobileUsersQuestion();
}

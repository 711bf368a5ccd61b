/*
 * Room access to feature_lastupdated, where rows are looked up by the feature text rather than by
 * the id key.
 */
package com.qualaza.mmw.data.database.room.general

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface FeatureLastUpdatedDao {
    @Query("SELECT * from FEATURE_LASTUPDATED where feature= :feature ORDER BY feature ASC")
    fun getFeatureLastUpdated(feature: String): FeatureLastUpdated

    /**
     * Returns a row count, which is 0 when the feature has no row. The ORDER BY has no effect on a
     * single count.
     */
    @Query("SELECT count(*) from FEATURE_LASTUPDATED where feature= :feature ORDER BY feature ASC")
    fun featureLastUpdatedExists(feature: String): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFeatureLastUpdated(feature: FeatureLastUpdated)

    /**
     * Changes only rows already stored for that feature. When there are none, nothing is written,
     * unlike the replacing insert.
     */
    @Query("UPDATE FEATURE_LASTUPDATED SET updatedAt= :updatedAt where feature= :feature ")
    fun updateFeatureLastUpdated(feature: String, updatedAt: String?)

    @Query("DELETE FROM FEATURE_LASTUPDATED")
    fun deleteAll()
}

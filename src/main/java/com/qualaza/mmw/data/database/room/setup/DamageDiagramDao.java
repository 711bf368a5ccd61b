/*
 * Writes and observes rows of the Damage_Diagrams table. Each lookup returns LiveData that yields
 * at most one diagram, or null when none matches, and emits again when the table changes.
 */
package com.qualaza.mmw.data.database.room.setup;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface DamageDiagramDao {

    /**
     * A diagram whose name is already stored replaces that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertDiagram(DamageDiagram damageDiagram);

    @Query("SELECT * FROM Damage_Diagrams WHERE id = :id LIMIT 1")
    LiveData<DamageDiagram> getDiagramById(int id);

    /**
     * By the diagram's name, the key a job's custom field names it by.
     */
    @Query("SELECT * FROM Damage_Diagrams WHERE name = :key LIMIT 1")
    LiveData<DamageDiagram> getDiagram(String key);

    /**
     * Exact match on the full image URL string.
     */
    @Query("SELECT * FROM Damage_Diagrams WHERE fullUrl = :url LIMIT 1")
    LiveData<DamageDiagram> getDiagrambyImageUrl(String url);
}

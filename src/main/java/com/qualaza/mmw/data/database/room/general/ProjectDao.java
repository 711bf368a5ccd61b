package com.qualaza.mmw.data.database.room.general;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface ProjectDao {

    @Query("DELETE FROM projects")
    void deleteAll();

    /**
     * REPLACE overwrites any row whose primary key is already stored, so inserting the same list
     * twice leaves one copy of each project.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertProjects(List<Project> projects);

    /**
     * The project with this server id.
     */
    @Query("SELECT * FROM projects WHERE serverId = :id LIMIT 1")
    Project getProject(int id);

    /**
     * The caller supplies the % wildcards; not for the main thread.
     */
    @Query("SELECT * FROM projects WHERE name LIKE :query ORDER BY name ASC")
    List<Project> getProjectsLikeNL(String query);
}

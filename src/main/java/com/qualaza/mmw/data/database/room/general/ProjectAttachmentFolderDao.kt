/*
 * Room access to project_attachment_folder, whose queries use the columns project_id, local_id and
 * name. The single insert replaces a row with the same key, while the list insert keeps Room's
 * ABORT default. Two full deletes run the same SQL.
 */
package com.qualaza.mmw.data.database.room.general

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ProjectAttachmentFolderDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertProjectAttachmentFolder(folder: ProjectAttachmentFolder)

    @Insert
    fun insertProjectAttachmentFolders(folderlist: List<ProjectAttachmentFolder>)

    @Query("SELECT * from project_attachment_folder ORDER BY id  DESC")
    fun getProjectAttachmentFolder(): List<ProjectAttachmentFolder>

    /**
     * project_id is matched with LIKE, so without wildcards this acts as an equality test that
     * ignores ASCII case. A null argument matches nothing.
     */
    @Query("SELECT * from project_attachment_folder WHERE project_id LIKE :projectId ORDER BY id  DESC")
    fun geProjectAttachmentFolderByProject(projectId: String?): List<ProjectAttachmentFolder>

    /**
     * One argument is tested against both project_id and name, so a pattern such as "%abc%"
     * searches either column.
     */
    @Query("SELECT * from project_attachment_folder WHERE project_id LIKE :queryString OR name LIKE :queryString")
    fun geProjectAttachmentFolderLikeNL(queryString: String?): List<ProjectAttachmentFolder>

    @Query("SELECT * from project_attachment_folder WHERE local_id=1")
    fun getCommonProjectAttachmentFolders(): List<ProjectAttachmentFolder>

    @Query("DELETE FROM project_attachment_folder")
    fun nukeProjectAttachmentFolder()

    /**
     * LIMIT 1 applies to the single count row, so this counts every row whose name is non-empty.
     */
    @Query("SELECT count(*) FROM project_attachment_folder WHERE name !='' LIMIT 1")
    fun countProjectAttachmentFolder(): Int

    @Query("DELETE from project_attachment_folder")
    fun deleteAll()
}

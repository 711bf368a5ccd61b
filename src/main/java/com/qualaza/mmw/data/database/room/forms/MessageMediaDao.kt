/*
 * Room access to message_media rows, which are tied to a message through messageId. Inserts use
 * FAIL and the update uses ABORT, so a key clash raises an error instead of overwriting a row.
 * setViewed flags one row by its own id.
 */
package com.qualaza.mmw.data.database.room.forms

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface MessageMediaDao {

    @Insert(onConflict = OnConflictStrategy.FAIL)
    fun insertMessageMedias(mediaList: List<MessageMedia>)

    @Insert(onConflict = OnConflictStrategy.FAIL)
    fun insertMessage(media: MessageMedia)

    @Update(onConflict = OnConflictStrategy.ABORT)
    fun updateMessageMedia(media: MessageMedia)



    /**
     * createdAt is ordered as text here, not as a date.
     */
    @Query("SELECT * from message_media WHERE messageId=:id ORDER BY createdAt ASC")
    fun getMessagesMedia(id: Int): List<MessageMedia>

    @Query("UPDATE message_media SET mediaViewed=1 WHERE id=:id")
    fun setViewed(id: Int)

    @Delete
    fun deleteMessageMedia(media: MessageMedia)

}

/*
 * Room access to the messages table. Message lists come back newest first by sorting on slices of
 * the createdAt text, because the stored day-first string does not sort by date as a whole. A
 * message can be fetched by id either as observable LiveData or as a blocking nullable read.
 */
package com.qualaza.mmw.data.database.room.forms

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface MessageDao {

    /**
     * createdAt is text in "dd/MM/yyyy ..." form, so this order takes year, month, day and then
     * the rest of the text in turn.
     */
    @Query("SELECT * from messages WHERE mobileUser=:mobileUser ORDER BY substr(createdAt, 7, 4) DESC, substr(createdAt, 4, 2) DESC, substr(createdAt, 1, 2) DESC, substr(createdAt, 11) DESC")
    fun getAllMessages(mobileUser: String): LiveData<List<Message>>

    /**
     * Uses the same date ordering as the per-user query, but over every user's messages.
     */
    @Query("SELECT * from messages ORDER BY substr(createdAt, 7, 4) DESC, substr(createdAt, 4, 2) DESC, substr(createdAt, 1, 2) DESC, substr(createdAt, 11) DESC")
    fun getAllMessages(): LiveData<List<Message>>

    /**
     * Counts rows whose status is anything but 'viewed'. In SQL, NULL != 'viewed' is not true, so
     * rows with a NULL messageStatus are not counted either.
     */
    @Query("SELECT count(*) FROM messages WHERE mobileUser=:mobileUser AND messageStatus!= 'viewed'")
    fun countMessages(mobileUser: String): Int

    /**
     * This insert uses Room's default ABORT strategy, so an id that already exists throws. The
     * whole list, inserted in one transaction, is then rolled back.
     */
    @Insert
    fun insertMessages(messageList: List<Message>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMessage(message: Message)

    /**
     * Rows are matched by id, and a message with no stored row changes nothing.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateMessage(vararg message: Message)

    @Query("SELECT * from messages WHERE id=:id LIMIT 1")
    fun getLiveMessage(id: Int): LiveData<Message>

    /**
     * Null when no message has this id.
     */
    @Query("SELECT * from messages WHERE id=:id LIMIT 1")
    fun getMessage(id: Int): Message?

    @Query("SELECT * from messages WHERE messageStatus=:status AND mobileUser=:mobileUser ORDER BY substr(createdAt, 7, 4) DESC, substr(createdAt, 4, 2) DESC, substr(createdAt, 1, 2) DESC, substr(createdAt, 11) DESC")
    fun getMessagesByStatus(status: String, mobileUser: String): List<Message>

    @Delete
    fun deleteMessage(vararg message: Message)
}

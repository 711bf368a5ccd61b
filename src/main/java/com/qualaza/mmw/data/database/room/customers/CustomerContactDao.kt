/*
 * Contacts are read either per customer through serverCustomerId or across all customers through
 * text patterns. Several lookups cap their row counts, and callers must build LIKE patterns with
 * their own wildcards, since none are added here. Lookups by a single contact use serverId, not
 * the id column.
 */
package com.qualaza.mmw.data.database.room.customers

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.qualaza.mmw.models.menu.customers.CustomerContact

/**
 * Room DAO for customer contacts, linked to customers by serverCustomerId.
 */
@Dao
interface CustomerContactDao {
    @Query("SELECT * FROM customer_contact WHERE serverCustomerId = :id")
    fun getAllCustomerContacts(id: Int): LiveData<List<CustomerContact>>

    @Query("SELECT * FROM customer_contact")
    fun getAllCustomerContacts(): List<CustomerContact>

    /**
     * The caller supplies the wildcards in name. At most 151 rows come back, in no stated order.
     * SQLite LIKE ignores case for ASCII letters.
     */
    @Query("SELECT * FROM customer_contact WHERE serverCustomerId = :id AND contactName LIKE :name LIMIT 151")
    fun fetchCustomerContactsByName(id: Int, name: String):List<CustomerContact>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCustomerContact(customerContact: CustomerContact)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCustomerContacts(customerContactList: List<CustomerContact>)

    @Query("DELETE FROM customer_contact")
    fun nukeCustomerContacts()

    @Query("SELECT * FROM customer_contact WHERE serverCustomerId LIKE :id ORDER BY contactName")
    fun getCustomerContactsNL(id: Int): List<CustomerContact>

    /**
     * Both counts return the same number. The WHERE clause already requires serverCustomerId to
     * equal id, so count(serverCustomerId) never skips a NULL among the matched rows.
     */
    @Query("SELECT count(*) FROM customer_contact WHERE serverCustomerId = :id")
    fun countCustomerContactsForCustomer(id: Int):Int

    @Query("SELECT count(serverCustomerId) FROM customer_contact WHERE serverCustomerId = :id")
    fun countCustomerContacts(id:Int):Int

    /**
     * count(id) counts every row whose id is not NULL.
     */
    @Query("SELECT count(id) FROM customer_contact")
    fun getCustomerContactCount():Int

    /**
     * One pattern is tested against three columns. The result is capped at 300 rows, grouped by
     * customer.
     */
    @Query("SELECT * FROM customer_contact WHERE contactName LIKE :queryString OR contactEmail LIKE :queryString OR contactNumber LIKE :queryString ORDER BY serverCustomerId LIMIT 300")
    fun getCustomerContactsLikeNL(queryString: String):List<CustomerContact>

    /**
     * The match is on serverId, not id, and at most one contact is returned.
     */
    @Query("SELECT * FROM customer_contact WHERE serverId=:id LIMIT 1")
    fun getById(id:Int):CustomerContact?

    @Query("SELECT DISTINCT contactEmail FROM customer_contact WHERE serverId=:id LIMIT 1")
    fun getCustomerEmail(id: Int): String?
}

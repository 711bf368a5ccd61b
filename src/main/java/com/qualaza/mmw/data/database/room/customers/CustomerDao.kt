/*
 * Room DAO for the customer table. It offers name searches by LIKE pattern with row caps,
 * replacing inserts, a wipe, a row count, and single-row lookups by name or serverId.
 */
package com.qualaza.mmw.data.database.room.customers

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.qualaza.mmw.models.menu.customers.Customer

@Dao
interface CustomerDao {
    @Query("SELECT * FROM customer ORDER BY name")
    fun getAllCustomers(): List<Customer>

    /**
     * This observable search allows up to 31 rows, while the NL search below stops at 30.
     */
    @Query("SELECT * FROM customer WHERE name LIKE :queryString LIMIT 31")
    fun getCustomersLike(queryString: String): LiveData<List<Customer>>

    @Query("SELECT * FROM customer WHERE name LIKE :queryString LIMIT 30")
    fun getCustomersLikeNL(queryString: String):List<Customer>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCustomer(customer: Customer)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCustomers(customerList: List<Customer>)

    @Query("DELETE FROM customer")
    fun nukeCustomers()

    @Query("SELECT count(id) FROM customer")
    fun getCustomerCount():Int

    /**
     * If the argument has no wildcards, this acts as an exact match that ignores ASCII case. When
     * several customers match, only the first row is returned.
     */
    @Query("SELECT * FROM customer WHERE name LIKE :customerName LIMIT 1")
    fun getCustomerName(customerName: String):Customer?

    @Query("SELECT contactEmail FROM customer WHERE serverId=:id")
    fun getCustomerEmail(id: Int):String?
}

package com.qualaza.mmw.models.menu.customers.viewModels

import androidx.lifecycle.ViewModel

import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.models.menu.customers.CustomerContact

/**
 * All queries run synchronously on the Room database, so callers must stay off the main thread.
 */
class CustomerContactVM : ViewModel() {

    /** Load all customer contacts matching string
     *@param queryString Contact query string
     *@param startOnly Match only at the start of the string
     *@return List of CustomerContacts
     */
   fun getCustomerContactsLikeNL(queryString:String,startOnly:Boolean): List<CustomerContact> =
        DataModel.getInstance().roomDb.CustomerContactDao().getCustomerContactsLikeNL(if(startOnly)"$queryString%" else "%$queryString%")

    /** Load all customer contacts with specific id
     * @param id Customer id
     * @param name contact contain query string
     * @return List of CustomerContacts
     */
    fun getCustomerContacts(id:Int,name:String)= DataModel.getInstance().roomDb.CustomerContactDao().fetchCustomerContactsByName(id,name)

    /**
     * Fetch all contacts for customer from database
     */
    fun getAllCustomerContacts(id:Int):List<CustomerContact>{
        // Returns the contacts whose customer id matches id.
        return DataModel.getInstance().roomDb.CustomerContactDao().getCustomerContactsNL(id)
    }
}

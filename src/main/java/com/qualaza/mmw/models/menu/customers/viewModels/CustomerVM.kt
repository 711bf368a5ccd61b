package com.qualaza.mmw.models.menu.customers.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.models.menu.customers.Customer
import com.qualaza.mmw.models.menu.customers.CustomerContact

class CustomerVM():ViewModel(){
/**
 * Stays null until a caller assigns it; nothing in this class fills it.
 */
var customers: MutableLiveData<List<Customer>>?=null //Customers list

    /** Load all customers matching string
     *@param queryString Customer query string
     *@param startOnly Match only at the start of the string
     *@return List of Customers
     */
   fun getCustomersLikeNL(queryString:String,startOnly:Boolean):List<Customer>{
        // Wraps the query in SQL LIKE wildcards: "ab" becomes "ab%" when startOnly is true,
        // otherwise "%ab%". A % or _ typed by the user acts as a wildcard too.
        return DataModel.getInstance().roomDb.CustomerDao().getCustomersLikeNL(if(startOnly)"$queryString%" else "%$queryString%")
    }

 /** Load all customer contacts for customer
  *@param customerId CustomerId
  */
 fun getCustomerContact(customerId:Int):List<CustomerContact>{
  // Uses the same contact query as CustomerContactVM.getAllCustomerContacts.
  return DataModel.getInstance().roomDb.CustomerContactDao().getCustomerContactsNL(customerId)
 }
}

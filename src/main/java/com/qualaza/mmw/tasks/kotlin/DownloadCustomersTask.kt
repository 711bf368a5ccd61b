/*
 * Downloads customers and customer contacts from the endpoint service in a background task and
 * replaces the matching Room tables. It reports progress through one notification that the
 * constructor prepares. The init block stores the arguments and builds the notification manager
 * and builder before doInBackground runs. Every later step reaches them through !!. For each kind
 * of data, doInBackground uses the local row count and the update flag to decide whether to
 * download, then combines the two results into a complete or failed notification.
 */
package com.qualaza.mmw.tasks.kotlin

import android.app.NotificationManager
import android.content.Context
import android.os.AsyncTask
import android.util.Log

import androidx.core.app.NotificationCompat

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.qualaza.mmw.R
import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.models.menu.customers.Customer
import com.qualaza.mmw.models.menu.customers.CustomerContact
import com.qualaza.mmw.processes.managers.PushManager
import com.qualaza.mmw.utils.JsonHelper
import com.qualaza.mmw.utils.LoggingUtils
import com.pixplicity.easyprefs.library.Prefs

import java.io.IOException

import okhttp3.ResponseBody

import retrofit2.Response

/**
 * Each flag is read with !! only when its table already has rows, so null is accepted for an empty
 * table but throws NullPointerException otherwise.
 */
class DownloadCustomersTask(context: Context, updateCustomers: Boolean?, updateContacts: Boolean?) : AsyncTask<Any?, String, Boolean>() {
    private val context: Context
    private val updateCustomers: Boolean?
    private val updateContacts: Boolean?
    private var mNotifyManager: NotificationManager? = null
    private var mBuilder: NotificationCompat.Builder? = null
    /**
     * Every notify call in this task uses this one id, so each new state replaces the previous
     * notification instead of adding another.
     */
    internal var notificationId = 58223

    override fun doInBackground(vararg params: Any?): Boolean {
        LoggingUtils.setGeneralLogs(context, "GetStartupDataTask", "Download Customers")
        // A 0/0 progress with indeterminate set to true shows a busy bar without a percentage.
        mBuilder!!.setProgress(0, 0, true)
        mNotifyManager!!.notify(notificationId, mBuilder!!.build())
        val customerCount: Int = DataModel.getInstance().roomDb.CustomerDao().getCustomerCount()
        val contactCount: Int = DataModel.getInstance().roomDb.CustomerContactDao().getCustomerContactCount()
        val downloadCustomers: Boolean
        // If the table has rows and the flag is false, the download is skipped and counted as a
        // success. If the flag is true, an update is requested. An empty table always triggers a
        // full download whatever the flag says. Example: customerCount 120 with updateCustomers
        // false gives true with no network call.
        downloadCustomers = if (customerCount != 0) {
            if (!updateCustomers!!) {
                true
            } else {
                newDownloadCustomers(customerCount)
            }
        } else {
            newDownloadCustomers(customerCount)
        }
        val downloadCustomerContacts: Boolean
        downloadCustomerContacts = if (contactCount != 0) {
            if (!updateContacts!!) {
                true
            } else {
                newDownloadCustomerContacts(contactCount)
            }
        } else {
            newDownloadCustomerContacts(contactCount)
        }
        Log.d(TAG, "downloadCustomers $downloadCustomers downloadCustomerContacts $downloadCustomerContacts")
        // Both kinds must succeed for the complete notification; a 401 or other non-200 counts
        // as a failure, as does an IOException.
        if (downloadCustomers && downloadCustomerContacts) {
            mBuilder!!.setContentText("Customer Update Complete")
            // Passing 0/0 with indeterminate set to false removes the progress bar from the
            // notification.
            mBuilder!!.setProgress(0, 0, false)
            mNotifyManager!!.notify(notificationId, mBuilder!!.build())
            LoggingUtils.setGeneralLogs(context, "GetStartupDataTask", "Download Customers complete")
            val pushManager = PushManager(context, DataModel.getInstance().serverUrl)
            pushManager.generlaInternalPushCancellation(notificationId)
            return true
        } else {
            // Only the failure path changes the title; the complete path keeps the title set in
            // setupDownloadBar.
            mBuilder!!.setContentTitle("Customer Update Failed")
            mBuilder!!.setContentText("Unexpected Error, Please try again later")
            mBuilder!!.setProgress(0, 0, false)
            mNotifyManager!!.notify(notificationId, mBuilder!!.build())
        }
        return false
    }

    /**
     * An empty table requests version 0. Otherwise the request uses the CUSTOMER_VERSION
     * preference, defaulting to 0. The method returns true only for a 200 response with a non-null
     * parsed list that was fully inserted. It returns false for other status codes, an IOException
     * or a JsonParseException.
     */
    private fun newDownloadCustomers(customerCount: Int): Boolean {
        return try {
            val response: Response<ResponseBody>
            if (customerCount == 0) {
                val endpointService = DataModel.getInstance().getEndpointService()
                // get sessionID
                val sessionId = DataModel.getInstance().getSessionId()
                response = endpointService.getCustomers(sessionId, 0).execute()
            } else {
                val endpointService = DataModel.getInstance().getEndpointService()
                // get sessionID
                val sessionId = DataModel.getInstance().getSessionId()
                //TODO check last_updated date to see if we already have the latest version
                response = endpointService.getCustomers(sessionId, Prefs.getInt("CUSTOMER_VERSION", 0)).execute()
            }
            if (response.code() == 200) {
                val getArraylistFromJson: String? = JsonHelper.getArraylistFromJson(response.body()?.string(), "customerList")
                val listType = object : TypeToken<List<Customer?>?>() {}.type
                // A null parse result returns false before the table is emptied, so the existing
                // rows are kept.
                val CustomerList: List<Customer> = Gson().fromJson<List<Customer>>(getArraylistFromJson, listType) ?: return false
                // Deleting before inserting means an exception other than IOException or
                // JsonParseException during parsing or insert escapes this method, and a failure
                // mid-insert leaves a partly filled table.
                DataModel.getInstance().roomDb.CustomerDao().nukeCustomers()
                // Customers are inserted one call per row, not as a batch.
                for (customer in CustomerList) {
                    DataModel.getInstance().roomDb.CustomerDao().insertCustomer(customer)
                }
                mBuilder!!.setContentText("Installing customer update")
                mNotifyManager!!.notify(notificationId, mBuilder!!.build())
                val pushManager = PushManager(context, DataModel.getInstance().serverUrl)
                pushManager.generlaInternalPushCancellation(notificationId)
            } else if (response.code() == 401) {
                Log.d("401", "session deemed invalid, kicking user to LoginActivity")
            }
            // A 200 response that reached this line has already replaced the table, so this
            // expression is true exactly in that case.
            response.code() == 200
        } catch (e: IOException) {
            e.printStackTrace()
            false
        } catch (e: JsonParseException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Same request, parse, replace and notify steps as newDownloadCustomers, applied to contacts
     * and their DAO. It also uses the same CUSTOMER_VERSION preference for the requested version.
     */
    private fun newDownloadCustomerContacts(contactCount: Int): Boolean {
        return try {
            val response: Response<ResponseBody>
            if (contactCount == 0) {
                val endpointService = DataModel.getInstance().getEndpointService()
                // get sessionID
                val sessionId = DataModel.getInstance().getSessionId()
                response = endpointService.getCustomerContacts(sessionId, 0).execute()
            } else {
                val endpointService = DataModel.getInstance().getEndpointService()
                // get sessionID
                val sessionId = DataModel.getInstance().getSessionId()
                //TODO check last_updated date to see if we already have the latest version
                response = endpointService.getCustomerContacts(sessionId, Prefs.getInt("CUSTOMER_VERSION", 0)).execute()
            }
            if (response.code() == 200) {
                // Contacts are read from the array under the key customerList, the same key the
                // customer download uses.
                val getArraylistFromJson: String? = JsonHelper.getArraylistFromJson(response.body()?.string(), "customerList")
                val listType = object : TypeToken<List<CustomerContact>>() {}.type
                // As with customers, a null parse result returns false while leaving the existing
                // contacts in place.
                val CustomerContactList: List<CustomerContact> = Gson().fromJson<List<CustomerContact>>(getArraylistFromJson, listType) ?: return false
                DataModel.getInstance().roomDb.CustomerContactDao().nukeCustomerContacts()
                for (contact in CustomerContactList) {
                    DataModel.getInstance().roomDb.CustomerContactDao().insertCustomerContact(contact)
                }
                mBuilder!!.setContentText("Installing customer update")
                mNotifyManager!!.notify(notificationId, mBuilder!!.build())
                val pushManager = PushManager(context, DataModel.getInstance().serverUrl)
                pushManager.generlaInternalPushCancellation(notificationId)
            } else if (response.code() == 401) {
                Log.d("401", "session deemed invalid, kicking user to LoginActivity")
            }
            response.code() == 200
        } catch (e: IOException) {
            e.printStackTrace()
            false
        } catch (e: JsonParseException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Only calls the superclass, so the Boolean from doInBackground is not acted on in this class.
     */
    override fun onPostExecute(result: Boolean) {
        super.onPostExecute(result)
    }

    /**
     * Runs from init, so the manager and builder exist before any code dereferences them with !!.
     * The builder uses the channel id com.qualaza.mmw.
     */
    private fun setupDownloadBar() {
        mNotifyManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        mBuilder = NotificationCompat.Builder(context, "com.qualaza.mmw")
        mBuilder!!.setContentTitle("Customer Database Updater")
                .setContentText("Downloading update")
                .setSmallIcon(R.drawable.ic_notification)
    }

    /**
     * Only forwards to the superclass; this class never calls publishProgress.
     */
    override fun onProgressUpdate(vararg values: String) {
        super.onProgressUpdate(*values)
    }

    companion object {
        private const val TAG = "DlCustomersTask"
    }

    /**
     * This block comes after the property declarations, so their null initializers run first. If
     * it were moved above them, those initializers would overwrite the manager and builder that
     * setupDownloadBar assigns.
     */
    init {
        this.context = context
        this.updateCustomers = updateCustomers
        this.updateContacts = updateContacts
        setupDownloadBar()
    }
}

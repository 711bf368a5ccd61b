/*
 * Declares a Retrofit service interface: each method describes one HTTP request to a path resolved
 * against the base URL of whichever Retrofit instance builds the implementation. Every method
 * sends a session_id query parameter. Its Kotlin default is read from the DataModel singleton each
 * time the method is called without it, so a session must already exist before such calls. Each
 * method returns an unexecuted Call of raw ResponseBody, so the caller must execute or enqueue it
 * and parse the body. Several requests carry a timestamp, date or version so the caller can ask
 * for data relative to a point it tracks.
 */
package com.qualaza.mmw.data.constants

import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.utils.DateUtils
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 *  This interface displays APIs which are performing network calls :)
 *
 */

interface InterfaceEndPoints {

    /**
     * Only the session is sent, so the server decides which users belong in the returned list.
     */
    @GET("get_users_list")
    fun getMobileUserslist(
        @Query("session_id") sessionId: String = DataModel.getInstance().sessionId
    ): Call<ResponseBody>

    /**
     * The caller supplies timestamp as text, which Retrofit sends unchanged as a query value.
     */
    @GET("get_messages")
    fun getMessages(
        @Query("session_id") sessionId: String = DataModel.getInstance().sessionId,
        @Query("timestamp") timestamp: String
    ): Call<ResponseBody>

    /**
     * The caller's date value is sent under the query name timestamp, not date.
     */
    @GET("counts")
    fun getJobMessageCount(
        @Query("session_id") sessionId: String = DataModel.getInstance().sessionId,
        @Query("timestamp") date: String
    ): Call<ResponseBody>

    @GET("get_company_attachment_folders")
    fun getCompanyFolders(
        @Query("session_id") sessionId: String = DataModel.getInstance().sessionId
    ): Call<ResponseBody>

    /**
     * last_updated_at takes a caller-held marker, letting assets be requested relative to an
     * earlier sync.
     */
    @GET("assets")
    fun getAssets(
        @Query("session_id") sessionId: String = DataModel.getInstance().sessionId,
        @Query("last_updated_at") lastUpdated: String
    ): Call<ResponseBody>

    @GET("get_company_attachments")
    fun getCompanyAttachments(
            @Query("session_id") sessionId: String = DataModel.getInstance().sessionId
    ): Call<ResponseBody>

    @GET("get_form_groups")
    fun getFormGroups(
            @Query("session_id") sessionId: String = DataModel.getInstance().sessionId
    ): Call<ResponseBody>

    /**
     * The form_id given here picks whose attachments come back.
     */
    @GET("get_form_attachments")
    fun getFormAttachments(
            @Query("session_id") sessionId: String = DataModel.getInstance().sessionId,
            @Query("form_id") formId: String
    ): Call<ResponseBody>

    /**
     * These job-keyed attachment requests differ only in path and each sends the same job_id
     * value.
     */
    @GET("get_project_attachments_v2")
    fun getProjectAttachments(
            @Query("session_id") sessionId: String = DataModel.getInstance().sessionId,
            @Query("job_id") jobId: String
    ): Call<ResponseBody>

    @GET("get_job_attachments_v2")
    fun getJobAttachments(
            @Query("session_id") sessionId: String = DataModel.getInstance().sessionId,
            @Query("job_id") jobId: String
    ): Call<ResponseBody>

    @GET("get_customer_attachments_v2")
    fun getCustomerAttachments(
            @Query("session_id") sessionId: String = DataModel.getInstance().sessionId,
            @Query("job_id") jobId: String
    ): Call<ResponseBody>

    @GET("get_site_history_attachments_v3")
    fun getSiteHistoryAttachments(
            @Query("session_id") sessionId: String = DataModel.getInstance().sessionId,
            @Query("job_id") jobId: String
    ): Call<ResponseBody>

    @GET("get_job_asset_attachments")
    fun getJobAssetAttachments(
            @Query("session_id") sessionId: String = DataModel.getInstance().sessionId,
            @Query("job_id") jobId: String
    ): Call<ResponseBody>

    /**
     * Unlike the job-keyed requests above, this one is keyed by asset_id.
     */
    @GET("get_asset_attachments")
    fun getAssetAttachments(
            @Query("session_id") sessionId: String = DataModel.getInstance().sessionId,
            @Query("asset_id") assetId: String
    ): Call<ResponseBody>

    /**
     * customer_version is an Int, unlike the string markers above; Retrofit converts it to text in
     * the query string.
     */
    @GET("get_customers_v2")
    fun getCustomers(
        @Query("session_id") sessionId: String = DataModel.getInstance().sessionId,
        @Query("customer_version") customerVersion: Int
    ): Call<ResponseBody>

    @GET("get_customer_contacts_v2")
    fun getCustomerContacts(
        @Query("session_id") sessionId:String = DataModel.getInstance().sessionId,
        @Query("customer_contact_version") customerContactVersion:Int
    ): Call<ResponseBody>


    /**
     * version_code is sent as a String alongside the session.
     */
    @GET("get_yesterday_jobs")
    fun getYesterdayJobs(
        @Query("session_id") sessionId: String = DataModel.getInstance().sessionId,
        @Query("version_code") versionCode:String
    ): Call<ResponseBody>

    @GET("bulletin_board_items")
    fun getBulletinBoardItems(
        @Query("session_id") sessionId:String = DataModel.getInstance().sessionId
    ): Call<ResponseBody>

    @GET("get_subscriptions_list")
    fun getSubscriptionList(
        @Query("session_id") sessionId:String = DataModel.getInstance().sessionId
    ): Call<ResponseBody>

    @GET("user_absences")
    fun pullUserAbsences(@Query("session_id") sessionId: String = DataModel.getInstance().sessionId): Call<ResponseBody>

    @GET("get_vehicles_list")
    fun getVehiclesList(@Query("session_id") sessionId: String = DataModel.getInstance().sessionId): Call<ResponseBody>

    /**
     * Shares the timestamp parameter shape with getMessages.
     */
    @GET("deleted_messages")
    fun deletedMessages(@Query("session_id") sessionId: String = DataModel.getInstance().sessionId,@Query("timestamp") timestamp: String): Call<ResponseBody>

    /**
     * The message id is sent as an Int query parameter on a GET request.
     */
    @GET("remove_message")
    fun removeMessage(@Query("session_id") sessionId: String=DataModel.getInstance().sessionId,@Query("id") id:Int):Call<ResponseBody>

    /**
     * Sends the pulled message's id together with the caller's timestamp.
     */
    @GET("message_pulled")
    fun logPullMessage(@Query("session_id") sessionId: String=DataModel.getInstance().sessionId,@Query("timestamp") timestamp: String,@Query("message_id") id: Int):Call<ResponseBody>

    /**
     * created_at defaults to DateUtils.getCorrectDateFormat(), evaluated at each call that omits
     * it. jsonData is an already-built string sent as the request body, while the session and date
     * travel as query parameters.
     */
    @POST("user_timesheet")
    fun confirmTimesheet(
            @Query("session_id") sessionId: String = DataModel.getInstance().sessionId,
            @Query("created_at") created_at:String = DateUtils.getCorrectDateFormat(),
            @Body jsonData:String
    ): Call<ResponseBody>

}

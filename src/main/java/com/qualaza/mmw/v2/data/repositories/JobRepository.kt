/*
 * Fetches yesterday's jobs using the inherited endpoints, session id and Gson, and reports either
 * the parsed JobsList or an error through the listener.
 */
package com.qualaza.mmw.v2.data.repositories

import android.content.Context
import com.qualaza.mmw.data.constants.general.DeviceDataExtractor
import com.qualaza.mmw.processes.listeners.ResponseListener
import com.qualaza.mmw.v2.model.JobsList
import javax.inject.Singleton

@Singleton
class JobRepository: BaseRepository() {
    fun yesterdayJobs(listener: ResponseListener<JobsList>, context: Context){
        // execute runs the HTTP request synchronously on the calling thread.
        val call = mEndPoints!!.getYesterdayJobs(mSessionId!!, DeviceDataExtractor.getAppCode(context)).execute()
        // Only a 200 response with a body is parsed; anything else calls returnErrorResponse,
        // while a null parse result calls neither listener method.
        if(call.body() != null && call.code() == 200) {
            val listOfAllJobs = call.body()?.string()
            val jobs = mGson!!.fromJson(listOfAllJobs, JobsList::class.java)
            if(jobs != null)
                listener.returnResponseObject(jobs)
        }else listener.returnErrorResponse()
    }
}

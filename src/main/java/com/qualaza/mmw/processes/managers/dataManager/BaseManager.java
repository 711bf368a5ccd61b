/*
 * Common base for the form and job managers, holding the context, global state and server URL that
 * each subclass constructor fills in. It provides helpers that write an object to the finish-job
 * report file as XML or JSON, write a fail workflow to its own XML file, and add location data to
 * URL parameters when the GPS preference is on. The XML and JSON helpers catch any exception, log
 * it together with the caller's parameter name and value, and return null. saveFailWorkflow
 * returns its file whether or not the write succeeded.
 */
package com.qualaza.mmw.processes.managers.dataManager;

import android.content.Context;

import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.FailWorkflow;
import com.qualaza.mmw.utils.FileUtils;
import com.qualaza.mmw.utils.Log;
import com.qualaza.mmw.utils.LoggingUtils;
import com.qualaza.mmw.utils.XMLUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;
import java.util.Map;

public class BaseManager {

    /**
     * Subclasses declare their own private TAG, so the helpers here always log under this tag, not
     * the subclass's.
     */
    private final String TAG = "DataBaseManager";
    protected Context mContext;
    protected GlobalState mGlobalState;
    protected String mServerUrl;

    /**
     * Location entries are added only when the boolean preference "GPS" is set, which defaults to
     * false when absent. The caller's map itself is changed and then returned.
     */
    protected Map<String, String> getGeotag(Map<String, String> urlParams, GlobalState globalState){
        if (Prefs.getBoolean("GPS", false)) {
            urlParams.putAll(DataModel.getInstance().getLocationData());
        }
        return urlParams;
    }

    /**
     * The XML and JSON variants write to the same report file from MMWFile. In this document the
     * subclasses copy that file to a randomly named file before queuing, so each queued upload
     * gets its own copy. param and paramValue only feed the exception log.
     */
    public File saveObjectToFile(Object object, String param, String paramValue){
        //write the object as xml to the report file
        File fileToWrite = null;
        try{
            fileToWrite = MMWFile.getFinishJobReportFile(mContext);
            XMLUtils.writeXML(object, fileToWrite, mContext);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            LoggingUtils.setExceptionLog(mContext, "saveObjectToFile",  e.getMessage(), param , paramValue);
            return null;
        }
        return fileToWrite;
    }

    public File saveObjectJsonToFile(Object object, String param, String paramValue){
        //write the object as json to the report file
        File fileToWrite = null;
        try{
            fileToWrite = MMWFile.getFinishJobReportFile(mContext);
            FileUtils.writeJsonFile(fileToWrite, object, mContext);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            // The exception log uses the same label as the XML variant, so entries from the two
            // methods carry the same name.
            LoggingUtils.setExceptionLog(mContext, "saveObjectToFile",  e.getMessage(), param , paramValue);
            return null;
        }
        return fileToWrite;
    }

    /**
     * The target is a relative File named failjob.xml. It is returned even when failWorkflow is
     * null or the write throws, so callers always get a non-null File whose contents depend on the
     * write having worked.
     */
    protected File saveFailWorkflow(FailWorkflow failWorkflow, String param, String paramValue){
        //write the fail workflow to xml file
        File fileToWrite = new File("failjob.xml");
        try{
            if (failWorkflow != null)XMLUtils.writeXML(failWorkflow, fileToWrite, mContext);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            LoggingUtils.setExceptionLog(mContext, "saveFailJobToFile", e.getMessage(),param, paramValue);
        }
        return fileToWrite;
    }

}

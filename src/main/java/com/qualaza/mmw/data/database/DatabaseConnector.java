/*
 * Wraps a Couchbase Lite database named workflow-local that stores workflow JSON strings as
 * documents tagged with type, username, finished flag and creation date. The constructor opens the
 * manager and the database and then registers the map and reduce views, so every view query
 * depends on setUpWorkflowViews having run in this process; checkOpen reopens a closed handle and
 * registers them again. saveWorkflow merges new fields over any existing document. The listing
 * methods read the stored workflow string back, either through a view keyed by username or by
 * scanning all documents. purgeCompletedOldWorkflows drives retention: it purges old completed
 * jobs through getPastJobs, removes their files and media, cleans form data and export folders,
 * and uses the day-level date helpers at the end of the class.
 */
package com.qualaza.mmw.data.database;

import android.app.Application;
import android.os.Environment;

import com.couchbase.lite.Context;
import com.couchbase.lite.CouchbaseLiteException;
import com.couchbase.lite.Database;
import com.couchbase.lite.Document;
import com.couchbase.lite.Emitter;
import com.couchbase.lite.Manager;
import com.couchbase.lite.Mapper;
import com.couchbase.lite.Query;
import com.couchbase.lite.QueryEnumerator;
import com.couchbase.lite.QueryRow;
import com.couchbase.lite.Reducer;
import com.couchbase.lite.SavedRevision;
import com.couchbase.lite.View;
import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.database.adaptors.FormWorkflowTemplateAdaptor;
import com.qualaza.mmw.data.database.adaptors.ResqAdaptor;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.processes.managers.DownloadFileManager;
import com.qualaza.mmw.processes.managers.MediaManager;
import com.qualaza.mmw.processes.managers.WorkflowManager;
import com.qualaza.mmw.processes.managers.services.FormDataHelper;
import com.qualaza.mmw.tasks.forms.DeleteFormFilesTasks;
import com.qualaza.mmw.tasks.job.DeleteJobFilesTasks;
import com.qualaza.mmw.utils.DateUtils;
import com.qualaza.mmw.utils.FileUtils;
import com.qualaza.mmw.utils.Log;
import com.qualaza.mmw.utils.LoggingUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

/**
 * Although it extends Application, it is built with a Couchbase Lite Context passed to the
 * constructor, and all of its state lives in the manager and database fields below.
 */
public class DatabaseConnector extends Application {


    /**
     * Couchbase Lite manager used to open DATABASE_NAME; getWorkflowsForView also uses it to open
     * the database again when the field below is null.
     */
    private Manager manager;
    /**
     * Handle to the workflow-local database; it stays null when the constructor cannot get it, a
     * case that getWorkflowsForView handles by retrying getDatabase.
     */
    private Database database = null;
    static public String TAG = "DatabaseConnector";

    /**
     * Name of the single database that every method in this class reads and writes.
     */
    public final static String DATABASE_NAME = "workflow-local";

    /**
     * Opens the manager with default options, then the database, then defines the views; if
     * getDatabase throws, it logs and returns before setUpWorkflowViews, leaving database null and
     * no views registered.
     */
    public DatabaseConnector(Context context) {
        try {
            this.manager = new Manager(context, Manager.DEFAULT_OPTIONS);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {

            // getDatabase creates the database on first use and opens the existing one on later
            // calls.
            this.database = this.manager.getDatabase(DATABASE_NAME);
            Log.d(TAG,"Database created");

        } catch (CouchbaseLiteException e) {
            Log.e(TAG,"Cannot get database");
            return;
        }

        // Map functions are held only in memory by Couchbase Lite 1.x, so they must be registered
        // on every launch; a persisted index is reused as long as its version string is unchanged.
        setUpWorkflowViews();

    }

    /**
     * Only getWorkflowCount calls checkOpen before querying, so that is the path that reopens the
     * handle and re-registers views after this call.
     */
    public void closeDatabase() {
        this.database.close();
    }

    /* retrieve the number of unfinished workflows in local db
     * @param username
     * @return workflow count
     */
    public int getWorkflowCount(String username, android.content.Context context) {

        Log.d(TAG,"in getJobCount");

        // Reopens the database and re-registers the views if closeDatabase was called earlier, so
        // the view query below has a map to run.
        checkOpen();

        // checkOpen only logs when reopening fails, so the state is tested again; a database that
        // is still closed reports a count of 0.
        if (this.database.isOpen()) {

            // countWorkflows has a reducer that returns the number of mapped values, so by default
            // the query collapses the matching rows into one row whose value is that count.
            View countWorkflowsView = this.database.getView("countWorkflows");
            Query query = countWorkflowsView.createQuery();
            QueryEnumerator result = null;

            // Restricting the keys to the username limits the reduce to that user's unfinished
            // WORKFLOW documents; for example, three such documents for user u1 give one row with
            // value 3.
            List<Object> keyList = new ArrayList<>();
            keyList.add(username);
            query.setKeys(keyList);

            try {
                result = query.run();
            } catch (CouchbaseLiteException e) {
                e.printStackTrace();
            }

            // With reduce, at most one row comes back; when nothing matches there is no row, and
            // the method falls back to getCount on the empty enumerator, which is 0.
            if (result != null && result.hasNext()) {
                return (Integer) result.next().getValue();
            } else {
                return result.getCount();
            }
        }
        else {
            return 0;
        }
    }

    /**
     * getDocument returns the existing document or creates an empty, unsaved one for the id, so
     * callers get a Document even for unknown ids; workflowExists is the presence test.
     */
    public Document getWorkflowById(String id) {
        return this.database.getDocument(id);
    }

    /**
     * Upserts one workflow document whose id is the workflow id. Existing properties are copied
     * first, so fields not set here survive, and then the seven fields below overwrite their own
     * keys. The copied map includes the document's _rev, which putProperties needs in order to
     * write a new revision rather than reject the update as a conflict.
     */
    public void saveWorkflow(String id, String workflow, String type, String username, Boolean finished, String jobDate) {

        Date creationDate = GregorianCalendar.getInstance().getTime();
        // The same pattern is used to parse creationDate back in getCompletedWorkflows and
        // getPastJobs, so the stored string and those parsers must keep matching.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

        Document document = this.database.getExistingDocument(id);
        Map<String, Object> properties = new HashMap<>();

        if (document != null) {
            Map<String, Object> existingProperties = document.getProperties();
            properties.putAll(existingProperties);
        }
        else {
            document = this.database.getDocument(id);
        }

        // These keys are what the views filter on: type selects the view, username is the emitted
        // key, and finished separates open workflows from completed ones.
        properties.put("type", type);
        properties.put("workflowId", id);
        properties.put("workflow", workflow);
        properties.put("username", username);
        properties.put("finished", finished);
        // creationDate is reset to now on every save, so it records the latest write, and
        // retention in getPastJobs counts days from that write.
        properties.put("creationDate", sdf.format(creationDate));
        properties.put("jobDate", jobDate);

        try {
            // A failure is only logged; the caller gets no signal that the save did not happen.
            document.putProperties(properties);
            Log.d(TAG, "Document written to database with ID = " + document.getId());

        } catch (CouchbaseLiteException e) {
            Log.e(TAG, "Cannot save document with ID = " + id + ": " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Registers the map functions for the views that other methods query by name. Each map emits
     * the username as both key and value for documents of one type tag, so queries keyed by
     * username select one user's rows. Changing a view's version string makes Couchbase rebuild
     * that index; editing a map while leaving its version unchanged keeps serving the old index.
     */
    public void setUpWorkflowViews() {

        Log.d(TAG, "Setting up workflow views");

        View entriesView = this.database.getView("countWorkflows");
        Mapper mapFunction = new Mapper() {

            @Override
            public void map(Map<String, Object> document, Emitter emitter) {
                // Only unfinished WORKFLOW documents are counted; finished is compared to Boolean
                // true, so a stored false or any non-Boolean value counts as unfinished.
                if (document.get("type").equals("WORKFLOW") && !document.get("finished").equals(true))
                    emitter.emit(document.get("username"), document.get("username"));
            }
        };

//        Setting reducer function to get a count
        Reducer reduceFunction = new Reducer() {
            @Override
            public Object reduce(List<Object> keys, List<Object> values, boolean rereduce) {
                // Each mapped row contributes one value, so the size of values is the number of
                // matching documents for the queried key.
                return new Integer(values.size());
            }
        };

        String version = "2";
        // setMapReduce registers the map and the reduce together under version 2; a query on this
        // view runs the reduce unless it is set to map-only.
        entriesView.setMapReduce(mapFunction, reduceFunction, version);

        Log.d(TAG, "Setting up workflow views");

        // todaysWorkflows uses the same filter as countWorkflows but has no reducer, so queries
        // return one row per document instead of a count.
        View todaysWorkFlowView = this.database.getView("todaysWorkflows");
        Mapper mapFunction2 = new Mapper() {
            @Override
            public void map(Map<String, Object> document, Emitter emitter) {
                if (document.get("type").equals("WORKFLOW") && !document.get("finished").equals(true))
                        emitter.emit(document.get("username"), document.get("username"));
            }
        };

        String version2 = "2";
        todaysWorkFlowView.setMap(mapFunction2, version2);

        // The yesterday, tomorrow, next-7, next-30, unassigned and future-holding views each
        // select only their own type tag and have no finished check, so those documents are listed
        // whatever their finished flag.
        View yesterdaysWorkFlowView = this.database.getView("yesterdayWorkflows");
        Mapper mapFunction3 = new Mapper() {
            @Override
            public void map(Map<String, Object> document, Emitter emitter) {
                if (document.get("type").equals("YESTERDAY_WORKFLOW"))
                        emitter.emit(document.get("username"), document.get("username"));
            }
        };

        String version3 = "2";
        yesterdaysWorkFlowView.setMap(mapFunction3, version3);

        View tomorrowsWorkFlowView = this.database.getView("tomorrowsWorkflows");
        Mapper mapFunction4 = new Mapper() {
            @Override
            public void map(Map<String, Object> document, Emitter emitter) {
                if (document.get("type").equals("TOMORROW_WORKFLOW"))
                        emitter.emit(document.get("username"), document.get("username"));
            }
        };

        String version4 = "2";
        tomorrowsWorkFlowView.setMap(mapFunction4, version4);

        View next7DaysWorkFlowView = this.database.getView("next7DaysWorkflows");
        Mapper mapFunction5 = new Mapper() {
            @Override
            public void map(Map<String, Object> document, Emitter emitter) {
                if (document.get("type").equals("NEXT_7_WORKFLOW"))
                        emitter.emit(document.get("username"), document.get("username"));
            }
        };

        String version5 = "2";
        next7DaysWorkFlowView.setMap(mapFunction5, version5);

        View next30DaysWorkFlowView = this.database.getView("next30DaysWorkflows");
        Mapper mapFunction6 = new Mapper() {
            @Override
            public void map(Map<String, Object> document, Emitter emitter) {
                if (document.get("type").equals("NEXT_30_WORKFLOW"))
                        emitter.emit(document.get("username"), document.get("username"));
            }
        };

        String version6 = "2";
        next30DaysWorkFlowView.setMap(mapFunction6, version6);

        View unassignedWorkFlow = this.database.getView("unassignedJobs");
        Mapper mapFunction7 = new Mapper() {
            @Override
            public void map(Map<String, Object> document, Emitter emitter) {
                if (document.get("type").equals("UNASSIGNED_JOBS"))
                    emitter.emit(document.get("username"), document.get("username"));
            }
        };

        String version7 = "2";
        unassignedWorkFlow.setMap(mapFunction7, version7);


        // todaysWorkflowsLive has the same map as todaysWorkflows but is registered under its own
        // name, so it keeps a separate index.
        View todaysWorkFlowViewLive = this.database.getView("todaysWorkflowsLive");
        Mapper mapFunction8 = new Mapper() {
            @Override
            public void map(Map<String, Object> document, Emitter emitter) {
                if (document.get("type").equals("WORKFLOW") && !document.get("finished").equals(true))
                    emitter.emit(document.get("username"), document.get("username"));
            }
        };

        String version8 = "2";
        todaysWorkFlowViewLive.setMap(mapFunction8, version8);


        View futureJobWorkFlow = this.database.getView("futureJobInHolding");
        Mapper mapFunction9 = new Mapper() {
            @Override
            public void map(Map<String, Object> document, Emitter emitter) {
                if (document.get("type").equals("FUTURE_JOB_IN_HOLDING"))
                    emitter.emit(document.get("username"), document.get("username"));
            }
        };

        String version9 = "2";
        futureJobWorkFlow.setMap(mapFunction9, version9);
    }


    /**
     * Returns the workflow strings of this user's finished WORKFLOW documents whose creationDate
     * is no older than 48 hours. The todaysCompletedWorkflows view is defined here on demand
     * rather than in setUpWorkflowViews, and getCompletedDocuments defines the same view in the
     * same way.
     */
    public List<String> getCompletedWorkflows(String username) {
        View todaysWorkFlowView = this.database.getView("todaysCompletedWorkflows");
        // getMap stays null until setMap runs in this process, so the map is registered at most
        // once per launch, always with the same version.
        if (todaysWorkFlowView.getMap() == null) {
            Mapper mapFunction2 = new Mapper() {
                @Override
                public void map(Map<String, Object> document, Emitter emitter) {
                    if (document.get("type").equals("WORKFLOW") && document.get("finished").equals(true))
                        emitter.emit(document.get("username"), document.get("username"));
                }
            };
            final String version2 = "2";
            todaysWorkFlowView.setMap(mapFunction2, version2);
        }

        List<String> workflowList = new ArrayList<String>();
        Iterator<QueryRow> it = null;
        Query query = todaysWorkFlowView.createQuery();
        List<Object> keyList = new ArrayList<>();
        keyList.add(username);
        // The view emits the username as its key, so this key filter keeps only this user's rows.
        query.setKeys(keyList);

        try {
            it = query.run();
        } catch (CouchbaseLiteException e) {
            e.printStackTrace();
        }

        // If the query threw, it is still null and the exception that follows is caught and logged
        // below, so the method returns an empty list.
        try {
            while (it.hasNext()) {
                QueryRow row = it.next();

                row.getDocumentId();

                Document doc = row.getDocument();

                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                    // creationDate must use the saveWorkflow pattern; a row that fails to parse is
                    // skipped with a stack trace, and the loop continues.
                    Date startDate = sdf.parse(doc.getProperty("creationDate").toString());
                    Date endDate = new Date();

                    // For example, a document saved 30 hours ago is listed, and one saved 50 hours
                    // ago is dropped.
                    if (last48Hours(startDate)) {
                        workflowList.add(row.getDocument().getProperty("workflow").toString());
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception ex) {
            Log.d("DatabaseConnector", "Exception: " + ex);
        }

        return workflowList;
    }

    /**
     * Uses the same view as getCompletedWorkflows but with no username key and no age filter, so
     * it returns the Document of every finished WORKFLOW for every user.
     */
    public List<Document> getCompletedDocuments() {

        View todaysWorkFlowView = this.database.getView("todaysCompletedWorkflows");
        if (todaysWorkFlowView.getMap() == null) {
            Mapper mapFunction2 = new Mapper() {
                @Override
                public void map(Map<String, Object> document, Emitter emitter) {
                    if (document.get("type").equals("WORKFLOW") && document.get("finished").equals(true))
                        emitter.emit(document.get("username"), document.get("username"));
                }
            };
            final String version2 = "2";
            todaysWorkFlowView.setMap(mapFunction2, version2);
        }

        List<Document> workflowList = new ArrayList<Document>();
        Iterator<QueryRow> it = null;
        Query query = todaysWorkFlowView.createQuery();

        try {
            it = query.run();
        } catch (CouchbaseLiteException e) {
            e.printStackTrace();
        }

        try {
            while (it.hasNext()) {
                QueryRow row = it.next();
                workflowList.add(row.getDocument());
            }
        } catch (Exception ex) {
            Log.d("DatabaseConnector", "Exception: " + ex);
        }

        return workflowList;
    }


    /**
     * Logs the id and full properties of every document through longInfo, which splits long
     * output.
     */
    public void debugEntireDatabase() {
        Iterator<QueryRow> it = null;
        Query query = this.database.createAllDocumentsQuery();

        try {
            it = query.run();
            android.util.Log.d(TAG, "Running debug query now, all database objects being outputted");
        } catch (CouchbaseLiteException e) {
            e.printStackTrace();
        }

        while(it.hasNext()){
            QueryRow row = it.next();
            String docId = row.getDocumentId();
            Object value = row.getDocument().getProperties();
            longInfo("document: " + docId + " data: " + row.getDocument().getProperties());
        }
    }

    /**
     * Logs in chunks of at most 4000 characters by recursing on the remainder; for example, a
     * 9500-character string is logged as 4000, 4000 and 1500 characters.
     */
    public static void longInfo(String str) {
        if(str.length() > 4000) {
            Log.i(TAG, str.substring(0, 4000));
            longInfo(str.substring(4000));
        } else
            Log.i(TAG, str);
    }

    /**
     * Logs the properties of each revision in the document's revision history; a failure to read
     * the history is only printed.
     */
    public void debugWorkflowHistory(String workflowId) {
        Document doc = this.database.getDocument(workflowId);

        List<SavedRevision> currentRevisions = null;

        try {
            currentRevisions = doc.getRevisionHistory();
            for(SavedRevision revision: currentRevisions){
                Log.d(TAG, "history.." + revision.getProperties());
            }
        } catch (CouchbaseLiteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses getExistingDocument, which returns null instead of creating a document, so the check
     * does not add an entry.
     */
    public Boolean workflowExists(String workflowId) {
        Document existingDoc = this.database.getExistingDocument(workflowId);

        if (existingDoc == null) {
            return false;
        }
        else {
            return true;
        }
    }


    /**
     * Returns the stored type tag, such as WORKFLOW or TOMORROW_WORKFLOW, or null when no document
     * has that id.
     */
    public String getWorkflowType(String workflowId) {
        Document existingDoc = this.database.getExistingDocument(workflowId);

        if (existingDoc != null) {
            return (String) existingDoc.getProperty("type");
        }
        else {
            return null;
        }
    }

    /**
     * delete writes a deletion revision, so views stop returning the document while its history
     * remains; purgeWorkflow removes the document entirely. Both a Couchbase error and a
     * NullPointerException give false.
     */
    public Boolean deleteWorkflow(String workflowId) {
        try {
            Document workflowDoc = getWorkflowById(workflowId);
            workflowDoc.delete();
            return true;
        } catch (CouchbaseLiteException e) {
            e.printStackTrace();
            return false;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * purge erases the document and all of its revisions locally and leaves no deletion marker; it
     * returns false only when Couchbase reports an error.
     */
    public Boolean purgeWorkflow(String workflowId) {
        try {
            Document workflowDoc = getWorkflowById(workflowId);
            workflowDoc.purge();
            return true;
        } catch (CouchbaseLiteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Walks the all-documents query and purges each document after logging it; a failure on one
     * document is logged and the loop moves on to the next.
     */
    public void purgeDatabase() {
        Iterator<QueryRow> it = null;
        Query query = this.database.createAllDocumentsQuery();

        try {
            it = query.run();
            android.util.Log.d(TAG,"Running purge query now, all database objects being outputted before deleting");
        } catch (CouchbaseLiteException e) {
            e.printStackTrace();
        }

        while(it.hasNext()){
            QueryRow row = it.next();
            String docId = row.getDocumentId();
            android.util.Log.d(TAG,"document: " + docId + " data: " + row.getDocument().getProperties());

            Document doc = row.getDocument();

            try {
                doc.purge();
            } catch (CouchbaseLiteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Purges every document of the given type owned by username and returns false at the first
     * purge error, leaving the remaining documents in place; true means the scan finished.
     */
    public Boolean purgeWorkflowsByTypeAndUsername(String type, String username) {
        Iterator<QueryRow> it = null;
        Query query = this.database.createAllDocumentsQuery();

        try {
            it = query.run();
            android.util.Log.d(TAG,"Running purge query now, specified database objects being outputted before deleting, username is " + username);
        } catch (CouchbaseLiteException e) {
            e.printStackTrace();
        }

        while(it.hasNext()){
            QueryRow row = it.next();

            try {

                Document doc = row.getDocument();

                // The null checks let documents without a type pass through untouched; username is
                // compared only after the type matches.
                if (doc != null && doc.getProperty("type") != null && doc.getProperty("type").equals(type) && doc.getProperty("username").equals(username)) {
                    row.getDocument().purge();
                }

            } catch (CouchbaseLiteException e) {
                e.printStackTrace();
                return false;
            }
        }

        return true;
    }

    /**
     * Set variant that purges documents whose type is any member of types for one user, with the
     * same rule of stopping at the first error as the single-type overload.
     */
    public Boolean purgeWorkflowsByTypeAndUsername(Set<String> types, String username) {
        Iterator<QueryRow> it = null;
        Query query = this.database.createAllDocumentsQuery();

        try {
            it = query.run();
            android.util.Log.d(TAG,"Running purge query now, specified database objects being outputted before deleting");
        } catch (CouchbaseLiteException e) {
            e.printStackTrace();
        }

        while(it.hasNext()){
            QueryRow row = it.next();
            String docId = row.getDocumentId();

            Document document = null;
            try {

                document = row.getDocument();

                if (types.contains(document.getProperty("type")) && document.getProperty("username").equals(username)) {
                    android.util.Log.d(TAG,"targeted document in removing all future jobs: " + docId + " data: " + row.getDocument().getProperties());
                    row.getDocument().purge();
                }
            } catch (CouchbaseLiteException e) {
                e.printStackTrace();
                return false;
            }
        }

        return true;
    }


    // Remove malformed/empty Rows
    public void cleanDBRows(android.content.Context context) {
        LoggingUtils.setGeneralLogs(context, "DatabaseConnector", "cleanDBRows");
        Iterator<QueryRow> it = null;
        // Deletes any document whose workflow field is missing or equals the string {}; this
        // applies to every document of any type, including ones that never had a workflow field.
        Query query = this.database.createAllDocumentsQuery();
        try {
            it = query.run();
        } catch (CouchbaseLiteException e) {
            e.printStackTrace();
        }

        while(it.hasNext()){
            QueryRow row = it.next();
            Document doc = row.getDocument();

            if (doc != null) {
                try {
                    Object workflowObj =  doc.getProperty("workflow");
                    String workflowString = workflowObj == null ? null : workflowObj.toString();

                    // For example, a workflow value of {} or a missing workflow key is deleted,
                    // and any other string is kept.
                    if (workflowString == null || workflowString.equals("{}")) {
                        LoggingUtils.setGeneralLogs(context, "DatabaseConnector", "deleted empty row");
                        doc.delete();
                    }
                } catch (CouchbaseLiteException e) {
                    e.printStackTrace();
                }
            }
        }
    }



    /**
     * Scans all documents for WORKFLOW entries whose finished flag matches the requested type and
     * that have a non-empty creationDate. It returns the workflow strings of those old enough for
     * which resqAdaptor.hasJobId is false. With canPurge those documents are also purged, which is
     * how purgeCompletedOldWorkflows removes completed jobs.
     */
    public ArrayList<String> getPastJobs(String type, int days, android.content.Context context, boolean canPurge){
        Log.d(TAG, "getPastJobs");
        // ResqAdaptor is opened here so that each candidate's job id can be checked with hasJobId
        // before it is listed.
        ResqAdaptor resqAdaptor = new ResqAdaptor(context);
        resqAdaptor.open();

        Iterator<QueryRow> it = null;
        Query query = this.database.createAllDocumentsQuery();
        ArrayList<String> workflowList = new ArrayList<String>();

        try {
            it = query.run();
        } catch (CouchbaseLiteException e) {
            e.printStackTrace();
        }

        while(it.hasNext()) {
            QueryRow row = it.next();
            String docId = row.getDocumentId();

            Document doc = row.getDocument();

            Boolean isCanPurge = true;

            // Only COMPLETED selects finished workflows; any other type selects unfinished ones.
            Boolean finished = type.equals("COMPLETED") ? true : false;

            // The checks run left to right, so a document reached here must have type and finished
            // properties, and creationDate must be present and non-empty before it is parsed.
            if (doc != null && doc.getProperty("type").equals("WORKFLOW") && doc.getProperty("finished").equals(finished) && doc.getProperty("creationDate") != null && !doc.getProperty("creationDate").equals("")) {
                try {

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                    Date startDate = sdf.parse(doc.getProperty("creationDate").toString());
                    Date endDate = new Date();
                    // The workflow JSON is parsed so that its job id can be checked, and, in the
                    // non-purge WORKFLOW branch, its job date as well.
                    WorkflowType workflowType = WorkflowManager.parseStringToWorkflowJob("completedWorkflow", doc.getProperty("workflow").toString(), context);

                    // The non-purge WORKFLOW branch measures age from the job's own date, and
                    // every other call measures it from creationDate. With days 10, a date 11
                    // calendar days ago plus 10 lands on yesterday, which is before today, so it
                    // qualifies; a date 10 days ago lands on today and does not.
                    if (!canPurge && type.equals("WORKFLOW")) {
                        if (isValidForRemoval(workflowType.getJob().getDateFormatted(), endDate, days)) {
                            if (!resqAdaptor.hasJobId(workflowType.getJob().getJobId()))
                                workflowList.add(doc.getProperty("workflow").toString());
                        }
                    }
                    else if (isValidForRemoval(startDate, endDate, days)) {
                        // A job for which hasJobId is true is neither purged nor listed.
                        if (!resqAdaptor.hasJobId(workflowType.getJob().getJobId())) {
                            // In Purge we need to delete the jobs from DB
                            if (canPurge) {
                                android.util.Log.d(TAG, "completed workflow being deleted: " + docId);
                                // The workflow string is still added after the purge, so the
                                // caller can delete that job's files and media.
                                row.getDocument().purge();
                            }
                            workflowList.add(doc.getProperty("workflow").toString());
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (CouchbaseLiteException e) {
                    e.printStackTrace();
                }
            }

        }

        return workflowList;
    }

    /**
     * Runs the retention pass in this order: old completed jobs, completed forms of workflow kinds
     * 4 and 5, incomplete forms when a day count is set, export folders, and then old log files.
     * It returns true once the pass has run; individual failures are only logged.
     */
    public Boolean purgeCompletedOldWorkflows(android.content.Context context) {
        ResqAdaptor resqAdaptor = new ResqAdaptor(context);
        resqAdaptor.open();

        android.util.Log.d(TAG, "Running purge query now, specified database objects being outputted before deleting");

        // The retention period comes from the global settings when they are loaded, and is 10 days
        // otherwise.
        int deleteDays = 0;

        if (DataModel.getInstance().getGlobalSettings() != null) {
            deleteDays = DataModel.getInstance().getGlobalSettings().getPurgeDays();
        }
        else {
            deleteDays = 10;
        }

        // canPurge true makes getPastJobs purge the matching documents and return their workflow
        // strings for file cleanup.
        ArrayList<String> jobList = getPastJobs("COMPLETED", deleteDays, context, true);

        // delete job files if any jobs were purged
        if (jobList.size() > 0){
            LoggingUtils.setGeneralLogs(context, "DatabaseConnector", "Purging " + jobList.size() + " jobs after - " + deleteDays + " days.");
            Log.d(TAG, "Workflow size = " + jobList.size() + ", Executing delete files action");
            // DeleteJobFilesTasks is started with the purged workflow strings, and MediaManager
            // then removes media for the same list.
            DeleteJobFilesTasks deleteFilesTasks = new DeleteJobFilesTasks(jobList, context.getApplicationContext());
            deleteFilesTasks.execute();
            // Delete Media files
            MediaManager.Companion.mediaRemoval(MediaManager.PURGE, context, (ArrayList) jobList);
        }

        // handle forms
        FormWorkflowTemplateAdaptor dbAdaptor = new FormWorkflowTemplateAdaptor(context);
        FormDataHelper localCouchDbDBHelper=new FormDataHelper(context,dbAdaptor);

        ArrayList<WorkflowType> workflowTypeArrayList = new ArrayList<>();

        // Clean completed forms (Workflow 4s and Workflow 5s)
        List<WorkflowType> workflows = localCouchDbDBHelper.completedFormsCleanTask(4, context);
        // completedFormsCleanTask is called once for kind 4 and once for kind 5, and the two lists
        // are merged before the age filter.
        List<WorkflowType> workflows2 = localCouchDbDBHelper.completedFormsCleanTask(5, context);

        workflowTypeArrayList.addAll(workflows);
        workflowTypeArrayList.addAll(workflows2);

        ArrayList<WorkflowType> finalFormList = new ArrayList<WorkflowType>();

        for (WorkflowType wt : workflowTypeArrayList) {
            // The completedAt value of a form is parsed with the pattern it is stored in
            // (DateUtils.getCorrectDateFormat). Forms whose date does not parse are kept.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            Date startDate = null;
            try {
                startDate = simpleDateFormat.parse(wt.getCompletedAt());
                Date endDate = new Date();

                // A form qualifies when its completion date plus deleteDays falls on a day before
                // today and resqAdaptor.hasFormId is false for its form id.
                if (isValidForRemoval(startDate, endDate, deleteDays) && !resqAdaptor.hasFormId(wt.getForm().getFormId())) {
                    finalFormList.add(wt);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // delete form files if any forms are old enough
        if (finalFormList.size() > 0){
            LoggingUtils.setGeneralLogs(context, "DatabaseConnector", "Purging forms " + finalFormList.size() + " forms after - " + deleteDays + " days.");
            Log.d(TAG, "Forms Workflow size = " + finalFormList.size() + ", Executing delete files action");
            DeleteFormFilesTasks deleteFormFilesTasks = new DeleteFormFilesTasks(finalFormList, context.getApplicationContext(), localCouchDbDBHelper);
            deleteFormFilesTasks.execute();
            // Delete media files
            MediaManager.Companion.mediaRemoval(MediaManager.PURGE, context, (ArrayList) finalFormList);
        }

        // send incomplete forms to server
        int formsIncompleteDays = Prefs.getInt("FORMS_INCOMPLETE_PURGE", 0);
        // Zero, the default when the preference is unset, skips the whole incomplete-form step,
        // including the request below.
        if (formsIncompleteDays != 0) {
            formsIncompleteDays = Prefs.getInt("FORMS_INCOMPLETE_PURGE", 0);
            List<WorkflowType> localFormInstanceList = localCouchDbDBHelper.incompletedForms(context);

            ArrayList<WorkflowType> finalIncompleteList = new ArrayList<WorkflowType>();
            ArrayList<String> uuidList = new ArrayList<String>();

            for (WorkflowType wt : localFormInstanceList) {
                // Created dates are parsed with a two-digit year pattern, unlike the four-digit
                // pattern used for completedAt; a string that does not parse is skipped.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yy HH:mm:ss");
                Date startDate = null;
                try {
                    startDate = simpleDateFormat.parse(wt.getCreatedAt());
                    Date endDate = new Date();

                    if (isValidForRemoval(startDate, endDate, formsIncompleteDays) && !resqAdaptor.hasFormId(wt.getForm().getFormId())) {
                        finalIncompleteList.add(wt);
                        // The uuids of qualifying forms are gathered for the ids parameter of the
                        // request below.
                        uuidList.add(wt.getUuid());
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            if (finalIncompleteList.size() > 0){
                LoggingUtils.setGeneralLogs(context, "DatabaseConnector", "Purging incomplete forms " + finalIncompleteList.size() + " forms after - " + formsIncompleteDays + " days.");
                Log.d(TAG, "Forms Workflow size = " + finalIncompleteList.size() + ", Executing delete files action");
                MediaManager.Companion.mediaRemoval(MediaManager.PURGE, context, (ArrayList) finalIncompleteList);
            }

            // The request is queued even when no form qualified; in that case ids is the JSON text
            // of an empty array.
            Map<String, String> params = new HashMap<>();

            // For example, uuids u1 and u2 become the ids parameter ["u1","u2"].
            String ids = new JSONArray(uuidList).toString();
            params.put("ids", ids);

            // The timestamp uses the same two-digit-year pattern as the created dates parsed
            // above.
            String timeStamp = MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss");
            params.put("timestamp", timeStamp);

            // The endpoint path is appended to the configured server URL, and the request is
            // handed to GlobalState.insertResQ with the ids and the timestamp.
            String baseUrl = DataModel.getInstance().getServerUrl();
            String deleteUrl = EndPoints.FORM_DELETE_INCOMPLETE.toString();
            String url = baseUrl + deleteUrl;

            ((GlobalState)context.getApplicationContext()).insertResQ(url,params, null,"","","",0,true);
        }

        // Delete exports
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());

            // Export cleanup runs only on a Monday and at most once per calendar day, which the
            // LAST_EXPORT_PURGE preference tracks.
            boolean isMonday = calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY;

            // Null means export cleanup has not run before, which leaves purgeExports true.
            String lastExportPurgeDate = Prefs.getString("LAST_EXPORT_PURGE", null);

            boolean purgeExports = true;

            if (lastExportPurgeDate != null) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                // A stored value that does not parse throws ParseException, which is caught at the
                // end and skips export cleanup for this run.
                Date lastExportDate = simpleDateFormat.parse(lastExportPurgeDate);

                // Check if exports has been deleted the current Date.
                purgeExports = !DateUtils.sameDayDates(lastExportDate, new Date());
            }

            // Delete exports if today is Monday and exports haven't been deleted on the current day
            if (isMonday && purgeExports) {

                // The cutoff is one calendar month before now; exports folders last modified
                // before it are removed.
                Calendar monthDate = Calendar.getInstance();
                monthDate.add(Calendar.MONTH, -1);

                Date sevenDaysAgo = monthDate.getTime();

                // Files Exports
                File rootJobFolder = new File(DownloadFileManager.JOBS_FOLDER);

                // Only second-level folders named exports under each job folder are examined;
                // listFiles returns null when the root is missing or unreadable, and the null
                // checks cover that.
                File[] jobFolders = rootJobFolder.listFiles(File::isDirectory);

                if (jobFolders != null && jobFolders.length != 0) {
                    for (File singleJobFolder: jobFolders) {
                        File[] otherJobFolders = singleJobFolder.listFiles(File::isDirectory);
                        if (otherJobFolders != null && otherJobFolders.length != 0) {
                            for (File otherJobFolder: otherJobFolders) {
                                if (otherJobFolder.getName().equals("exports")) {
                                    // lastModified is in epoch milliseconds and is 0 for a folder
                                    // it cannot read, which places such a folder before any
                                    // cutoff.
                                    Date lastModTime = new Date(otherJobFolder.lastModified());
                                    if (lastModTime.before(sevenDaysAgo)) {
                                        FileUtils.deletingDirectories(otherJobFolder);
                                    }
                                }
                            }
                        }
                    }
                }

                // Forms Exports
                File forms = new File(DownloadFileManager.FORMS_FOLDER);
                // The same two-level search for exports folders is run under the forms root.
                File[] formsFolders = forms.listFiles(File::isDirectory);

                if (formsFolders != null && formsFolders.length != 0) {
                    for (File singleFormFolder: formsFolders) {
                        File[] otherFormsFolders = singleFormFolder.listFiles(File::isDirectory);
                        if (otherFormsFolders != null && otherFormsFolders.length != 0) {
                            for (File otherFormsFolder: otherFormsFolders) {
                                if (otherFormsFolder.getName().equals("exports")) {
                                    Date lastModTime = new Date(otherFormsFolder.lastModified());
                                    if (lastModTime.before(sevenDaysAgo)) {
                                        FileUtils.deletingDirectories(otherFormsFolder);
                                    }
                                }
                            }
                        }
                    }
                }

                // Customer Exports
                // Delete all completed form exports
                String formExportsPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/MyMobileWorkers/forms_completed";
                // Delete all completed job exports
                String jobExportsPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/MyMobileWorkers/jobs_completed";

                // The customer export folders under Downloads are removed whole on every
                // qualifying Monday, whatever their age.
                File formExports = new File(formExportsPath);
                File jobExports = new File(jobExportsPath);

                Log.d(TAG, "Purging form exports");
                LoggingUtils.setGeneralLogs(context, "DatabaseConnector", "Purging form exports - " + new Date().toString());
                FileUtils.deletingDirectories(formExports);

                Log.d(TAG, "Purging job exports");
                LoggingUtils.setGeneralLogs(context, "DatabaseConnector", "Purging job exports - " + new Date().toString());
                FileUtils.deletingDirectories(jobExports);

                Date today = new Date();
                // Set today's date as the last job export delete
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                String todayString = simpleDateFormat.format(today);
                // Storing the current time here keeps a second call on the same Monday from
                // repeating the export cleanup.
                Prefs.putString("LAST_EXPORT_PURGE", todayString);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Log file cleanup runs on every call, whether or not anything above was purged.
        LoggingUtils.deleteOldFiles();

        return true;
    }

    /**
     * getExistingView returns null when no view of that name exists, unlike getView, which creates
     * one.
     */
    public View getExistingDatabaseViewByName(String viewName) {
        return this.database.getExistingView(viewName);
    }

    /**
     * Returns one user's workflow strings from a named view such as tomorrowsWorkflows, relying on
     * the view emitting the username as its key. If the database handle is null, it first tries to
     * open it again through the manager.
     */
    public ArrayList<String> getWorkflowsForView(String viewName, String username) {
        ArrayList<String> workflowList = new ArrayList<String>();

        if (this.database == null) {
            try {
                // This retries the open that may have failed in the constructor; a repeated
                // failure leaves the list empty.
                this.database = this.manager.getDatabase(DATABASE_NAME);
            } catch (CouchbaseLiteException e) {
                e.printStackTrace();
            }
        }

        if (this.database != null) {

            Log.d(TAG, "in getJobsForView" + viewName + username);

            // The view needs a map already registered by setUpWorkflowViews; a row without a
            // workflow field makes toString throw, which ends the loop and returns the rows
            // gathered so far.
            View countJobsView = this.database.getView(viewName);
            Query query = countJobsView.createQuery();
            Iterator<QueryRow> result = null;

            List<Object> keyList = new ArrayList<>();
            keyList.add(username);
            query.setKeys(keyList);

            try {
                result = query.run();
            } catch (CouchbaseLiteException e) {
                e.printStackTrace();
            }

            try {

                while (result.hasNext()) {
                    QueryRow row = result.next();
                    workflowList.add(row.getDocument().getProperty("workflow").toString());
                }
            } catch (Exception ex) {
                Log.d("DatabaseConnector", "Exception: " + ex);
            }
        }

        return workflowList;
    }

    /**
     * Reopens a closed database and then registers the view maps again, so view queries run after
     * closeDatabase still have their map functions.
     */
    public void checkOpen() {

        if (!this.database.isOpen()) {
            Log.d("DatabaseConnector", "DB was closed! reopened!");
            try {
                this.database.open();
            } catch (CouchbaseLiteException e) {
                e.printStackTrace();
            }

            setUpWorkflowViews();
        }
    }

    // -------------------------------------------------------------------------
    //                              CHECK CURRENT DATE
    // -------------------------------------------------------------------------
    public static boolean isToday(Date date, Date today) {
        // Null dates are rejected; otherwise both are converted to calendars in the default time
        // zone and compared by era, year and day of year.
        if (date == null || today == null) {
            throw new IllegalArgumentException("The dates must not be null");
        }

        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(today);

        return isToday(cal1, cal2);
    }

    /**
     * True when both calendars fall on the same calendar day, ignoring the time of day, so 00:01
     * and 23:59 of one day match.
     */
    public static boolean isToday(Calendar cal1, Calendar cal2) {
        if (cal1 == null || cal2 == null) {
            throw new IllegalArgumentException("The dates must not be null");
        }

        return  (cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR));
    }


    public static boolean last48Hours(Date date) {
        // 48 hours is 172,800,000 milliseconds; the result is true when date is at or after that
        // instant before now, so this compares instants rather than calendar days as the helpers
        // below do.
        Date twoDaysAgo = new Date(new Date().getTime() - 48L * 60L * 60L * 1000L);
        return !date.before(twoDaysAgo);
    }

    // -------------------------------------------------------------------------
    //                              CHECK OLD JOB
    // Checks whether the date plus the given number of days falls on a day
    // before the current date
    // -------------------------------------------------------------------------
    public static boolean isValidForRemoval(Date date, Date currentdate, int numberDays) {
        if (date == null || currentdate == null) {
            throw new IllegalArgumentException("The dates must not be null");
        }

        // Adding days through Calendar carries over month and year ends; for example, the 28th of
        // a 31-day month plus 5 days gives the 2nd of the next month.
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date);
        cal1.add(Calendar.DATE, numberDays);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(currentdate);

        // The comparison is by day only, so an item whose date plus numberDays is today is kept
        // until tomorrow.
        return isBeforeDay(cal1, cal2);
    }


    /**
     * Converts both dates to calendars in the default time zone and delegates to the Calendar
     * overload.
     */
    public static boolean isBeforeDay(Date date, Date currentDate) {
        if (date == null || currentDate == null) {
            throw new IllegalArgumentException("The dates must not be null");
        }

        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(currentDate);

        return isBeforeDay(cal1, cal2);
    }


    /**
     * Compares era, then year, then day of year, ignoring the time of day; for example, 31
     * December of one year is before 1 January of the next because the year check decides before
     * the day of year is read.
     */
    public static boolean isBeforeDay(Calendar date, Calendar currentDate) {
        if (date == null || currentDate == null) {
            throw new IllegalArgumentException("The dates must not be null");
        }

        // Era is checked first because YEAR counts within an era, so a BC date compares as earlier
        // than any AD date whatever its year number.
        if (date.get(Calendar.ERA) < currentDate.get(Calendar.ERA)) {
            return true;
        }
        if (date.get(Calendar.ERA) > currentDate.get(Calendar.ERA)) {
            return false;
        }
        if (date.get(Calendar.YEAR) < currentDate.get(Calendar.YEAR)) {
            return true;
        }
        if (date.get(Calendar.YEAR) > currentDate.get(Calendar.YEAR)) {
            return false;
        }

        return  date.get(Calendar.DAY_OF_YEAR) < currentDate.get(Calendar.DAY_OF_YEAR);
    }

}

/*
 * Fetches the signed-in user's absences with a synchronous Retrofit call that uses the session id
 * from DataModel. It takes the "absences" array out of the JSON body through JsonHelper and parses
 * it with Gson. Any failure is logged and yields an empty list, never null.
 */
package com.qualaza.mmw.data.repositories;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.user.Absence;
import com.qualaza.mmw.utils.JsonHelper;
import com.qualaza.mmw.utils.Log;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Reads the user's absences from the server.
 */
public class AbsenceRepository {
    private static final String TAG = "AbsenceRepository";

    public AbsenceRepository() {
    }

    /**
     * The absences of the signed-in user; empty when the request fails. Blocking, so not for the
     * main thread.
     */
    public List<Absence> pullAbsences() {
        // Filled only on success, so every failure path returns this empty list.
        ArrayList<Absence> absences = new ArrayList<>();
        try {
            Response<ResponseBody> response = DataModel.getInstance().getEndpointService()
                    .pullUserAbsences(DataModel.getInstance().getSessionId()).execute();
            // A status other than 200 or a missing body leaves the list empty, without logging.
            if (response.code() == 200 && response.body() != null) {
                String list = JsonHelper.getArraylistFromJson(response.body().string(), "absences");
                List<Absence> parsed = new Gson().fromJson(list, new TypeToken<List<Absence>>() {
                }.getType());
                // Gson gives null for null or empty input, so the list stays empty rather than
                // failing on addAll.
                if (parsed != null) {
                    absences.addAll(parsed);
                }
            }
        } catch (Exception e) {
            // Network, I/O and parse errors all end here alike.
            Log.e(TAG, "pullAbsences - " + e.getMessage());
        }
        return absences;
    }
}

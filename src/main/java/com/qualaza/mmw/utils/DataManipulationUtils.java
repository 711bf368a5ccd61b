/*
 * Each public method builds a Gson TypeToken for a list of one model type and hands it, with the
 * key and the JSON text, to parseList. parseList asks JsonHelper.getArraylistFromJson for the
 * array text under the key and deserializes it with a new Gson. The result is typed Object, so
 * callers cast it to the list type they asked for.
 */
package com.qualaza.mmw.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualaza.mmw.data.database.room.general.Project;
import com.qualaza.mmw.data.database.room.general.ProjectAttachmentFolder;
import com.qualaza.mmw.models.workflow.form.FormWorkflow;
import com.qualaza.mmw.models.workflow.items.ProjectItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses the lists the server sends under a key of a JSON object, e.g. {"projects":[...]}. Each
 * gives an empty list when the key holds no list.
 */
public class DataManipulationUtils {

    public static Object parseJsonToListFormWorkflow(String key, String json) {
        // The anonymous TypeToken subclass keeps the element type at runtime, so Gson builds
        // FormWorkflow objects rather than generic maps.
        return parseList(key, json, new TypeToken<List<FormWorkflow>>() {
        }.getType());
    }

    public static Object parseJsonToListProject(String key, String json) {
        return parseList(key, json, new TypeToken<List<Project>>() {
        }.getType());
    }

    public static Object parseJsonToListProjectItem(String key, String json) {
        return parseList(key, json, new TypeToken<List<ProjectItem>>() {
        }.getType());
    }

    public static Object parseJsonToListProjectAttachmentFolder(String key, String json) {
        return parseList(key, json, new TypeToken<List<ProjectAttachmentFolder>>() {
        }.getType());
    }

    private static Object parseList(String key, String json, Type type) {
        String array = JsonHelper.getArraylistFromJson(json, key);
        // Null covers null input, text that is not a JSON object, a missing key, a value that is
        // not an array, and a parse failure.
        if (array == null) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(array, type);
    }
}

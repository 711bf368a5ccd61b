package com.qualaza.mmw.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;

/**
 * Small helpers for the JSON the server sends and the attribute maps of the workflows.
 */
public class JsonHelper {
    private static final String TAG = "JsonHelper";

    /**
     * The JSON text of the array held under key in a JSON object, e.g. {"vehicles":[...]} with key
     * "vehicles" gives [...]. Null when the text is not a JSON object or has no such array.
     */
    public static String getArraylistFromJson(String json, String key) {
        if (json == null) {
            return null;
        }
        try {
            // Malformed text throws here and ends in the catch, which gives null.
            JsonElement element = JsonParser.parseString(json);
            if (!element.isJsonObject()) {
                return null;
            }
            JsonObject object = element.getAsJsonObject();
            if (!object.has(key) || !object.get(key).isJsonArray()) {
                return null;
            }
            // toString gives the array alone as compact JSON text, without the object around it.
            return object.get(key).toString();
        } catch (Exception e) {
            Log.e(TAG, "getArraylistFromJson " + key + " - " + e.getMessage());
            return null;
        }
    }

    /**
     * The attribute map as a JSON object; nested lists and maps become JSON arrays and objects.
     */
    public static String mapStringStringToJson(HashMap<String, Object> map) {
        // Gson leaves out map entries whose value is null, and a null map gives the text "null".
        return new Gson().toJson(map);
    }
}

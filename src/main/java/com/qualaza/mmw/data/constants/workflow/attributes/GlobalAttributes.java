/*
 * Collects attribute key strings shared across workflow screens and turns the skip-on-custom-field
 * attribute into a flat map. getSkippedCustomFields fetches that attribute as a list through
 * AttributeShortCuts, serialises it back to JSON with Gson and passes the text to jsonToMap.
 * jsonToMap walks the array of objects and copies every key and value into one HashMap. A missing
 * attribute or a JSON error gives null rather than an empty map.
 */
package com.qualaza.mmw.data.constants.workflow.attributes;

import com.google.gson.Gson;
import com.qualaza.mmw.data.constants.workflow.AttributeShortCuts;
import com.qualaza.mmw.models.workflow.screen.Screen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GlobalAttributes {

    public static final String SKIP_CUSTOM_FIELD = "skip_on_custom_field";

    public static final String NEW = "NEW";

    public static final String SEND_MODE = "send_mode";

    public static final String DROPDOWN_WORKFLOW = "dropdown_workflow";

    public static final String INSTANT = "instant";

    // Value to pass as a parameter name value pair to the next workflow / controller.
    public static final String SEND_ALERT = "send_alert";

    public static final String PREVENT_BACKPRESS_SCREEN = "prevent_backpress";

    // Global Mappings.
    public static final String NAME = "name";

    public static final String MIN_PHOTOS = "min_photos";
    public static final String MIN_VIDEOS = "min_videos";

    public static final String CAPTURE_VIDEO = "capture_video";
    public static final String VIDEO_DESCRIPTION = "video_description";

    // Identifier for photos.
    public static final String PHOTOS = "photos";
    public static final String PHOTO_DESCRIPTION = "photo_description";
    public static final String PHOTO_SKETCH = "photo_sketch";

    // Identifiers for videos.
    public static final String VIDEOS = "videos";

    // Identifiers for photos and videos.
    public static final String PHOTO = "photo";
    public static final String VIDEO = "video";

    public static final String PHONE_NUMBER = "phone_number";

    public static Map<String, String> getSkippedCustomFields(Screen screen, AttributeShortCuts as) {
        ArrayList<Object> list = as.objectListAttr(screen, SKIP_CUSTOM_FIELD);
        if (list != null) {
            Gson gson = new Gson();
            // The parsed list goes back to JSON text so that the org.json parser in jsonToMap can
            // read it.
            String json = gson.toJson(list);

            try {
                Map<String, String> mappings = jsonToMap(json);
                return mappings;
            } catch (JSONException e) {
                // The JSONException is printed and execution falls through to return null, the
                // same result as an absent attribute.
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Expects a JSON array of objects and merges them into one map. For example,
     * [{"a":"1"},{"b":"2","a":"3"}] gives {a=3, b=2}, because a repeated key keeps the value from
     * the later object.
     */
    public static Map<String, String> jsonToMap(String t) throws JSONException {
        HashMap<String, String> map = new HashMap<String, String>();
        JSONArray listObj = new JSONArray(t);
        for (int i = 0; i < listObj.length(); i++) {
            // getJSONObject throws if an element is not an object, which aborts the whole
            // conversion.
            JSONObject jObj = listObj.getJSONObject(i);
            Iterator<?> keys = jObj.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                String value = jObj.getString(key);
                map.put(key, value);
            }
        }
        return map;
    }
}

package com.qualaza.mmw.models.workflow.screen;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.qualaza.mmw.models.workflow.screen.types.ScreenTypeEnum;

import java.lang.reflect.Type;

/**
 * Gson adapter that selects the concrete Screen class from the JSON fields present.
 */
public class ScreenAdapter implements JsonDeserializer<Screen>, JsonSerializer<Screen> {

    @Override
    public Screen deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();

        Class<?> screenClass = ScreenTypeEnum.Question.getScreenTypeClass();

        // Preset screens are recognised by their activity fields; any other screen is a question
        // screen, which is saved with the job with its activity as null.
        if ((jsonObject.has("activity") && !jsonObject.get("activity").isJsonNull()) || jsonObject.has("preset_activity")) {
            screenClass = ScreenTypeEnum.Preset.getScreenTypeClass();
        }

        return context.deserialize(jsonObject, screenClass);
    }

    @Override
    public JsonElement serialize(Screen src, Type typeOfSrc, JsonSerializationContext context) {
        // Serialising with the runtime object's class through the context avoids calling back into
        // this adapter.
        return context.serialize(src);
    }
}

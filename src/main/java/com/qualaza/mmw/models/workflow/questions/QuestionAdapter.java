/*
 * Lets Gson read and write Question values polymorphically. On read, the JSON "type" field picks a
 * concrete class through QuestionTypeEnum, and Gson fills that class. On write, the question is
 * handed back to Gson's context unchanged.
 */
package com.qualaza.mmw.models.workflow.questions;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.qualaza.mmw.models.workflow.questions.types.QuestionTypeEnum;

import java.lang.reflect.Type;

public class QuestionAdapter implements JsonDeserializer<Question<?>>, JsonSerializer<Question<?>> {

    private static final String TYPE = "type";

    @Override
    public Question<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        final JsonObject jsonObject = json.getAsJsonObject();
        final JsonPrimitive primitive = (JsonPrimitive) jsonObject.get(TYPE);
        // JsonPrimitive.toString returns the JSON form, so a string type keeps its surrounding
        // double quotes. Removing every double quote leaves the bare value, such as text, for
        // QuestionTypeEnum to map to a class.
        return (Question<?>) context.deserialize(jsonObject,QuestionTypeEnum.toQuestionTypeEnum(primitive.toString().replaceAll("\"","")).getQuestionTypeClass());
    }

    @Override
    public JsonElement serialize(Question<?> question, Type type, JsonSerializationContext context) {
        return context.serialize(question);
    }
}

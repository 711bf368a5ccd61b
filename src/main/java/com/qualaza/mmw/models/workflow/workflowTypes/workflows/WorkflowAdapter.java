/*
 * Gson adapter that turns JSON into the right concrete WorkflowType subclass. deserialize reads
 * the "workflow_type" string and hands the same object back to Gson as the class WorkflowTypeEnum
 * maps to it. serialize passes the object straight to the context and adds no type field of its
 * own.
 */
package com.qualaza.mmw.models.workflow.workflowTypes.workflows;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.qualaza.mmw.data.constants.workflow.WorkflowTypeEnum;

import java.lang.reflect.Type;

public class WorkflowAdapter implements JsonDeserializer<WorkflowType>, JsonSerializer<WorkflowType> {

    @Override
    public WorkflowType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Gson throws here if the element is not a JSON object, for example an array or a
        // primitive.
        JsonObject jsonObject = json.getAsJsonObject();
        // Pick the concrete workflow class from "workflow_type", defaulting to a job workflow
        Class workflowType;
        if (jsonObject.has("workflow_type")) {
            String type = jsonObject.get("workflow_type").getAsString();
            // Matching is exact and case-sensitive: "task" and "sub" select their classes, while
            // values such as "Task" or "job" fall through to the job workflow.
            if (type.equals("task")) {
                workflowType = WorkflowTypeEnum.TaskWorkflow.getWorkflowType();
            } else if (type.equals( "sub")) {
                workflowType = WorkflowTypeEnum.SubWorkflow.getWorkflowType();
            } else {
                workflowType = WorkflowTypeEnum.JobWorkflow.getWorkflowType();
            }
        } else {
            workflowType = WorkflowTypeEnum.JobWorkflow.getWorkflowType();
        }
        return context.deserialize(jsonObject, workflowType);
    }

    @Override
    public JsonElement serialize(WorkflowType src, Type typeOfSrc, JsonSerializationContext context) {
        // Gson's context serializes using the runtime class of src, so subclass fields are written
        // too.
        JsonElement element = context.serialize(src);
        return element;
    }

}

/*
 * Sets the common contract for workflow screens, implemented here by PresetScreen and
 * QuestionScreen. It covers identity, activity and log settings, and an optional order id used for
 * sorting. It also covers completion and update flags, a free-form attribute map with typed
 * readers, tasks, custom fields, JSON actions and named buttons.
 */
package com.qualaza.mmw.models.workflow.screen;

import com.google.gson.JsonObject;
import com.qualaza.mmw.models.workflow.screen.types.ScreenTypeEnum;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.CustomFields;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public interface Screen extends Comparable<Screen> {

    public String getID();

    public String getName();

    public String getActivity();

    public String getActivityLog();

    public Integer getOrderID();

    public boolean getActivityRequiredOnce();

    public ScreenTypeEnum getScreenTypeEnum();

    public boolean hasOrderPosition();

    /**
     * Both implementations keep these flags as primitive booleans, so passing null to either
     * setter throws NullPointerException when it is unboxed.
     */
    public Boolean isComplete();

    public void setComplete(Boolean complete);

    public Boolean isUpdated();

    public void setUpdated(Boolean complete);

    public HashMap<String, Object> getAttributes();

    public void setAttributes(HashMap<String, Object> attributes);

    public String getAttribute(String key);

    public ArrayList<CustomFields> getCustomFields();

    public ArrayList<Task> getTasks();

    public ArrayList<JsonObject> getActions();

    public void setActions(ArrayList<JsonObject> actionsList);

    public Boolean getScreenAttributeBoolean(String key, Boolean defaultValue);

    public ArrayList<Object> getScreenAttributeArrayList(String key);

    /**
     * May return null; QuestionScreen always does, so callers must check.
     */
    public Map<String, WorkflowButton> getButtons();

    public boolean hasAttribute(String attributeName);

}

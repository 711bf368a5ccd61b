/*
 * A screen that Gson fills from JSON and that is identified by its activity. When activity is
 * null, the deprecated preset_activity value is used instead. It holds buttons, tasks, actions,
 * custom fields and a free-form attribute map, and sorts by order_id. Equality and hashing use the
 * id alone, so the id must be non-null before the screen goes into a hash collection. The
 * name-keyed button map is rebuilt from the button list on every getButtons call.
 */
package com.qualaza.mmw.models.workflow.screen.types;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.qualaza.mmw.models.workflow.screen.Screen;
import com.qualaza.mmw.models.workflow.screen.WorkflowButton;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.CustomFields;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PresetScreen implements Screen, Comparable<Screen> {

    private static final long serialVersionUID = -7191134858375143760L;

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("activity")
    private String activity;

    @Expose
    @SerializedName("log")
    private String activityLog;

    @Expose
    @SerializedName("log_required_once")
    private boolean logRequiredOnce;

    @Expose
    @SerializedName("order_id")
    private Integer orderID;

    @Expose
    @SerializedName("buttons")
    private List<WorkflowButton> workflowButtonsList;

    /**
     * Not mapped by Gson; it is derived from workflowButtonsList by buildButtonMap.
     */
    private Map<String, WorkflowButton> workflowButtonMap;

    @Expose
    private boolean isComplete = false;

    @Expose
    private boolean hasUpdated = false;

    @Expose
    private HashMap<String, Object> attributes = new HashMap<>();

    @Expose
    @SerializedName("actions")
    private ArrayList<JsonObject> actions = new ArrayList<>();

    @Expose
    @SerializedName("tasks")
    private ArrayList<Task> tasks = new ArrayList<>();

    @Expose
    @SerializedName("custom_fields")
    private ArrayList<CustomFields> customFields;

    @Expose
    @SerializedName("preset_activity")
    @Deprecated
    private String presetActivity;

    @Expose
    @SerializedName("target_screen_id")
    private String targetScreenId;

    /**
     * Gson uses this no-arg constructor, so the declared field defaults hold for any key missing
     * from the JSON.
     */
    public PresetScreen() {

    }

    /**
     * presetActivity is used only when activity is null, so an empty-string activity still wins.
     */
    public String getActivity() {
        if (activity != null) {
            return activity;
        } else {
            return presetActivity;
        }
    }


    @Override
    public Boolean isComplete() {
        return this.isComplete;
    }

    @Override
    public void setComplete(Boolean complete) {
        this.isComplete = complete;
    }

    @Override
    public Boolean isUpdated() {
        return this.hasUpdated;
    }

    @Override
    public void setUpdated(Boolean complete) {
        this.hasUpdated = complete;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }


    /**
     * Starts a fresh map on each call. A null list gives an empty map, and with duplicate names
     * the later button in the list wins.
     */
    private void buildButtonMap() {
        workflowButtonMap = new HashMap<String, WorkflowButton>();
        if (workflowButtonsList != null) {
            for (WorkflowButton workflowButton : workflowButtonsList) {
                workflowButtonMap.put(workflowButton.getName(), workflowButton);
            }
        }
    }

    public String getID() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    @Deprecated
    public String getPresetActivity() {
        return presetActivity;
    }

    @Override
    public ScreenTypeEnum getScreenTypeEnum() {
        return ScreenTypeEnum.Preset;
    }

    @Override
    public Integer getOrderID() {
        return this.orderID;
    }

    public Map<String, WorkflowButton> getButtons() {
        // Because the map is rebuilt here, changes to the returned map itself are lost on the next
        // call. Changes to the button objects persist, since the map shares them with the list.
        buildButtonMap();
        return workflowButtonMap;
    }

    @Override
    public boolean hasOrderPosition() {
        return this.orderID != null;
    }
    
    @Override
    public int hashCode() {
    	// Throws NullPointerException when the id is null.
    	return getID().hashCode();
    }
    
    @Override
    public boolean equals(Object object) {
    	if (this == object) {
    		return true;
    	}
    	
    	// Only another PresetScreen can be equal; a QuestionScreen with the same id is not.
    	if (object instanceof PresetScreen) {
    		Screen screen = (Screen) object;
    		return this.getID().equals(screen.getID());
    	}
    	
    	return false;
    }
    
    @Override
    public int compareTo(Screen o) {
    	
    	// A missing order id counts as 99999, and the result is this minus other, which gives
    	// ascending order. For example, this=2 and other=null gives 2 - 99999 = -99997, so this
    	// sorts first. Ids far enough apart to exceed the int range when subtracted would wrap
    	// around.
    	int screen1OrderId = o.getOrderID() != null ? o.getOrderID() : 99999;
    	int screen2OrderId = this.getOrderID() != null ? this.getOrderID() : 99999;
    	return screen2OrderId - screen1OrderId;
    }

	@Override
	public String getActivityLog() {
		return activityLog;
	}

	@Override
	public boolean getActivityRequiredOnce() {
		return logRequiredOnce;
	}

	@Override
	public HashMap<String, Object> getAttributes() {
		return attributes;
	}

	@Override
	public void setAttributes(HashMap<String, Object> attributes) {
		// Stores the given reference. A null map makes the attribute readers return null or their
		// default.
		this.attributes = attributes;
		
	}

	@Override
	public String getAttribute(String key) {
		if (attributes != null && attributes.containsKey(key)) {
			// The value comes back through toString. Gson reads untyped JSON numbers as Double, so
			// 3 comes back as "3.0". A key that is present but mapped to null throws
			// NullPointerException.
			return attributes.get(key).toString();
		}
		
		return null;
	}

	@Override
	public ArrayList<CustomFields> getCustomFields() {
		return customFields;
	}

	@Override
	public ArrayList<Task> getTasks() {
		return tasks;
	}

	@Override
	public ArrayList<JsonObject> getActions() {
		return actions;
	}

	@Override
	public void setActions(ArrayList<JsonObject> actionsList) {
		this.actions = actionsList;
	}

	@Override
	public Boolean getScreenAttributeBoolean(String key, Boolean defaultValue) {
		if (attributes != null && attributes.containsKey(key)) {
			// Only the exact text "true" counts as true, so "TRUE" or "1" give false. The default
			// applies only when the key is absent, and a null value throws.
			return attributes.get(key).toString().equals("true");
		}
		return defaultValue;
	}

	@Override
	public ArrayList<Object> getScreenAttributeArrayList(String key) {
		// Returns the value only when it is an ArrayList, the type Gson uses for untyped JSON
		// arrays; otherwise it returns null. The cast to ArrayList<Object> is unchecked.
		if (attributes != null && attributes.containsKey(key) && attributes.get(key) instanceof ArrayList<?>) {
			return (ArrayList<Object>) attributes.get(key);
		}
		return null;
	}

	@Override
	public boolean hasAttribute(String attributeName) {
		return attributes != null && attributes.containsKey(attributeName);
	}


}

/*
 * A screen made of questions, created through its constructor or by Gson; ScreenAdapter picks it
 * for JSON that has no activity fields. Like PresetScreen, it carries attributes, tasks, actions
 * and custom fields, and it adds a question list and a sub-workflow key. It has no buttons,
 * reports no order position and returns no attribute lists. Finding a question by id uses a map
 * that buildQuestionMap must fill first. Equality and hashing use the id alone.
 */
package com.qualaza.mmw.models.workflow.screen.types;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.qualaza.mmw.models.workflow.questions.Question;
import com.qualaza.mmw.models.workflow.screen.Screen;
import com.qualaza.mmw.models.workflow.screen.WorkflowButton;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.CustomFields;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.Attribute;

public class QuestionScreen implements Screen {

    private static final long serialVersionUID = -669602697844040235L;


    @Expose
    private String id;

    @Expose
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

    /**
     * The class has no no-arg constructor, so Gson creates instances without running the field
     * initializers. Any list or map missing from the JSON is therefore null, not empty.
     */
    @Expose
    private List<Question<?>> questions = new ArrayList<Question<?>>();

    /**
     * Simple XML reads this from the XML attribute sub_workflow_key. Because required is not set,
     * it defaults to required.
     */
    @Attribute(name = "sub_workflow_key")
    @Expose
    private String subWorkflowKey;

    /**
     * Not serialized. It stays null until buildQuestionMap runs, so getQuestion throws
     * NullPointerException before that.
     */
    private Map<String, Question<?>> questionMap;
    
    @Expose
    @SerializedName("tasks")
    private ArrayList<Task> tasks = new ArrayList<>();
    
    @Expose
    private boolean isComplete = false;
    
    @Expose
    private boolean hasUpdated = false;
    
    @Expose
    private HashMap<String, Object> attributes = new HashMap<String, Object>();
    
    @Expose
    @SerializedName("actions")
    private ArrayList<JsonObject> actions = new ArrayList<JsonObject>();
    
    @Expose
    @SerializedName("custom_fields")
    private ArrayList<CustomFields> customFields;
    
    /**
     * Stores the list as passed in; a null list makes buildQuestionMap and toString throw
     * NullPointerException.
     */
    public QuestionScreen(String id, String name, List<Question<?>> questions, Integer orderID, String subWorkflowKey) {
        this.id = id;
        this.name = name;
        this.questions = questions;
        this.orderID = orderID;
        this.subWorkflowKey = subWorkflowKey;
    }
    
    public String getActivity() {
    	return activity;
    }

	@Override
	public Boolean isComplete() {
		return isComplete;
	}
	
	@Override
	public Boolean isUpdated() {
		return hasUpdated;
	}
	
	@Override
	public void setUpdated(Boolean complete) {
		this.hasUpdated = complete;
	}

	@Override
	public void setComplete(Boolean complete) {
		// Unboxes the argument, so null throws NullPointerException.
		isComplete = complete;
	}
    
    public String getSubWorkflowKey() {
        return subWorkflowKey;
    }

    public void setSubWorkflowKey(String subWorkflowKey) {
        this.subWorkflowKey = subWorkflowKey;
    }

    /**
     * Keys each question by its id, and a later duplicate id replaces an earlier one. The map is a
     * snapshot, so it must be rebuilt after the questions list changes.
     */
    public void buildQuestionMap() {
        questionMap = new HashMap<String, Question<?>>();

        for (Question<?> question : questions) {
            questionMap.put(question.getID(), question);
        }
    }
    
    @Override
    public void setAttributes(HashMap<String, Object> attributes) {
    	this.attributes = attributes;
    }

    public String getID() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public List<Question<?>> getQuestions() {
        return this.questions;
    }

    public Question<?> getQuestion(String questionId) {
        // Returns null for an unknown id.
        return questionMap.get(questionId);
    }

    public Integer getOrderID() {
        return this.orderID;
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
    public String toString() {
        // Prints a header line, then each question's toString on its own line.
        StringBuilder stringBuilder = new StringBuilder("Question Screen ").append(getID());

        for (Question<?> question : getQuestions()) {
            stringBuilder.append("\n").append(question.toString());
        }

        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
    	return getID().hashCode();
    }
    
    @Override
    public boolean equals(Object object) {
    	if (this == object) {
    		return true;
    	}
    	
    	// Only another QuestionScreen can be equal; a PresetScreen with the same id is not.
    	if (object instanceof QuestionScreen) {
    		Screen screen = (Screen) object;
    		return this.getID().equals(screen.getID());
    	}
    	
    	return false;
    }

	@Override
	public ScreenTypeEnum getScreenTypeEnum() {
		return ScreenTypeEnum.Question;
	}

	@Override
	public int compareTo(Screen o) {
		// A null order id counts as 99999, and the result is this minus other, which gives
		// ascending order. For example, this=5 and other=3 gives 2, so other sorts first.
		int screen1OrderId = o.getOrderID() != null ? o.getOrderID() : 99999;
    	int screen2OrderId = this.getOrderID() != null ? this.getOrderID() : 99999;
    	return screen2OrderId - screen1OrderId;
	}

	@Override
	public HashMap<String, Object> getAttributes() {
		return attributes;
	}

	/**
	 * As in PresetScreen, a missing key returns null. Null attributes throws
	 * NullPointerException.
	 */
	@Override
	public String getAttribute(String key) {
		Object value = attributes.get(key);
		return value != null ? value.toString() : null;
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
			// Only the exact text "true" counts as true. The default is used only when the key is
			// absent, and a null value throws.
			return attributes.get(key).toString().equals("true");
		}
		return defaultValue;
	}
	
	@Override
	public boolean hasAttribute(String attributeName) {
		return attributes != null && attributes.containsKey(attributeName);
	}

	@Override
	public boolean hasOrderPosition() {
		// Always false, even when orderID is set; compareTo still uses orderID.
		return false;
	}

	@Override
	public Map<String, WorkflowButton> getButtons() {
		// Question screens have no buttons; callers get null, not an empty map.
		return null;
	}

	@Override
	public ArrayList<Object> getScreenAttributeArrayList(String key) {
		// Always null, whatever the attributes hold.
		return null;
	}



}

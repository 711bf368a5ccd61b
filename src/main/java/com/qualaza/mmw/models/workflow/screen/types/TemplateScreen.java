/*
 * Models a Template-type workflow screen. It joins a Template of questions and answer sets with
 * id, name, order, attributes, actions, tasks, custom fields and activity-log settings, all marked
 * for Gson with @Expose. equals and hashCode use only the id, while compareTo sorts by order ID.
 * Answers are replaced as a whole through the Template this screen holds, so every holder of that
 * Template sees the change.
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

public class TemplateScreen implements Screen, Comparable<Screen>{
	private static final long serialVersionUID = -7191134844375143760L;
	
	@Expose private String id;
	@Expose private String name;
	@Expose private Template template;
	@Expose private HashMap<String, Object> attributes = new HashMap<String, Object>();

	@Expose @SerializedName("actions") private ArrayList<JsonObject> actions = new ArrayList<>();

	@Expose @SerializedName("activity") private String activity;
	@Expose @SerializedName("log") private String activityLog;
	@Expose @SerializedName("log_required_once") private boolean logRequiredOnce;
	@Expose @SerializedName("order_id") private Integer orderID;
	/**
	 * No default value, so customFields stays null unless it is filled from outside the
	 * constructor.
	 */
	@Expose @SerializedName("custom_fields") private ArrayList<CustomFields> customFields;
	
	@Expose @SerializedName("tasks") private ArrayList<Task> tasks = new ArrayList<>();
	
	@Expose private boolean isComplete = false;

	@Expose private boolean hasUpdated = false;
	
	/**
	 * Only id, name, template and order are set here; the other fields keep their declared
	 * defaults.
	 */
	public TemplateScreen(String id, String name, Template template, Integer orderID){
		this.id = id;
		this.name = name;
		this.template = template;
		this.orderID = orderID;
	}
	
	public void setAttributes(HashMap<String, Object> attrs){
		attributes = attrs;
	}
	
	public String getActivity(){
		return activity;
	}
	
	public Boolean isComplete(){
		return isComplete;
	}
	
	public void setComplete(Boolean b){
		isComplete = b;
	}

	public Boolean isUpdated(){
		return hasUpdated;
	}

	public void setUpdated(Boolean b){
		hasUpdated = b;
	}
	
	public String getID(){
		return id;
	}
	
	public String getName(){
		return name;
	}

	/**
	 * Returns the same Template object as getTemplate, not only its question list.
	 */
	public Template getQuestions() {return template;}

	public ScreenTypeEnum getScreenTypeEnum(){
		return ScreenTypeEnum.Template;
	}

	public Integer getOrderID() {
		return orderID;
	}

	public Template getTemplate(){return template;}

	/**
	 * Replaces the whole answer list inside the shared Template rather than merging into it.
	 */
	public void updateTemplateAnswers(List<List<Question<?>>> answers){
		template.setAnswers(answers);
	}
	
	@Override
	public int hashCode() {
        // Matches equals, which also compares only ids, so equal screens hash alike; a null id
        // makes this throw NullPointerException.
        return getID().hashCode();
    }

    @Override
    public boolean equals(Object aThat) {
        if (this == aThat) return true;
        // Only another TemplateScreen can be equal, even though the comparison below goes through
        // the Screen interface.
        if (!(aThat instanceof TemplateScreen)) return false;
        Screen that = (Screen) aThat;	        
        return this.getID().equals(that.getID());
    }
	
	@Override
	public int compareTo(Screen compareScreen) {		
		// A missing order ID counts as 99999, so unordered screens sort after numbered ones. For
		// example, order 3 against null gives 3 - 99999 = -99996, and this screen comes first.
		int thisid = getOrderID() != null ? getOrderID() : 99999;
		int thatid = compareScreen.getOrderID() != null ? compareScreen.getOrderID() : 99999;
	    return (thisid - thatid);		
	}

	@Override
	public String getActivityLog() {
		return activityLog;
	}
	
	@Override
	public boolean getActivityRequiredOnce(){
		return logRequiredOnce;
	}

	@Override
	public HashMap<String, Object> getAttributes() {
		return attributes;
	}

	/**
	 * Returns the attribute value for the given key as a string
	 */
	public String getAttribute(String key){
		// A missing key returns null, as in PresetScreen.
		Object value = attributes.get(key);
		return value != null ? value.toString() : null;
	}

	@Override
	public ArrayList<CustomFields> getCustomFields() {
		return customFields;
	}

	public ArrayList<Task> getTasks(){
		return tasks;
	}
	
	@Override
	public ArrayList<JsonObject> getActions() {
		return actions;
	}
	
	@Override
	public void setActions(ArrayList<JsonObject> actions) {
		this.actions = actions;
	}
	
	@Override
	public Boolean getScreenAttributeBoolean(String key, Boolean defaultVal) {
		// The value's text must be exactly "true": a stored Boolean.TRUE or the string "true"
		// gives true, while "TRUE" or "yes" gives false. A null map or a missing key returns
		// defaultVal.
		if (attributes != null && attributes.containsKey(key))
			return attributes.get(key).toString().equals("true");
		else
			return defaultVal;
	}
	
	@Override
	public boolean hasAttribute(String key) {
		return attributes != null && attributes.containsKey(key);
	}
	
	@Override
	public Map<String, WorkflowButton> getButtons() {
		return null;
	}
	
	@Override
	public ArrayList<Object> getScreenAttributeArrayList(String key) {
		return null;
	}

	@Override
	public boolean hasOrderPosition() {
		return false;
	}
}

package com.qualaza.mmw.models.workflow.workflowTypes.workflows.types;

import android.content.Context;
import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.qualaza.mmw.data.exception.CannotFindScreenException;
import com.qualaza.mmw.data.exception.ScreenHasNoOrderException;
import com.qualaza.mmw.models.attachments.Attachment;
import com.qualaza.mmw.models.attachments.CustomerAttachment;
import com.qualaza.mmw.models.attachments.JobAttachment;
import com.qualaza.mmw.models.workflow.ActivityLog;
import com.qualaza.mmw.models.workflow.GoogleMap;
import com.qualaza.mmw.models.workflow.SubWorkflowNav;
import com.qualaza.mmw.models.workflow.damageSheet.DamagePoints;
import com.qualaza.mmw.models.workflow.damageSheet.DamageSheet;
import com.qualaza.mmw.models.workflow.items.ProjectItem;
import com.qualaza.mmw.models.workflow.questions.scoringList.ScoringBand;
import com.qualaza.mmw.models.workflow.screen.ChecklistOptions;
import com.qualaza.mmw.models.workflow.screen.Screen;
import com.qualaza.mmw.models.workflow.screen.SubworkflowOptions;
import com.qualaza.mmw.models.workflow.screen.types.QuestionScreen;
import com.qualaza.mmw.models.workflow.screen.types.RequiredScreen;
import com.qualaza.mmw.models.workflow.screen.types.ScreenTypeEnum;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.data.Form;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.data.Job;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Asset;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Checklist;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.CustomFields;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.DynamicList;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.FormExport;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Item;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.JobCustomFields;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.JobExport;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.JobRebook;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Part;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.PostJobCheck;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.PreJobCheck;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Projects;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.SMSMessage;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.SecondaryAddress;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.SecondaryUser;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Signature;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.SignatureManager;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.TaskManager;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.attachments.EditingAttachment;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.gassafe.GasSafeInspection;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.EditedPhoto;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.FailWorkflow;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Video;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.simpleframework.xml.Attribute;

/**
 * Workflow template holding the ordered screens and navigation state. Job-related members of
 * WorkflowType return null, false or 0, or do nothing, here.
 */
public class Workflow implements WorkflowType {

	private static final long serialVersionUID = 5427884905279132427L;
	private static String TAG = "Workflow";

	@Expose
	@SerializedName("name")
	private String name;
	@Expose
	protected List<Screen> screens = new ArrayList<Screen>();
	@Expose
	private HashMap<String, Object> attributes = new HashMap<String, Object>();
	@Expose
	@SerializedName("workflow_type")
	private String workflowType = "";
	@Expose
	@SerializedName("workflow_name")
	private String workflowName;
	@Expose
	@SerializedName("template_ order")
	private int workflowScreenOrder;
	@Expose
	@SerializedName("current_screen")
	private String currentScreenId;
	@Expose
	@SerializedName("furthest_screen_order_id")
	private int furthestScreenOrderId;
	@Expose
	@SerializedName("last_ordered_screen")
	private String lastOrderedScreenId;
	@Expose
	private boolean durationTimerStarted = false;
	@Expose
	@SerializedName("workflow_version")
	@Attribute(name = "workflow_version", required = false)
	private int workflowVersion;
	@Expose
	private boolean shownMinVersion = false;
	/**
	 * Per-screen highest order ID reached, maintained by setFurthestScreen(String, int).
	 */
	@Expose
	@SerializedName("furthest_screen_order_map")
	private HashMap<String, Integer> furthestScreenOrderMapping = new HashMap<String, Integer>();
	@Expose
	@SerializedName("current_workflow")
	private String currentWorkflow;
	@Expose
	@SerializedName("target_screen")
	private String targetScreenId;
	@Expose
	@SerializedName("target_workflow")
	private String targetWorkflow;
	@Expose
	@SerializedName("templateId")
	private int workflowTemplateId;
	@Expose
	private String version;
	/**
	 * Not exposed for serialization. getNextScreen recomputes it each time it runs for an ordered
	 * screen.
	 */
	private Integer lastScreenInWorkflowPosition;
	/**
	 * Not exposed for serialization. It is rebuilt from screens by build.
	 */
	private Map<String, Screen> screenIDMap = new HashMap<String, Screen>();

	public String getWorkflowType() {
		return workflowType;
	}

	public void setWorkflowType(String workflowType) {
		this.workflowType = workflowType;
	}

	public void setScreens(List<Screen> screens) {
		this.screens = screens;
	}

	/**
	 * The position comes from the key iteration order of screenIDMap, not from the sorted screens
	 * list. Returns -1 when the screen's ID is not in the map.
	 */
	public int getWorkflowScreenOrder(Screen screen) {
		List<String> screens = new ArrayList<String>(screenIDMap.keySet());
		return screens.indexOf(screen.getID());
	}

	public void setWorkflowScreenOrder(int workflowScreenOrder) {
		this.workflowScreenOrder = workflowScreenOrder;
	}

	public void setWorkflowName(String workflowName) {
		this.workflowName = workflowName;

	}

	/**
	 * name is preferred. workflowName is used only when name is null.
	 */
	public String getWorkflowName() {
		if (name != null) {
			return this.name;
		} else {
			return this.workflowName;
		}
	}

	public boolean isShownMinVersion() {
		return this.shownMinVersion;
	}

	public void setShownMinVersion(boolean shownVersion) {
		this.shownMinVersion = shownVersion;
	}

	public String getCurrentScreenId() {
		return currentScreenId;

	}

	/**
	 * With no current screen ID set, falls back to the first screen in the list. This throws on an
	 * empty list.
	 */
	public Screen getCurrentScreen() {

		Screen currentScreen = null;
		if (this.currentScreenId == null) {
			currentScreen = getScreen(getFirstScreen());
		} else {
			currentScreen = getScreen(this.currentScreenId);
		}
		return currentScreen;
	}

	@Override
	public void setCurrentScreen(Screen screen) {
		this.screenIDMap.put(this.currentScreenId, screen);

	}

	/**
	 * lastOrderedScreenId follows only screens that have an order position. Moving to an unordered
	 * screen keeps the previous value.
	 */
	public void setCurrentScreenId(String currentScreenId) {
		this.currentScreenId = currentScreenId;
		if (this.getCurrentScreen() != null && this.getCurrentScreen().hasOrderPosition()) {
			this.lastOrderedScreenId = currentScreenId;
		}
	}

	/**
	 * Keeps the highest order ID reached for each screen ID. For example, with 5 stored, a call
	 * with 3 keeps 5 and a call with 7 stores 7.
	 */
	public void setFurthestScreen(String screenID, int orderID) {
		if (this.furthestScreenOrderMapping.containsKey(screenID)) {
			int currentFurthestOrderID = this.furthestScreenOrderMapping.get(screenID).intValue();
			if (orderID > currentFurthestOrderID) {
				this.furthestScreenOrderMapping.put(screenID, orderID);
			} else {
				orderID = currentFurthestOrderID;
				this.furthestScreenOrderMapping.put(screenID, orderID);
			}
		} else {
			this.furthestScreenOrderMapping.put(screenID, orderID);
		}
	}

	/**
	 * Only ever increases. A lower or equal value is ignored.
	 */
	public void setFurthestScreen(int furthestScreenOrderId) {

		if (furthestScreenOrderId > this.furthestScreenOrderId) {
			this.furthestScreenOrderId = furthestScreenOrderId;

		}

	}

	public int getFurthestScreenOrderId() {
		return this.furthestScreenOrderId;
	}

	/**
	 * Returns 0 for a screen ID that has never been recorded.
	 */
	public int getFurthestScreenOrderId(String screenID) {
		if (this.furthestScreenOrderMapping.containsKey(screenID)) {
			return this.furthestScreenOrderMapping.get(screenID);
		} else {
			return 0;
		}
	}

	/**
	 * Returns the first screen whose order ID equals the furthest order ID, or null if none
	 * matches.
	 */
	public Screen getFurthestScreen() {
		for (Screen screen : this.screens) {
			if (Objects.equals(screen.getOrderID(), this.furthestScreenOrderId)) {
				return screen;
			}
		}

		return null;
	}

	/**
	 * Compares boxed Integers with Objects.equals. An unrecorded screen ID gives null, which
	 * matches the first screen whose order ID is also null.
	 */
	public Screen getFurthestScreen(String screenID) {
		for (Screen screen : this.screens) {
			if (Objects.equals(screen.getOrderID(), this.furthestScreenOrderMapping.get(screenID))) {
				return screen;
			}
		}
		return null;
	}

	public String getLastOrderedScreenId() {
		return lastOrderedScreenId;
	}

	public void setLastOrderedScreenId(String lastOrderedScreenId) {
		this.lastOrderedScreenId = lastOrderedScreenId;
	}

	/**
	 * Must run before getScreen, getCurrentScreen or screenExistsInWorkflow. Those read only
	 * screenIDMap, which is not exposed for serialization and is filled only here.
	 */
	public void build(Context context) {
		for (Screen currentScreen : screens) {

			if (currentScreen != null) {
				// Question screens build their question map here, once per build, before the
				// screen becomes reachable by ID.
				if (currentScreen.getScreenTypeEnum().equals(ScreenTypeEnum.Question)) {
					QuestionScreen q = (QuestionScreen) currentScreen;
					q.buildQuestionMap();

				}
			}

			// A duplicate screen ID replaces the earlier map entry. The list still keeps both
			// screens.
			screenIDMap.put(currentScreen.getID(), currentScreen);
		}
		// Sorting comes after the map is filled, so map entries are unaffected. From here on the
		// list follows Screen's natural ordering, which first, last and index lookups rely on.
		Collections.sort(this.screens);

	}

	/**
	 * Matches by reference, not by ID. A screen not in the list yields the list size.
	 */
	@Override
	public int getScreenListPosition(Screen screen) {
		int count = 0;
		for (Screen currentScreen : this.screens) {
			if (currentScreen == screen) {
				return count;
			}
			count++;
		}

		return count;
	}

	/**
	 * Unknown or null IDs resolve to index 0, so the first screen in the list is returned instead
	 * of failing.
	 */
	public Screen getCurrentScreen(String currentId) {
		return this.screens.get(getIndexOfCurrentScreen(currentId));
	}

	/**
	 * Returns the ordered screen with the smallest order ID above the current one. If none exists,
	 * returns null only when the current screen holds the highest order seen. Otherwise it throws
	 * CannotFindScreenException. An unordered screen sends the user back to the last ordered
	 * screen.
	 */
	public Screen getNextScreen(Screen currentScreen) throws CannotFindScreenException, ScreenHasNoOrderException {
		String screenID = currentScreen.getID();
		if (currentScreen.getOrderID() != null) {
			int currentScreenOrderPosition = currentScreen.getOrderID();
			Screen nextScreen = null;
			// Every ordered screen is visited, even after a candidate is found, so that
			// lastScreenInWorkflowPosition ends up holding the highest order ID in the list.
			for (Screen screen : this.screens) {
				// Store the furthest right
				if (screen.getOrderID() != null) {

					if (this.lastScreenInWorkflowPosition == null
							|| this.lastScreenInWorkflowPosition < screen.getOrderID()) {
						this.lastScreenInWorkflowPosition = screen.getOrderID();
					}
					if (screen.getOrderID() > currentScreen.getOrderID()) {
						// Keeps the closest successor. For example, with current order 2 and
						// screens ordered 5, 3 and 4, the result is 3.
						if (nextScreen == null || nextScreen.getOrderID() > screen.getOrderID()) {
							nextScreen = screen;
						}
					}
				}
			}
			// A candidate with the same order ID as the current screen does not count as a next
			// screen.
			if (nextScreen != null && !(currentScreen.getOrderID().equals(nextScreen.getOrderID()))) {
				return nextScreen;
			} else {
				// Both sides unbox to int. Reaching here with the current order equal to the
				// highest order means the end of the workflow.
				if (this.lastScreenInWorkflowPosition != currentScreenOrderPosition) {
					throw new CannotFindScreenException();
				} else {
					return null;
				}
			}
		} else {
			// lastOrderedScreenId is set by setCurrentScreenId only for screens that have an order
			// position. This lets an unordered detour return to where it came from.
			if (lastOrderedScreenId != null) {
				Log.d(TAG, "Have last ordered ID so going back to that!");
				return this.getScreen(lastOrderedScreenId);

			} else {
				throw new ScreenHasNoOrderException();
			}
		}
	}

	/**
	 * Mirror of getNextScreen. Returns the ordered screen with the largest order ID below the
	 * current one. Throws CannotFindScreenException when there is none. Returns null for a screen
	 * without an order ID.
	 */
	public Screen getPreviousScreen(Screen currentScreen) throws CannotFindScreenException {
		if (currentScreen == null || currentScreen.getOrderID() != null) {
			Screen previousScreen = null;
			for (Screen screen : this.screens) {
				// Store the furthest right
				if (screen.getOrderID() != null && currentScreen.getOrderID() != null) {
					if (screen.getOrderID() < currentScreen.getOrderID()) {
						// Keeps the closest predecessor. For example, with current order 5 and
						// screens ordered 1, 4 and 2, the result is 4.
						if (previousScreen == null || previousScreen.getOrderID() < screen.getOrderID()) {
							previousScreen = screen;
						}
					}
				}
			}
			if (previousScreen == null || currentScreen.getOrderID().equals(previousScreen.getOrderID())) {
				throw new CannotFindScreenException();
			} else {
				return previousScreen;
			}
		} else {
			return null;

		}
	}

	/**
	 * Returns 0 both for a null ID and for an ID not in the list. The result cannot tell these
	 * apart from the first screen.
	 */
	private int getIndexOfCurrentScreen(String screenID) {
		int currentIndex = 0;
		if (screenID == null) {
			return currentIndex;
		}
		for (Screen currentScreen : screens) {
			if (currentScreen.getID().equals(screenID)) {
				return screens.indexOf(currentScreen);
			}
		}
		return currentIndex;
	}

	public List<Screen> getScreens() {
		return this.screens;
	}

	public Screen getScreen(String id) {
		return this.screenIDMap.get(id);
	}

	public Boolean screenExistsInWorkflow(String id) {
		return this.screenIDMap.containsKey(id);
	}

	/**
	 * Removes only from the list. If the ID appears more than once, the last match is removed. The
	 * map entry stays until removeScreenFromScreenIDMap is called.
	 */
	private void removeScreenForScreenID(String screenID) {
		Screen screenToRemove = null;
		for (Screen currentScreen : this.screens) {
			if (currentScreen.getID().equals(screenID)) {
				screenToRemove = currentScreen;
			}

		}
		// When no screen matches, screenToRemove is null and the list is left unchanged.
		screens.remove(screenToRemove);

	}

	private void removeScreenFromScreenIDMap(String screenID) {
		this.screenIDMap.remove(screenID);
	}

	/*
	 * Returns the value of the named workflow attribute as a string, or null
	 * if the attribute is not set.
	 */
	public String getWorkflowAttribute(String attributeName) {

		if (this.attributes.containsKey(attributeName)) {
			return this.attributes.get(attributeName).toString();
		}
		return null;
	}

	/**
	 * Checks for the key only. A key mapped to null still counts as present.
	 */
	public Boolean hasWorkflowAttribute(String attributeName) {
		if (this.attributes.containsKey(attributeName)) {
			return true;
		}
		return false;
	}

	/**
	 * Returns null when the key is absent or the stored value is not an ArrayList.
	 */
	public ArrayList<Object> getWorkflowAttributeArrayList(String attributeName) {
		if (this.attributes != null) {
			if (this.attributes.containsKey(attributeName)) {
				if (this.attributes.get(attributeName) instanceof ArrayList) {
					return (ArrayList<Object>) this.attributes.get(attributeName);
				}
			}
		}
		return null;
	}

	/**
	 * Only a value whose string form is exactly "true" gives true. Any other stored value,
	 * including "TRUE", gives false. defaultValue applies only when the key is absent.
	 */
	public Boolean getWorkflowAttributeBoolean(String attributeName, Boolean defaultValue) {
		if (this.attributes.containsKey(attributeName)) {
			return this.attributes.get(attributeName).toString().equals("true") ? true : false;
		}
		return defaultValue;
	}

	@Override
	public String toString() {
		// Each screen is followed by a newline and the text "GoToList = ". From the second screen
		// on, an extra newline separates entries.
		StringBuilder result = new StringBuilder();
		int count = 0;
		for (Screen currentScreen : this.getScreens()) {
			if (count > 0) {
				result.append("\n");
			} else {
				count++;
			}
			result.append(currentScreen.toString());
			result.append("\n");
			result.append("GoToList = ");
		}
		return result.toString();
	}

	/**
	 * Relies on the list having been sorted by build. Throws on an empty list.
	 */
	public Boolean lastScreenInWorkflow(String currentScreenID) {
		if (Objects.equals(this.screens.get(this.screens.size() - 1).getID(), currentScreenID)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Throws on an empty list. A null ID gives false.
	 */
	public Boolean firstScreenInWorkflow(String currentScreenID) {
		if (this.screens.get(0).getID().equals(currentScreenID)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Throws on an empty list.
	 */
	public String getFirstScreen() {
		return this.screens.get(0).getID();
	}

	@Override
	public String getCurrentWorkflow() {
		return currentWorkflow;
	}

	@Override
	public void setCurrentWorkflow(String workflowID) {
		this.currentWorkflow = workflowID;
	}

	@Override
	public int getWorkflowTemplateId() {
		return workflowTemplateId;
	}

	@Override
	public void setWorkflowTemplateId(int templateId) {
		this.workflowTemplateId = templateId;
	}

	@Override
	public int getWorkflowVersion() {
		return workflowVersion;
	}

	@Override
	public void setWorkflowVersion(int workflowVersion) {
		this.workflowVersion = workflowVersion;
	}

	@Override
	public boolean isFirstScreen() {
		return firstScreenInWorkflow(currentScreenId);
	}

	@Override
	public String getTargetScreenId() {
		return targetScreenId;
	}

	@Override
	public void setTargetScreenId(String targetScreenId) {
		this.targetScreenId = targetScreenId;
	}

	@Override
	public String getTargetWorkflow() {
		return targetWorkflow;
	}

	@Override
	public void setTargetWorkflow(String targetWorkflow) {
		this.targetWorkflow = targetWorkflow;
	}

	@Override
	public int compareTo(WorkflowType another) {
		// TODO Auto-generated method stub
		return 0;
	}

	@Override
	public Photo getPhoto(Photo photo) {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public Video getVideo(Video video) {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public Boolean hasEditedPhoto(String photoUrl) {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public String getId() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public String getUuid() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public Job getJob() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public boolean getTimerStatusPass() {
		// TODO Auto-generated method stub
		return false;
	}

	@Override
	public long getTimeLeft() {
		// TODO Auto-generated method stub
		return 0;
	}

	@Override
	public String getLat() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public String getLng() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public String getExtractedLat() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public String getExtractedLng() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public boolean isFuture() {
		// TODO Auto-generated method stub
		return false;
	}

	@Override
	public boolean isOnHold() {
		// TODO Auto-generated method stub
		return false;
	}

	@Override
	public void setComplete(Boolean complete) {
		// TODO Auto-generated method stub

	}

	@Override
	public void saveChecklist(Checklist checklist) {
		// TODO Auto-generated method stub

	}

	@Override
	public void saveDynamicList(DynamicList dynamicList) {
		// TODO Auto-generated method stub

	}

	@Override
	public List<ChecklistOptions> getChecklistOptions() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public Checklist getChecklistBySubNav(String subNavId) {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public DynamicList getDynamicListBySubNav(String subNavId) {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public List<Photo> getPhotoListChecklist(Checklist checklist) {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public List<Video> getVideoListChecklist(Checklist checklist) {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public void updateItem(Item item) {
		// TODO Auto-generated method stub

	}

	@Override
	public void deleteItem(Item item) {
		// TODO Auto-generated method stub

	}

	@Override
	public void updateAsset(Asset asset) {
		// TODO Auto-generated method stub

	}

	@Override
	public void deletePhotos(String jobId) {
		// TODO Auto-generated method stub

	}

	@Override
	public void addItem(Item item) {
		// TODO Auto-generated method stub

	}

	@Override
	public SubWorkflowNav getCompletedSubWorkflowNav(String screenId, String checklistId) {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public void addSubWorkflowCompletion(SubWorkflowNav swfCompletion) {
		// TODO Auto-generated method stub

	}

	@Override
	public ArrayList<SubWorkflowNav> getSubWorkflowCompletion() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public void setNotes(String notes) {
		// TODO Auto-generated method stub

	}

	@Override
	public String getExternalId() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public String getCreatedAt() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public String getTimerStatus() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public String getCompletedAt() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public void setExternalId(String externalId) {
		// TODO Auto-generated method stub

	}

	@Override
	public void setId() {
		// TODO Auto-generated method stub

	}

	@Override
	public String objectType() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public String getSpecialInstructions() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public void deleteJobExports(String id) {
		// TODO Auto-generated method stub

	}

	@Override
	public void deletePostPhotos(String jobId) {
		// TODO Auto-generated method stub

	}

	@Override
	public void deletePrePhotos(String jobId) {
		// TODO Auto-generated method stub

	}

	@Override
	public void deleteSignatures(String id) {
		// TODO Auto-generated method stub

	}

	@Override
	public void deleteParts(String id) {
		// TODO Auto-generated method stub

	}

	@Override
	public void deleteAttachments(String jobId) {
		// TODO Auto-generated method stub

	}

	@Override
	public void deleteAssets(String jobId) {
		// TODO Auto-generated method stub

	}

	@Override
	public void deleteItems(String jobId) {
		// TODO Auto-generated method stub

	}

	@Override
	public void deleteChecklists(String jobId) {
		// TODO Auto-generated method stub

	}

	@Override
	public void addPhoto(Photo photo) {
		// TODO Auto-generated method stub

	}

	@Override
	public String getStatus() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public void addVideo(Video video) {
		// TODO Auto-generated method stub

	}

	@Override
	public Video addFaultVideo(String videoUri, String screenId, String checklistId, String orientation) {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public Video addFailureVideo(String videoUri, String orientation, String thumbnail) {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public Photo addFailurePhoto(String photoUri, String description, String orientation) {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public Photo addFaultPhoto(String photoUri, String screenId, String checklistId, String orientation) {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public ArrayList<Photo> getPreJobPhotos() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public String addVideo(String fileName, String screenId, String optionId, String filePath, String currentUuid,
			String jobId) {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public String addPhoto(String fileName, String screenId, String optionId, String filePath, String currentUuid,
			String jobId) {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public String addPhoto(String fileName, String screenId, String optionId, String filePath, String currentUuid) {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public String addPhoto(String fileName, String screenId, String optionId, String description) {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public boolean hasPhotos() {
		// TODO Auto-generated method stub
		return false;
	}

	@Override
	public boolean hasVideos() {
		// TODO Auto-generated method stub
		return false;
	}

	@Override
	public int getPhotoCount(Checklist checklist) {
		// TODO Auto-generated method stub
		return 0;
	}

	@Override
	public void setPrePhotos(ArrayList<Photo> photos) {
		// TODO Auto-generated method stub

	}

	@Override
	public void setPostPhotos(ArrayList<Photo> photos) {
		// TODO Auto-generated method stub

	}

	@Override
	public ArrayList<Photo> getPostJobPhotos() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public void setPhotos(ArrayList<Photo> photos) {
		// TODO Auto-generated method stub

	}

	@Override
	public ArrayList<Photo> getPhotos() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public void setVideos(ArrayList<Video> videos) {
		// TODO Auto-generated method stub

	}

	@Override
	public ArrayList<Video> getVideos() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public DynamicList getDynamicList(String dynamicListId) {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public Checklist getChecklist(String screenId) {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public void setAssets(ArrayList<Asset> assets) {
		// TODO Auto-generated method stub

	}

	@Override
	public ArrayList<Asset> getAssets() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public ArrayList<Item> getItems() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public ArrayList<Item> getItemsNoAssets() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public Asset findAsset(String fuelLiters) {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public ArrayList<Item> getItemAssets() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public Item getItem(String itemId) {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public void setChecklistOptions(List<ChecklistOptions> options) {
		// TODO Auto-generated method stub

	}


	@Override
	public void updateOnHoldStatus(String jobStatus) {
		// TODO Auto-generated method stub

	}

	@Override
	public void setJobExport(JobExport jobExport) {
		// TODO Auto-generated method stub

	}

	@Override
	public void setFuture(boolean validateBooking) {
		// TODO Auto-generated method stub

	}

	@Override
	public void updateEditedPhoto(EditedPhoto editedPhoto) {
		// TODO Auto-generated method stub

	}

	@Override
	public void setFailWorkflow(FailWorkflow failWorkflow) {
		// TODO Auto-generated method stub

	}

	@Override
	public String getPhoneNo1() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public String getContactName() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public String getAddress1() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public String getAddress2() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public String getAddress3() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public void setExportUrl(String exportUrl) {
		// TODO Auto-generated method stub

	}

	@Override
	public void setDurationTimerStarted(boolean timerStarted) {
		// TODO Auto-generated method stub

	}

	@Override
	public boolean isDurationTimerStarted() {
		// TODO Auto-generated method stub
		return false;
	}

	@Override
	public ArrayList<JobExport> getJobExports() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public String getCustomerId() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public boolean isProjectAttachments() {
		// TODO Auto-generated method stub
		return false;
	}

	@Override
	public String getCustomerCompanyName() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public Asset setAssetUuid(Asset asset) {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public ArrayList<Signature> getSignatures() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public ArrayList<Projects> getProjects() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public HashMap<String, Object> getValues() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public void setValues(HashMap<String, Object> newValues) {
		// TODO Auto-generated method stub

	}

	@Override
	public void addWorkflowValue(String key, Object value) {
		// TODO Auto-generated method stub

	}

	@Override
	public void setSignee(String signee) {
		// TODO Auto-generated method stub

	}

	@Override
	public void setSignatures(ArrayList<Signature> signatures) {
		// TODO Auto-generated method stub

	}

	@Override
	public Signature setSignatureUuid(Signature signature) {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public ArrayList<Part> getParts() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public void setParts(ArrayList<Part> parts) {
		// TODO Auto-generated method stub

	}

	@Override
	public String getPostCode() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public void removeSignature(Signature signature) {
		// TODO Auto-generated method stub

	}

	@Override
	public void updateProjectItem(ProjectItem projectItem) {
		// TODO Auto-generated method stub

	}

	@Override
	public void deleteEditedPhoto(String editedPhotoUuid) {
		// TODO Auto-generated method stub

	}

	@Override
	public FailWorkflow getFailJob() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public JobRebook getJobRebook() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public ArrayList<SecondaryAddress> getMultipleAddresses() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public ArrayList<JobCustomFields> getObjectCustomFields() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public Signature getSignatureByName(String signatureName) {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public DynamicList getDynamicListByName(String listName) {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public boolean containsDynamiclist(String dynamiclistName) {
		// TODO Auto-generated method stub
		return false;
	}

	@Override
	public String getObjectCustomFieldsListString(String question) {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public String getSignatureSatifaction() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public void setRepairCode(String code) {
		// TODO Auto-generated method stub

	}

	@Override
	public void setPhoneNo1(String phoneNo1) {
		// TODO Auto-generated method stub

	}

	@Override
	public boolean isCustomerAttachments() {
		// TODO Auto-generated method stub
		return false;
	}

	@Override
	public void setCustomerAttachments(boolean customerAttachments) {
		// TODO Auto-generated method stub

	}

	@Override
	public void setCustomerAttachmentsList(List<CustomerAttachment> customerAttachmentsList) {
		// TODO Auto-generated method stub

	}

	@Override
	public List<CustomerAttachment> getCustomerAttachmentsList() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public void setProjectAttachments(boolean projectAttachments) {
		// TODO Auto-generated method stub

	}

	@Override
	public void setProjectAttachments(List<JobAttachment> projectAttachments) {
		// TODO Auto-generated method stub

	}

	@Override
	public void setFailedWorkflow(Boolean failedWorkflow) {
		// TODO Auto-generated method stub

	}

	@Override
	public Boolean getFailedWorkflow() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public Boolean isComplete() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public void removeSubWorkfloWNav(SubWorkflowNav subWorkflow) {
		// TODO Auto-generated method stub

	}

	@Override
	public void setFailedCustomerNotPresent(boolean customerNotPresent) {
		// TODO Auto-generated method stub

	}

	@Override
	public GoogleMap getGoogleMap(String googleMapUuid) {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public void addSubWorkflow(String subNavId, SubWorkflowNav subWorkflowNav) {
		// TODO Auto-generated method stub

	}

	@Override
	public void setJobRebook(JobRebook jobRebook) {
		// TODO Auto-generated method stub

	}

	@Override
	public void setGasSafeInspection(GasSafeInspection gsi) {
		// TODO Auto-generated method stub

	}

	@Override
	public void putEditingPhotos(EditedPhoto editedPhoto) {
		// TODO Auto-generated method stub

	}

	@Override
	public void setCompletedAt(String completedAt) {
		// TODO Auto-generated method stub

	}

	@Override
	public void setWaypointOrder(int order) {
		// TODO Auto-generated method stub

	}

	@Override
	public void addEditingAttachment(EditingAttachment editingAttachment) {
		// TODO Auto-generated method stub

	}

	@Override
	public HashMap<String, EditingAttachment> getEditingAttachments() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public EditingAttachment getEditingAttachmentByFilename(String fileName) {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public void deleteBulkEditingFileAttachments(String jobNumber) {
		// TODO Auto-generated method stub

	}

	@Override
	public ArrayList<Attachment> getMessageAttachments() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public void setOnHold(boolean isOnHold) {
		// TODO Auto-generated method stub

	}

	@Override
	public String getNavigation() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public void setStarted(boolean hasStarted) {
		// TODO Auto-generated method stub

	}

	@Override
	public void addSecondaryAddress(SecondaryAddress secondaryAddress) {
		// TODO Auto-generated method stub

	}

	@Override
	public void setSubWorkflowOptions(ArrayList<SubworkflowOptions> options) {
		// TODO Auto-generated method stub

	}

	@Override
	public void setDynamiclistUuid(String uuid) {
		// TODO Auto-generated method stub

	}

	@Override
	public String getSatisfaction() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public LinkedHashMap<String, SubWorkflowNav> getSubWorkflowNav() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public ArrayList<PostJobCheck> getPostJobChecks() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public void addVehiclesList(ArrayList<String> valuesSelected) {
		// TODO Auto-generated method stub

	}

	@Override
	public List<Attachment> getPendingAttachments() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public void setPhone3(String phone3) {
		// TODO Auto-generated method stub

	}

	@Override
	public String getPhoneNo2() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public void setPhone2(String phone2) {
		// TODO Auto-generated method stub

	}

	@Override
	public void setTaskManager(TaskManager taskManager) {
		// TODO Auto-generated method stub

	}

	@Override
	public void setHasProjectItem(Boolean hasProjectItem) {
		// TODO Auto-generated method stub

	}

	@Override
	public SecondaryAddress getSecondaryAddress() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public String getPhoneNo3() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public void setForm(Form form) {
		// TODO Auto-generated method stub

	}

	@Override
	public void setFormExport(FormExport formExport) {
		// TODO Auto-generated method stub

	}

	@Override
	public RequiredScreen getRequiredScreen(String screenId) {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public ArrayList<Checklist> getCheckListArray() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public ArrayList<EditedPhoto> getEditedPhotos() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public String getRepairDescription() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public void updateDamageSheet(DamageSheet damageSheet, DamagePoints damagePoint) {
		// TODO Auto-generated method stub

	}

	@Override
	public void addGoogleMap(GoogleMap googleMap) {
		// TODO Auto-generated method stub

	}

	@Override
	public void setRepairDescription(String repairDescription) {
		// TODO Auto-generated method stub

	}

	@Override
	public ArrayList<SubworkflowOptions> getSubWorkflowOptions() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public HashMap<String, DynamicList> getDynamicLists() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public boolean hasUserGeneratedLocation() {
		// TODO Auto-generated method stub
		return false;
	}

	@Override
	public Form getForm() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public void moveDamageSheet(DamageSheet damageSheet, DamagePoints damagePoints, String newSheetName) {
		// TODO Auto-generated method stub

	}

	@Override
	public String addEditedPhoto(EditedPhoto editedPhoto) {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public void annotatePhoto(String annotations, String optionId) {
		// TODO Auto-generated method stub

	}

	@Override
	public String getAddress4() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public void setJobSelectedToFail(Boolean jobSelectedToFail) {
		// TODO Auto-generated method stub

	}

	@Override
	public void removeValue(String value) {
		
	}

	@Override
	public ArrayList<ScoringBand> getScoringBands() {
		
		return null;
	}

	@Override
	public void setScoringBands(ArrayList<ScoringBand> bands) {
		
		
	}

	@Override
	public ArrayList<SecondaryUser> getSecondaryUsers() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public void setSecondaryUsers(ArrayList<SecondaryUser> secondaryUsers) {
		// TODO Auto-generated method stub
		
	}

	@Override
	public void deleteSecondaryUser(String userJobId) {
		
		
	}

	@Override
	public void setSignatureManager(SignatureManager signatureManager) {
		// TODO Auto-generated method stub
		
	}

	@Override
	public SignatureManager getSignatureManager() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public String getSubWorkflowNavUuid(String checklistId) {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public SubWorkflowNav getCompletedSubWorkflowNavUUID(String completedUUId) {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public List<JobAttachment> getAttachments() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public void setJobAttachments(ArrayList<JobAttachment> attachments) {
		// TODO Auto-generated method stub
		
	}

	@Override
	public int getVideoCount(Checklist checklist) {
		// TODO Auto-generated method stub
		return 0;
	}

	@Override
	public JobCustomFields getCustomField(String htmlTagName) {

		return null;
	}

	@Override
	public ArrayList<JobCustomFields> getCustomFieldList(String fieldName) {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public TaskManager getTaskManager() {
		return null;
	}

	@Override
	public SMSMessage getSmsMessageMapById(String phoneNumber) {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public void addSmsMessage(String result, SMSMessage smsMessage) {
		
		
	}

	@Override
	public String getCustomerContactId() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public String getProduct() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public SubWorkflowNav getCompletedSubWorkflowNav(String subNavID) {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public void removeAllVehicles() {
		// TODO Auto-generated method stub
		
	}

	@Override
	public String getChecklistName(Checklist checklist) {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public int getAttachmentCount() {
		// TODO Auto-generated method stub
		return 0;
	}

	@Override
	public void setAttachmentCount(int attachmentCount) {
		// TODO Auto-generated method stub
		
	}

	@Override
	public void deleteDamagePoint(DamagePoints damagePoint) {
		// TODO Auto-generated method stub
		
	}

	@Override
	public DamageSheet getDamageSheet(String damageSheetName) {
		
		return null;
	}

	@Override
	public boolean containsChecklist(String checklistName) {
		// TODO Auto-generated method stub
		return false;
	}

	@Override
	public ArrayList<String> getVehiclesList() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public DamageSheet getDamageSheetByName(String damageSheetUUid, String damageSheetName) {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public ArrayList<DamageSheet> getDamageSheets() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public void setDamageSheets(ArrayList<DamageSheet> damageSheets) {
		// TODO Auto-generated method stub
		
	}

	@Override
	public void addDamageSheet(DamageSheet damageSheet) {
		// TODO Auto-generated method stub
		
	}

	@Override
	public void addMessageAttachments(ArrayList<Attachment> messageAttachments) {
		// TODO Auto-generated method stub
		
	}

	@Override
	public ProjectItem getProjectItem(String projectItemId) {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public ArrayList<ProjectItem> getProjectItems() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public void setProjectItems(ArrayList<ProjectItem> projectItems) {
		// TODO Auto-generated method stub
		
	}

	@Override
	public String getDynamicListName(String dynamiclistName) {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public void setTimeStatusPass(Boolean timerStatusPass) {
		// TODO Auto-generated method stub
		
	}

	@Override
	public void setTimeLeft(long timeLeft) {
		// TODO Auto-generated method stub
		
	}

	@Override
	public String getRouteCode() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public String getJobType() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public String getJobNumber() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public String getNotes() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public void setTimerStatus(String timerStatus) {
		// TODO Auto-generated method stub
		
	}

	@Override
	public String getTask() {
		// TODO Auto-generated method stub
		return null;
	}
	
	@Override
	public void addScreenIdPhoto(String currentScreenId, String uuid) {
		// TODO Auto-generated method stub
		
	}

	@Override
	public void addScreenIdVideo(String currentScreenId, String uuid) {
		// TODO Auto-generated method stub
		
	}

	@Override

	public ArrayList<PreJobCheck> getPreJobChecks() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override

	public SubWorkflowNav getCompletedSubWorkflowNavByChecklist(String subNavID) {

		return null;

	}



	@Override

	public SubWorkflowNav getSubWorkflowCompletion(String subNavID) {

		// TODO Auto-generated method stub

		return null;

	}



	@Override

	public SubWorkflowNav getSubWorkflowNavigation(String subNavID) {

		// TODO Auto-generated method stub

		return null;

	}



	@Override

	public SubWorkflowNav getSubWorkflowNav(String subNavID) {

		// TODO Auto-generated method stub

		return null;

	}



	@Override

	public void removeSubWorkfloWNav(String string, WorkflowType workflowValue) {

		// TODO Auto-generated method stub

	}

	@Override
	public SubWorkflowNav getSubWorkflowNavByUUid(String result) {

		return null;
	}

	@Override
	public void addActivityLogs(ActivityLog activityLog) {

	}

	@Override
	public void addPendingAttachment(Attachment attachment) {

	}

	@Override
	public void annotateVideo(String annotations, String optionId) {

	}

	@Override
	public Integer countPhotos(Checklist checklist) {
		return null;
	}

	@Override
	public Integer countPhotos(String checklistId, String screenId) {
		return null;
	}

	@Override
	public Integer countVideos(Checklist checklist) {
		return null;
	}

	@Override
	public Integer countVideos(String checklistId, String screenId) {
		return null;
	}

	@Override
	public void deleteDynamiclist(String jobId) {

	}

	@Override
	public void deleteEditedPhotos(String jobId) {

	}

	@Override
	public int failurePhotoSize() {
		return 0;
	}

	@Override
	public int failureVideoSize() {
		return 0;
	}

	@Override
	public ArrayList<ActivityLog> getActivityLogs() {
		return null;
	}

	@Override
	public HashMap<String, Object> getAllWorkflowValues() {
		return null;
	}

	@Override
	public Asset getAsset(String assetId) {
		return null;
	}

	@Override
	public ArrayList<EditingAttachment> getBulkEditingFileAttachments(String jobNumber) {
		return null;
	}

	@Override
	public ArrayList<CustomFields> getCustomFields() {
		return null;
	}

	@Override
	public DamagePoints getDamagePoint(String damagePointId) {
		return null;
	}

	@Override
	public EditedPhoto getEditedPhoto(String editedPhotoUuid) {
		return null;
	}

	@Override
	public String getExportUrl() {
		return null;
	}

	@Override
	public ArrayList<FormExport> getFormExports() {
		return null;
	}

	@Override
	public GasSafeInspection getGasSafeInspection() {
		return null;
	}

	@Override
	public List<JobAttachment> getProjectAttachments() {
		return null;
	}

	@Override
	public String getRepairCode() {
		return null;
	}

	@Override
	public ArrayList<RequiredScreen> getSummaryScreens() {
		return null;
	}

	@Override
	public Boolean hasAssets() {
		return null;
	}

	@Override
	public Boolean hasFaults() {
		return null;
	}

	@Override
	public Boolean hasInventory() {
		return null;
	}

	@Override
	public Boolean hasPostJobChecks() {
		return null;
	}

	@Override
	public Boolean hasPreJobChecks() {
		return null;
	}

	@Override
	public Boolean hasStarted() {
		return null;
	}

	@Override
	public void removeCompletedSubWorkflowNav(SubWorkflowNav subWorkflowNav) {

	}

	@Override
	public void removePendingAttachment(Attachment attachment) {

	}

	@Override
	public void saveDynamicListBySubNav(DynamicList dynamicList) {

	}

	@Override
	public void setAttachments(List<Attachment> attachments) {

	}

	@Override
	public void setContactName(String contactName) {

	}

	@Override
	public void setDistance(String distance) {

	}

	@Override
	public void setDuration(String duration) {

	}

	@Override
	public void setItems(ArrayList<Item> items) {

	}

	@Override
	public void setJob(Job job) {

	}

	@Override
	public void setPendingAttachments(List<Attachment> pendingAttachments) {

	}

	@Override
	public void setSatisfaction(String satisfaction) {

	}

	@Override
	public void setStartAddress(String startAddress) {

	}

	@Override
	public void setStatus(String status) {

	}

	@Override
	public void setSummaryScreens(ArrayList<RequiredScreen> summaryScreens) {

	}

	@Override
	public void setUuid(String uuid) {

	}

	@Override
	public void setVehicle(String vehicle) {

	}

	@Override
	public void setVehiclesList(ArrayList<String> vehiclesList) {

	}
}

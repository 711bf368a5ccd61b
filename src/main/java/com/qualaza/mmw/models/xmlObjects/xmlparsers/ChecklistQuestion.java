/*
 * Holds one checklist question: its text, answer, type, options, validation rules, attached photos
 * and videos, trigger flags, sub-workflow links and hazard. The same fields are mapped four ways:
 * Simple XML annotations for the checklist_question element, Gson @Expose and @SerializedName for
 * JSON, Android Parcelable through a constructor that reads fields in exactly the order
 * writeToParcel writes them, and Java Serializable with writeObject/readObject turning the Gson
 * action objects into JSON text. Each constructor first sets the same defaults. The two public
 * constructors then give the question a new random UUID, while the Parcel constructor takes the
 * UUID from the parcel. The rest of the class is getters and setters that hand out the stored
 * collections themselves, so callers change the question's own lists and maps.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.qualaza.mmw.models.workflow.actions.Timer;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Video;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.UUID;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.ElementMap;
import org.simpleframework.xml.Root;

/**
 * Simple XML requires every attribute declared without required = false, which here are uuid,
 * question, type, order_id, failed, counter_value, min_photo and min_video, so an element missing
 * any of them fails to parse.
 */
@Root(name = "checklist_question")
public class ChecklistQuestion implements Parcelable, Serializable {
    @Expose @Attribute(name = "uuid") protected String uuid;
    @Expose @Attribute(name = "question") protected String question;
    @Expose @Attribute(name = "answer", required = false) private String answer;
    @Expose private String valuesKey;
    @Expose private String formula;
    @Expose private Boolean allowOnlyPastDates;
    @Expose private Boolean updateList;
    @Expose private AnswerRule answerRule;
    @Expose protected Navigation navigation;
    @Expose protected ArrayList<MMWValidationRule> validation;
    @Expose @Attribute(name = "notes", required = false) protected String notes;
    @Expose @Attribute(name = "type") private String type;
    /**
     * Comma-separated list of band names that hasScoreBand searches, for example "High, Medium".
     */
    @Expose @SerializedName("scoring_band") @Attribute(name = "scoring_band", required = false) private String scoringBands;
    @Expose @Attribute(name = "order_id") private Integer orderId;
    /**
     * Inline map, so each entry is an option element placed directly inside the question, with its
     * key held in the key attribute. writeToParcel serializes this map, so every value put here
     * must itself be Serializable.
     */
    @Expose @ElementMap(attribute = true, entry = "option", inline = true, key = "key") private HashMap<String, Object> options;
    /**
     * TreeMap keeps list options sorted by ascending Integer key, so iterating it gives them in
     * key order whatever order they were added in.
     */
    @Expose private TreeMap<Integer, String> listOptions;
    @Expose String id;
    @Expose private String listKey;
    @Expose @Attribute(name = "column_key", required = false) private String columnKey;
    @Expose @Attribute(name = "question_key", required = false) private String questionKey;
    @Expose private ArrayList<String> multiListKeys;
    @Expose private Boolean displayNotes;
    @Expose String decimalPlaces;
    @Expose private String numType;
    @Expose private Boolean editable;
    @Expose private Boolean selectAll;
    /**
     * Plain int that defaults to 0. It travels in the parcel but has no XML mapping.
     */
    @Expose private int viewId;
    @Expose @Attribute(name = "custom_field_key", required = false) private String customFieldKey;
    @Expose @Attribute(name = "failed") private boolean failed;
    @Expose @Attribute(name = "failed_type", required = false) private String failedType;
    /**
     * Gson JsonObjects for the question's actions. The parcel does not carry them; Java
     * serialization stores them as JSON text through writeObject and readObject.
     */
    @Expose private ArrayList<JsonObject> actions;
    /**
     * The field initialiser runs before each constructor body, so this list starts empty and
     * non-null. The Parcel constructor replaces it with whatever list was written, which is null
     * if null was written.
     */
    @Expose @SerializedName("multiple_answers") @ElementList(entry = "multiple_answers", name = "multiple_answers", required=false) private ArrayList<AnswerRule> multipleAnswers = new ArrayList<>();
    @Expose @SerializedName("count_types") @ElementList(entry = "count_type", name = "count_types", required=false) private ArrayList<CountType> countTypes = new ArrayList<>();
    @Expose @Attribute(name = "counter_value") private int counterValue;
  // Photos added to questions in checklist
    @Expose @SerializedName("photos") @ElementList(entry = "photo", name = "photos", required=false) private  ArrayList<Photo> questionPhoto;
    @Expose @SerializedName("videos") @ElementList(entry = "video", name = "videos", required=false) private  ArrayList<Video> questionVideo;
    @Expose private boolean subWorkflowStarted;
    @Expose private boolean triggerSubworkflow;
    @Expose private boolean triggerPhotoRequired;
    @Expose private boolean triggerVideoRequired;
    @Expose private Timer timer;
    @Expose @Attribute(name = "alert_question", required = false) private boolean alertQuestion;
      @Expose private Boolean coloursAvailable;

    @Expose @Attribute(name = "autofill", required = false) private String autoFill;
  /**
   * Maps an answer, held in the answer attribute, to the sub_workflow_key to start for it. No
   * constructor creates this map, so it stays null until it is set or parsed.
   */
  @Expose @ElementMap(name = "answers_map", key = "answer", value = "sub_workflow_key", attribute = true, required = false) protected HashMap<String, String> answersNavigation;
  // subworkflow details.
    @Expose private String subWorkflowUuid;
    @Expose @Attribute(name = "sub_workflow_key", required = false) private String subWorkflowKey;
    @Expose private boolean subWorkflowCompleted;
    @Expose private boolean showSubWorkflowButton;

    @Expose private boolean hyperLink;
    @Expose private ArrayList<String> listenerId;

    //Hazard knowledge for the checklist
    @Expose @SerializedName("hazard") @Attribute(name = "hazard", required = false) @Element(name = "hazard", required = false) private Hazard checklistHazard;
    @Expose private Boolean hazardsReviewed;

    @Expose private Boolean triggerCompleted;
    @Expose private Boolean triggerFromBand;

    /**
     * Minimum photo and video counts are held as strings and default to "0". Callers parse them
     * when they need a number.
     */
    @Expose @Attribute(name = "min_photo") private String minPhoto;
    @Expose @Attribute(name = "min_video") private String minVideo;

    @Expose @Attribute(name = "image_url", required = false) private String imageUrl;

    @Expose @Attribute(name = "anonymous_user_data", required = false) private boolean anonymousUserData;
    @Expose @Attribute(name = "shared_form_user", required = false) private boolean sharedFormUser;
    @Expose private Boolean mobileUserMultiSelect;

    @Expose private String ignoreChecklistKey;

    /**
     * Transient and not exposed, so Java serialization, Gson and the parcel all skip it. A
     * question restored by any of them has no camera button until setCameraButton is called.
     */
    private transient FontAwesomeButton cameraButton;

  // default constructor
    public ChecklistQuestion(){
        // Defaults for a blank question. Parsers that create instances through this no-argument
        // constructor keep these values for any field the input omits. validation and
        // answersNavigation are left null here.
        options = new HashMap<>();
        listOptions = new TreeMap<>();
        editable = true;
        selectAll = false;
        this.actions = new ArrayList<>();
        this.allowOnlyPastDates = false;
        this.mobileUserMultiSelect = false;
      questionPhoto = new ArrayList<>();
      questionVideo = new ArrayList<>();
      checklistHazard = null;
    // default the question triggers for each event.
      coloursAvailable = false;
        triggerCompleted = false;
        triggerFromBand = false;
        minPhoto = "0";
        minVideo = "0";
        triggerPhotoRequired = false;
        triggerVideoRequired = false;
        triggerSubworkflow = false;
        failed=false;
        showSubWorkflowButton = true;
      this.listenerId = new ArrayList<>();
      counterValue = 0;
      this.cameraButton = null;
      this.hazardsReviewed = false;

        // create a unique string id
        this.uuid = UUID.randomUUID().toString();
    }

    /**
     * Builds a question from its text, type, rules and notes, applying the same defaults as the
     * no-argument constructor and then giving it a fresh random UUID.
     */
    public ChecklistQuestion(String question, String type, ArrayList<MMWValidationRule> validation, String notes) {
        options = new HashMap<>();
        listOptions = new TreeMap<>();
        editable = true;
        this.actions = new ArrayList<>();
        this.allowOnlyPastDates =  false;
        this.mobileUserMultiSelect = false;
        this.selectAll = false;
        questionPhoto = new ArrayList<>();
        questionVideo = new ArrayList<>();
        checklistHazard = null;
        this.question = question;
        this.type = type;
        // default the question triggers for each event.
        coloursAvailable = false;
        triggerCompleted = false;
        triggerFromBand = false;
        minPhoto = "0";
        minVideo = "0";
        triggerPhotoRequired = false;
        triggerVideoRequired = false;
        triggerSubworkflow = false;
        failed = false;
        showSubWorkflowButton = true;
        this.listenerId = new ArrayList<>();
        counterValue = 0;
        this.cameraButton = null;
        this.hazardsReviewed = false;

        // A null rule list is swapped for an empty one, so addRule can append straight away to a
        // question built here.
        if (validation != null) {
            this.validation = validation;
        } else {
            this.validation = new ArrayList<>();
        }

        this.notes = notes;
        this.uuid = UUID.randomUUID().toString();
    }

  /**
   * Rebuilds a question written by writeToParcel. The defaults are set first so that any field
   * this constructor does not read keeps a defined value. minVideo, questionVideo, actions,
   * triggerFromBand, listKey and hyperLink are among the fields that keep them.
   */
  protected ChecklistQuestion(Parcel in) {
        allowOnlyPastDates = false;
        mobileUserMultiSelect = false;
        options = new HashMap<>();
        listOptions = new TreeMap<>();
        editable = true;
        selectAll = false;
        this.actions = new ArrayList<>();
        questionPhoto = new ArrayList<>();
        questionVideo = new ArrayList<>();
        cameraButton = null;
        checklistHazard = null;
        coloursAvailable = false;
        triggerCompleted = false;
        triggerFromBand = false;
        minPhoto = "0";
        minVideo = "0";
        triggerPhotoRequired = false;
        triggerVideoRequired = false;
        triggerSubworkflow = false;
        failed = false;
        this.listenerId = new ArrayList<>();
      showSubWorkflowButton = true;
      counterValue = 0;
      this.hazardsReviewed = false;


      // Every read below must match writeToParcel in position and in kind: string, value, byte,
      // int, list or serializable. A single read out of step shifts every field after it.
      question = in.readString();
        answer = in.readString();
        valuesKey = in.readString();
        formula = in.readString();
        // readValue returns a Boolean that may be null, matching the writeValue call that wrote a
        // possibly null Boolean field.
        this.editable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.selectAll = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.answerRule = in.readParcelable(AnswerRule.class.getClassLoader());
        this.navigation = in.readParcelable(Navigation.class.getClassLoader());
        this.validation = in.createTypedArrayList(MMWValidationRule.CREATOR);
        this.uuid = in.readString();
        this.notes = in.readString();
        this.type = in.readString();
        this.scoringBands = in.readString();
        this.numType = in.readString();
        // Primitive flags travel as one byte each, and any nonzero byte reads back as true.
        this.failed = in.readByte() != 0;
        this.triggerPhotoRequired = in.readByte() != 0;
        this.triggerVideoRequired = in.readByte() != 0;
        this.triggerSubworkflow = in.readByte() != 0;
        this.orderId = (Integer)in.readValue(Integer.class.getClassLoader());
        this.listenerId = in.createStringArrayList();
        this.id = in.readString();
        this.decimalPlaces = in.readString();
        this.viewId = in.readInt();
      // Unchecked casts back to the map types that writeToParcel handed to writeSerializable. A
      // null map written there comes back as null.
      this.options = (HashMap<String, Object>) in.readSerializable();
      this.listOptions = (TreeMap<Integer, String>) in.readSerializable();
      this.minPhoto = in.readString();
      // readList appends into the list passed to it, so it relies on questionPhoto having been set
      // to a new empty list above; the parcelled photos become its contents.
      in.readList(this.getQuestionPhoto(), Photo.class.getClassLoader());
      this.triggerCompleted = in.readByte() != 0;
        this.failedType = in.readString();
        this.subWorkflowKey = in.readString();
        // subWorkflowCompleted is a primitive, so the written value was an autoboxed non-null
        // Boolean and unboxing it here succeeds.
        this.subWorkflowCompleted = (Boolean) in.readValue(Boolean.class.getClassLoader());
      this.showSubWorkflowButton = (Boolean) in.readValue(Boolean.class.getClassLoader());
      this.answersNavigation = (HashMap<String, String>) in.readSerializable();
      this.subWorkflowUuid = in.readString();
      this.multipleAnswers = in.createTypedArrayList(AnswerRule.CREATOR);
      this.countTypes = in.createTypedArrayList(CountType.CREATOR);
      this.counterValue = in.readInt();
      this.timer = in.readParcelable(Timer.class.getClassLoader());
      this.alertQuestion = in.readByte() != 0;
      this.coloursAvailable = in.readByte() != 0;
      this.autoFill = in.readString();
      this.imageUrl = in.readString();
      this.columnKey = in.readString();
      this.questionKey = in.readString();
      this.customFieldKey = in.readString();
      this.anonymousUserData = (Boolean) in.readValue(Boolean.class.getClassLoader());
      this.sharedFormUser = (Boolean) in.readValue(Boolean.class.getClassLoader());
      this.mobileUserMultiSelect = (Boolean) in.readValue(Boolean.class.getClassLoader());
      this.checklistHazard = in.readParcelable(Hazard.class.getClassLoader());
      // Last read in the sequence; it pairs with the final writeValue(hazardsReviewed) in
      // writeToParcel.
      this.hazardsReviewed = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public boolean isHyperLink() {
      return hyperLink;
    }

    public void setHyperLink(boolean hyperLink) {
      this.hyperLink = hyperLink;
    }

    /**
     * Only the exact string "true" counts. Null, "TRUE" or "yes" all return false.
     */
    public boolean getIgnoreChecklistKey() {
      return ignoreChecklistKey != null && ignoreChecklistKey.equals("true");
    }

    public void setIgnoreChecklistKey(String ignore) {
      this.ignoreChecklistKey = ignore;
    }

    public FontAwesomeButton getCameraButton() {
      return cameraButton;
    }

    public void setCameraButton(FontAwesomeButton value) {
      this.cameraButton = value;
    }

    /**
     * Returns the live TreeMap, so changes made by the caller alter this question directly.
     */
    public TreeMap<Integer, String> getListOptions() {
      return listOptions;
    }

    public void setListOptions(TreeMap<Integer, String> listOptions) {
      this.listOptions = listOptions;
    }

    public ArrayList<JsonObject> getActions() {
      return actions;
    }

    public void setActions(ArrayList<JsonObject> actions) {
      this.actions = actions;
    }

    public HashMap<String, Object> getOptions() {
        return options;
    }

    public void setOptions(HashMap<String, Object> optionsMap) {
        this.options = optionsMap;
    }

   /**
    * Appends to the list the constructors create. After setQuestionPhoto it appends to whatever
    * list was passed in; a null list, as parsed from "photos": null, is replaced by a new one.
    */
   public void addPhoto(Photo photo) {
        if (this.questionPhoto == null) {
            this.questionPhoto = new ArrayList<>();
        }
        this.questionPhoto.add(photo);
   }

  public void addVideo(Video video) {
    // Like addPhoto, this creates the list on demand when it is null, for example after JSON gave
    // "videos": null.
    if (this.questionVideo == null) {
      this.questionVideo = new ArrayList<>();
    }
    this.questionVideo.add(video);
  }

   public void removeAllPhotos() {
        // Empties the list in place, so any reference previously obtained from getQuestionPhoto
        // also becomes empty. The list must be non-null.
        this.questionPhoto.clear();
   }

  public void removeAllVideos() {
    this.questionVideo.clear();
  }

  /**
   * Returns the live list. writeToParcel also writes through this getter, so what it returns is
   * what gets parcelled.
   */
  public ArrayList<Photo> getQuestionPhoto() {
      return questionPhoto;
    }

  public ArrayList<Video> getQuestionVideo() {
    return questionVideo;
  }

  public void setQuestionPhoto(ArrayList<Photo> questionPhoto) {
      this.questionPhoto = questionPhoto;
   }

    public String getMinPhotos() {
      return minPhoto;
    }

    public void setMinPhoto(String minPhoto) {
      this.minPhoto = minPhoto;
    }

  public String getMinVideos() {
    return minVideo;
  }

  public void setMinVideo(String minVideo) {
    this.minVideo = minVideo;
  }

  public boolean isTriggerPhotoRequired() {
    return triggerPhotoRequired;
  }

  public boolean isTriggerVideoRequired() {
    return triggerVideoRequired;
  }

  public boolean isTriggerSubworkflow() { return triggerSubworkflow; }

    public void setTriggerPhotoRequired(boolean triggerPhotoRequired) {
        this.triggerPhotoRequired = triggerPhotoRequired;
    }

  public void setTriggerVideoRequired(boolean triggerVideoRequired) {
    this.triggerVideoRequired = triggerVideoRequired;
  }

    //Set Trigger Subworkflow
    public void setTriggerSubworkflow(boolean triggerSubworkflow) {
        this.triggerSubworkflow = triggerSubworkflow;
    }


    public Navigation getNavigation() {
        return navigation;
    }

    public void setNavigation(Navigation navigation) {
        this.navigation = navigation;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getScoringBands () {
      return scoringBands;
    }

    public boolean hasScoreBand(String scoreBand) {
      boolean result = false;
      // Splits on commas and removes spaces from each piece before comparing exactly and
      // case-sensitively; spaces in scoreBand itself are kept. With scoringBands "High, Low", the
      // pieces are "High" and " Low", which becomes "Low", so hasScoreBand("Low") is true and
      // hasScoreBand("low") is false. scoringBands must be set before this is called.
      String[] bands = scoringBands.split(",");
      for (int idx = 0;idx < bands.length;idx++) {
          if (scoreBand.equals(bands[idx].replace(" ", ""))) {
            result = true;
            break;
          }
      }
      return result;
    }

    public void setScoringBands(String scoringBands) {
      this.scoringBands = scoringBands;
    }

    public String getListKey() {
        return listKey;
    }

    public void setListKey(String listKey) {
        this.listKey = listKey;
    }

    public ArrayList<String> getMultiListKeys() {
        return multiListKeys;
    }

    public void setMultiListKeys(ArrayList<String> listKeys) {
        this.multiListKeys = listKeys;
    }

    public Boolean getDisplayNotes() {
        // A displayNotes value never set or parsed counts as false, so callers always receive a
        // non-null Boolean.
        if(displayNotes != null) {
            return displayNotes;
        } else {
            return false;
        }
    }

    public void setDisplayNotes(Boolean displayNotes) {
        this.displayNotes = displayNotes;
    }

    public Boolean shouldUpdateList() {
        // A null updateList is reported as false, just as getDisplayNotes does for displayNotes.
        if(updateList != null) {
            return updateList;
        } else {
            return false;
        }
    }

    public void setUpdateList(Boolean value) {
        this.updateList = value;
    }

    public String getQuestion() { return question;}

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answers) {
        this.answer = answers;
    }

    public String getValuesKey() {
        return valuesKey;
    }

    public void setValuesKey(String valuesKey) {
        this.valuesKey = valuesKey;
    }

    public String getDecimalPlaces() {
        return decimalPlaces;
    }

    public void setDecimalPlaces(String decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
    }

    public String getNumType() {
        return numType;
    }

    public void setNumType(String numType) {
        this.numType = numType;
    }

    /**
     * Can return null when a parcel carried a null editable value, even though the constructors
     * default it to true.
     */
    public Boolean getEditable() {
        return editable;
    }

    public void setEditable(Boolean editable) {
        this.editable = editable;
    }

    public Boolean getSelectAll() {
        return selectAll;
    }

    public void setSelectAll(Boolean selectAll) {
        this.selectAll = selectAll;
    }

    public String getFormula() {
        return formula;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }

    public ArrayList<MMWValidationRule> getValidation() {
        return validation;
    }

    public void setValidation(ArrayList<MMWValidationRule> validations) {
        this.validation = validations;
    }

    public Boolean getAllowOnlyPastDates() {
        return allowOnlyPastDates;
    }

    public void setAllowOnlyPastDates(Boolean allowOnlyPastDates) {
        this.allowOnlyPastDates = allowOnlyPastDates;
    }

  public HashMap<String, String> getAnswersNavigation() {
    return answersNavigation;
  }

  public void setAnswersNavigation(HashMap<String, String> outgoingAnswers) {
    this.answersNavigation = outgoingAnswers;
  }

  public String getAnswerValue(String key) {
    // Plain map lookup that returns null for an answer with no sub-workflow key. answersNavigation
    // must already be set or parsed.
    return answersNavigation.get(key);
  }

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

  public ArrayList<String> getListenerId() {
    return this.listenerId;
  }

  public void setListenerId(ArrayList<String> value) {
    this.listenerId = value;
  }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getViewId() {
        return viewId;
    }

    public void setViewId(int newId) {
        this.viewId = newId;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void addRule(MMWValidationRule mmwValidationRule) {
        // Appends to the stored rule list, which the four-argument constructor always creates;
        // after the no-argument constructor it exists only once set or parsed.
        this.validation.add(mmwValidationRule);
    }

    //is the question failed
    public boolean isFailed() { return failed; }

    public void setFailed(boolean failed) { this.failed = failed; }

    public String getFailedType() {
        return failedType;
    }

    public void setFailedType(String failedType) {
        this.failedType = failedType;
    }

    public String getSubWorkflowKey() {
        return subWorkflowKey;
    }

    public void setSubWorkflowKey(String subWorkflowKey) {
        this.subWorkflowKey = subWorkflowKey;
    }

    public boolean isSubWorkflowCompleted() {
        return subWorkflowCompleted;
    }

    public void setSubWorkflowCompleted(boolean subworkflowCompleted) { this.subWorkflowCompleted = subworkflowCompleted; }

    //Answer rule
    public AnswerRule getAnswerRule() {
        return answerRule;
    }

    public void setAnswerRule(AnswerRule answerRule) {
        this.answerRule = answerRule;
    }

    //Order ID
    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    /**
     * Boxed Boolean; writeToParcel unboxes it when writing the byte.
     */
    public Boolean getTriggerCompleted() {
        return triggerCompleted;
    }


    public void setTriggerCompleted(Boolean triggerCompleted) {
        this.triggerCompleted = triggerCompleted;
    }

    public Boolean getTriggerFromBand() {
        return triggerFromBand;
    }

    public void setTriggerFromBand(Boolean triggerFromBand) {
        this.triggerFromBand = triggerFromBand;
    }

    public boolean isShowSubWorkflowButton() {return showSubWorkflowButton; }

    public void setShowSubWorkflowButton(boolean showSubWorkflowButton) {this.showSubWorkflowButton = showSubWorkflowButton;}

  public String getSubWorkflowUuid() {
      return subWorkflowUuid;
  }

  public void setSubWorkflowUuid(String subWorkflowUuid) {
      this.subWorkflowUuid = subWorkflowUuid;
  }

    public boolean isSubWorkflowStarted() { return subWorkflowStarted; }

    public void setSubWorkflowStarted(boolean started) {
      this.subWorkflowStarted = started;
    }

  public ArrayList<AnswerRule> getMultipleAnswers() {
    return multipleAnswers;
  }

  public void setMultipleAnswers(ArrayList<AnswerRule> multipleAnswers) {
    this.multipleAnswers = multipleAnswers;
  }

  public ArrayList<CountType> getCountTypes() {
    return countTypes;
  }

  public void setCountTypes(ArrayList<CountType> countTypes) {
    this.countTypes = countTypes;
  }

  public int getCounterValue() {
    return counterValue;
  }

  public void setCounterValue(int counterValue) {
    this.counterValue = counterValue;
  }

  public Timer getTimer() {
      return this.timer;
  }

  public void setTimer(Timer timerValue) {
      this.timer = timerValue;
  }

  public Boolean getColoursAvailable() {
    return coloursAvailable;
  }

  public void setColoursAvailable(Boolean coloursAvailable) {
    this.coloursAvailable = coloursAvailable;
  }

    public boolean isAlertQuestion() {
      return alertQuestion;
    }

    public void setAlertQuestion(boolean alert) {
      this.alertQuestion = alert;
    }

    public String getAutoFill() {
      return autoFill;
    }

    public void setAutoFill(String autoFill) {
      this.autoFill = autoFill;
    }

    public String getImageUrl() {
      return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
    }

    public String isColumnKey() {
      return columnKey;
    }

  public void setColumnKey(String column) {
    this.columnKey = column;
  }

  public String getQuestionKey() {
      return questionKey;
    }

  public void setQuestionKey(String question) {
    this.questionKey = question;
  }

  public String getCustomFieldKey() {
    return customFieldKey;
  }

  public void setCustomFieldKey(String custom) {
    this.customFieldKey = custom;
  }

  public boolean isAnonymousUserData() {
      return anonymousUserData;
  }

  public void setAnonymousUserData(boolean value) {
    this.anonymousUserData = value;
  }

  public Boolean getMobileUserMultiSelect() {
    return mobileUserMultiSelect;
  }

  public void setMobileUserMultiSelect(Boolean value) {
    this.mobileUserMultiSelect = value;
  }

  public boolean isSharedFormUser() {
    return sharedFormUser;
  }

  public void setSharedFormUser(boolean value) {
    this.sharedFormUser = value;
  }

  public Hazard getChecklistHazard() {
      return checklistHazard;
    }

    public void setChecklistHazard(Hazard hazard) {
      this.checklistHazard = hazard;
    }

  public Boolean getHazardsReviewed() {
    return hazardsReviewed;
  }

  public void setHazardsReviewed(Boolean value) {
      this.hazardsReviewed = value;
    }

  // Actions are JsonObjects, which are not Serializable, so they are written as JSON text.
  private void writeObject(ObjectOutputStream out) throws IOException {
    // JsonObject is not Serializable, so actions is set to null while the default fields are
    // written. The finally block puts the list back even if writing fails, so the live object
    // never loses its actions.
    ArrayList<JsonObject> kept = actions;
    actions = null;
    try {
      out.defaultWriteObject();
    } finally {
      actions = kept;
    }
    // A null actions list is written as a null object, and null entries stay null. For example,
    // actions [{"a":1}] becomes the text list ["{\"a\":1}"].
    ArrayList<String> texts = null;
    if (kept != null) {
      texts = new ArrayList<>();
      for (JsonObject action : kept) {
        texts.add(action == null ? null : action.toString());
      }
    }
    // Written after the default fields, so readObject must read it only after defaultReadObject.
    out.writeObject(texts);
  }

  @SuppressWarnings("unchecked")
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    // Restores the default fields. actions comes back null here because writeObject blanked it
    // out; cameraButton is transient and also comes back null.
    in.defaultReadObject();
    try {
      // Reading past the end of the default fields with no object there raises
      // OptionalDataException, which the catch below handles.
      ArrayList<String> texts = (ArrayList<String>) in.readObject();
      if (texts != null) {
        actions = new ArrayList<>();
        for (String text : texts) {
          // Each text is parsed back into a JsonObject, so every entry must be JSON object text;
          // null entries stay null.
          actions.add(text == null ? null : new JsonParser().parse(text).getAsJsonObject());
        }
      }
    } catch (OptionalDataException e) {
      // Older data carries no action texts; the list read above is kept.
    }
  }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the parcel layout that the Parcel constructor reads. A
        // field must be added or removed at the same position in both places.
        dest.writeString(question);
        dest.writeString(answer);
        dest.writeString(valuesKey);
        dest.writeString(formula);
        // writeValue is used for boxed Booleans and Integers so that a null survives the round
        // trip, while primitive booleans are written as single bytes.
        dest.writeValue(editable);
        dest.writeValue(selectAll);
        dest.writeParcelable(answerRule, flags);
        dest.writeParcelable(navigation, flags);
        dest.writeTypedList(validation);
        dest.writeString(uuid);
        dest.writeString(notes);
        dest.writeString(type);
        dest.writeString(scoringBands);
        dest.writeString(numType);
        dest.writeByte((byte) (failed ? 1 : 0));     //if failed == true, byte == 1
        dest.writeByte((byte) (triggerPhotoRequired ? 1 : 0));     //if triggerPhotoRequired == true, byte == 1
        dest.writeByte((byte) (triggerVideoRequired ? 1 : 0));     //if triggerVideoRequired == true, byte == 1
        dest.writeByte((byte) (triggerSubworkflow ? 1 : 0));     //if triggerSubworkflow == true, byte == 1
        dest.writeValue(orderId);
        dest.writeStringList(listenerId);
        dest.writeString(id);
        dest.writeString(decimalPlaces);
        dest.writeInt(viewId);
        // writeSerializable serializes the whole map. It fails if any value in options is not
        // Serializable.
        dest.writeSerializable(options);
        dest.writeSerializable(listOptions);
        dest.writeString(minPhoto);
        // Writes only the photo list; videos and minVideo are not part of the parcel.
        dest.writeList(this.getQuestionPhoto());
        dest.writeByte((byte) (triggerCompleted ? 1 : 0));     //if triggerCompleted == true, byte == 1
        dest.writeString(failedType);
        dest.writeString(subWorkflowKey);
        // Autoboxes the primitive into a Boolean, which the reader unboxes again.
        dest.writeValue(subWorkflowCompleted);
        dest.writeValue(showSubWorkflowButton);
        dest.writeSerializable(answersNavigation);
        dest.writeString(subWorkflowUuid);
        dest.writeTypedList(multipleAnswers);
        dest.writeTypedList(countTypes);
        dest.writeInt(counterValue);
        dest.writeParcelable(timer, flags);
        dest.writeByte((byte) (alertQuestion ? 1 : 0));
        // Unboxes coloursAvailable, which all three constructors initialise to false.
        dest.writeByte((byte) (coloursAvailable ? 1 : 0));
        dest.writeString(autoFill);
        dest.writeString(imageUrl);
        dest.writeString(columnKey);
        dest.writeString(questionKey);
        dest.writeString(customFieldKey);
        dest.writeValue(anonymousUserData);
        dest.writeValue(sharedFormUser);
        dest.writeValue(mobileUserMultiSelect);
        dest.writeParcelable(checklistHazard, flags);
        dest.writeValue(hazardsReviewed);
    }

    /**
     * Android uses this to rebuild questions from a Parcel, delegating to the protected Parcel
     * constructor.
     */
    public static final Creator<ChecklistQuestion> CREATOR = new Creator<ChecklistQuestion>() {
        @Override
        public ChecklistQuestion createFromParcel(Parcel in) {
            return new ChecklistQuestion(in);
        }

        @Override
        public ChecklistQuestion[] newArray(int size) {
            // Returns an array whose slots are all null, sized for the framework to fill with
            // created questions.
            return new ChecklistQuestion[size];
        }
    };
}

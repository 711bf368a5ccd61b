/*
 * Turns the question list stored in a screen's attributes into ChecklistQuestion objects, and
 * names the attribute keys and question-type strings that checklists use. getChecklistQuestions
 * fetches the raw "questions" list, and parseQuestions walks it, reading each Gson LinkedTreeMap
 * key by key into a question. Nested expected and multiple_answers maps go through
 * parseAnswerRule, and count_types entries go through parseCountTypes. The Checklist passed in is
 * changed as a side effect: each custom-list question's list key is registered in its custom-list
 * update map. Most optional keys are read only when their value has the expected JSON type, while
 * a few casts and integer parses throw on a mismatched value.
 */
package com.qualaza.mmw.data.constants.workflow.attributes;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.internal.LinkedTreeMap;
import com.qualaza.mmw.models.workflow.screen.Screen;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.AnswerRule;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Checklist;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.CountType;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.MMWValidationRule;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Navigation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class ChecklistAttributes {


    /**
     * Attribute key strings, looked up with map equality, so each value must match the key
     * spelling in the screen's attribute data exactly, including case.
     */
    public final static String PHONE_NUMBER = "phone_number";
    public final static String SAVE_ACTION = "save_as_action";
    public static final String AUTHORISATION_CODE = "authorisation_code";
    public static final String FAILURE_TYPE = "failure_type";

    /**
     * Question type values as they appear under a question's type key, which parseQuestions copies
     * onto the question unchanged.
     */
    public final static String TEXT_NUM_TYPE = "text-num";
    public final static String NUMERIC = "numeric";

    public final static String TEXT_SUM_TYPE = "text-sum";
    public final static String FORMULAR = "formula";

    public final static String TEXT_TYPE = "text";
    public final static String NUM_TYPE = "num_type";
    public final static String LOCATION_TYPE = "location";
    public final static String BARCODE_TYPE = "barcode";
    public final static String YESNONA_TYPE = "yesnona";
    public final static String YESNO_TYPE = "yesno";
    public final static String MULTISELECT_TYPE = "multiselect";
    public final static String LIST_TYPE = "list";
    public final static String LIST_CUSTOM_TYPE = "list_custom";
    public final static String MULTISELECT_CUSTOM_TYPE = "multiselect_custom";
    public final static String DIVIDER_TYPE = "divider";
    public final static String DEVICE_DIVIDER_TYPE = "device-divider";
    public final static String DATE_TYPE = "date";
    public final static String TIME_TYPE = "time";
    public final static String TIMESTAMP_TYPE = "timestamp";
    public final static String ROWS = "rows";

    public static final String VALUES_KEY = "values_key";
    public static final String DECIMAL_PLACES = "decimal_places";
    public static final String LIST_KEY = "list_key";
    public static final String UPDATE_LIST = "update_list";
    public static final String QUESTION = "question";
    public static final String TYPE = "type";
    public static final String EDITABLE = "editable";
    public static final String OPTIONS = "options";
    public static final String QUESTIONS = "questions";
    public static final String LIST_OPTIONS = "list_options";
    public static final String EXPECTED = "expected";
    public static final String ACTION = "action";
    public static final String SUBWORKFLOW = "sub_workflow";
    public static final String VALIDATION = "validation";
    public static final String SUBTITLE = "subtitle";
    public static final String NOTES = "notes";
    public static final String NOTE = "note";
    public static final String DISPLAY_NOTES = "display_notes";
    public static final String PHOTO = "photo";
    public static final String VIDEO = "video";
    public static final String PHOTO_COUNT = "photo_count";
    public static final String VIDEO_COUNT = "video_count";
    public static final String STEP = "step";
    public static final String MAX = "max";
    public static final String MIN = "min";
    public static final String REQUIRED = "required";
    public static final String REGEXP = "regexp";
    public static final String ANSWER = "answer";
    public static final String MESSAGE = "message";
    public static final String DESCRIPTION = "description";
    public static final String NAME = "name";
    public static final String DEVICE_KEY_ANSWER = "device_key_answer";
    public static final String EMAIL = "email";
    public static final String MAX_ROWS = "max_rows";
    public static final String SELECT_ALL = "select_all";
    public static final String LENGTH = "length";
    public static final String RULE = "rule";
    public static final String CHECKLIST_FAILURE = "checklist_failure_mark_failed";
    public static final String STARS = "stars";
    public static final String NOW = "NOW";
    public static final String TODAY = "TODAY";
    public static final String DECIMAL = "decimal";
    public static final String PASS = "pass";
    public static final String FAIL = "fail";
    public static final String FAIL_JOB = "fail_job";
    public static final String ALERT = "alert";
    public static final String FALSE = "false";
    public static final String RATING_TYPE = "rating";
    public static final String URL = "navigate_url";
    public static final String LAYOUT_HORIZONTAL = "horizontal";
    public static final String LAYOUT_VERTICAL = "vertical";


    /**
     * Reads the screen's "questions" attribute list and parses it against the given checklist. If
     * that list comes back null, the result is an empty list, because parseQuestions checks for
     * null.
     */
    public static ArrayList<ChecklistQuestion> getChecklistQuestions(Screen screen, Checklist checklist) {
        return ChecklistAttributes.parseQuestions(screen.getScreenAttributeArrayList(QUESTIONS), checklist);
    }

    /**
     * Builds one ChecklistQuestion per usable map, in list order. Each recognised key is copied
     * onto the question, and keys absent from the map leave the question's own defaults untouched.
     * The method returns an empty list rather than null when nothing is usable.
     */
    private static ArrayList<ChecklistQuestion> parseQuestions(ArrayList<Object> arrays, Checklist checklist) {
        ArrayList<ChecklistQuestion> mQuestions = new ArrayList<>();
        if (arrays != null) {
            // position counts only accepted questions, so skipped entries leave no gap. For
            // example, [valid map, map without type, valid map] gives order ids 0 and 1.
            int position = 0;
            for (Object questionObject : arrays) {
                // Gson reads JSON objects into LinkedTreeMap when the target type is Object, so
                // only objects count as questions. Strings, numbers or nested arrays in the list
                // are skipped without error, as are maps missing type or question.
                if (!(questionObject instanceof LinkedTreeMap)) continue;
                LinkedTreeMap questionMap = (LinkedTreeMap) questionObject;
                if (!questionMap.containsKey(TYPE) || !questionMap.containsKey(QUESTION))
                    continue;

                // The question text and type must be JSON strings. Any other value makes these
                // casts throw ClassCastException, which aborts the whole parse.
                ChecklistQuestion question = new ChecklistQuestion((String) questionMap.get(QUESTION), (String) questionMap.get(TYPE), null, null);
                question.setOrderId(position);
                position++;

                // Options become a map of string values, because each value passes through
                // toString. Gson reads JSON numbers as Double, so a value of 3 is stored as "3.0".
                // A null option value would throw NullPointerException at toString.
                if (questionMap.containsKey(OPTIONS) && questionMap.get(OPTIONS) instanceof LinkedTreeMap) {
                    LinkedTreeMap options = (LinkedTreeMap) questionMap.get(OPTIONS);

                    HashMap<String, Object> optionsMap = new HashMap<>();
                    for (Object o : options.entrySet()) {
                        Map.Entry entry = (Map.Entry) o;
                        optionsMap.put(entry.getKey().toString(), entry.getValue().toString());
                    }
                    question.setOptions(optionsMap);
                }

                // List option keys are parsed as integers and kept in a TreeMap, so they come out
                // in numeric order. For example, keys "10" and "2" are ordered 2 then 10, whereas
                // string order would put "10" first. A key such as "a" throws
                // NumberFormatException.
                if (questionMap.containsKey(LIST_OPTIONS) && questionMap.get(LIST_OPTIONS) instanceof LinkedTreeMap) {
                    LinkedTreeMap options = (LinkedTreeMap) questionMap.get(LIST_OPTIONS);

                    TreeMap<Integer, String> listoptionsmap = new TreeMap<>();
                    for (Object option : options.entrySet()) {
                        Map.Entry entry2 = (Map.Entry) option;
                        listoptionsmap.put(Integer.valueOf(entry2.getKey().toString()), entry2.getValue().toString());
                    }
                    question.setListOptions(listoptionsmap);

                }

                // Each action map becomes a Gson JsonObject. Every element of the list must be a
                // JSON object, because the loop variable cast fails on anything else.
                if (questionMap.containsKey(ACTION) && questionMap.get(ACTION) instanceof ArrayList) {
                    ArrayList<LinkedTreeMap> actionsList = (ArrayList<LinkedTreeMap>) questionMap.get(ACTION);

                    ArrayList<JsonObject> jsonList = new ArrayList<>();
                    for (LinkedTreeMap actionMap : actionsList) {
                        JsonParser parser = new JsonParser();
                        // The map is converted to a JSON tree. The result replaces
                        // any actions already set on the question.
                        JsonObject json = new Gson().toJsonTree(actionMap).getAsJsonObject();
                        jsonList.add(json);
                    }
                    question.setActions(jsonList);
                }

                // The plural "actions" key is read after "action", so when a question has both,
                // the actions from "actions" are the ones kept.
                if (questionMap.containsKey("actions") && questionMap.get("actions") instanceof ArrayList) {
                    ArrayList<LinkedTreeMap> actionsList = (ArrayList<LinkedTreeMap>) questionMap.get("actions");

                    ArrayList<JsonObject> jsonList = new ArrayList<>();
                    for (LinkedTreeMap actionMap : actionsList) {
                        JsonParser parser = new JsonParser();
                        JsonObject json = new Gson().toJsonTree(actionMap).getAsJsonObject();
                        jsonList.add(json);
                    }
                    question.setActions(jsonList);
                }

                // Custom-list settings sit in a nested list_custom map, and each present value is
                // cast without a type check. custom_field_key and list_key must be strings, and
                // the three flags must be JSON booleans; a string "true" for display_notes throws
                // ClassCastException.
                if (questionMap.containsKey(LIST_CUSTOM_TYPE) && questionMap.get(LIST_CUSTOM_TYPE) instanceof LinkedTreeMap) {
                    LinkedTreeMap custom_list = (LinkedTreeMap) questionMap.get(LIST_CUSTOM_TYPE);

                    if (custom_list.containsKey("custom_field_key"))
                        question.setCustomFieldKey((String) custom_list.get("custom_field_key"));
                    if (custom_list.containsKey(LIST_KEY))
                        question.setListKey((String) custom_list.get(LIST_KEY));
                    if (custom_list.containsKey(DISPLAY_NOTES))
                        question.setDisplayNotes((Boolean) custom_list.get(DISPLAY_NOTES));
                    if (custom_list.containsKey(UPDATE_LIST))
                        question.setUpdateList((Boolean) custom_list.get(UPDATE_LIST));
                    if (custom_list.containsKey("colours_available"))
                        question.setColoursAvailable((Boolean) custom_list.get("colours_available"));
                    // Each custom-list question that has a list key registers it in the shared
                    // Checklist's custom-list update map with false. Two questions with the same
                    // list key share one entry.
                    if (question.getListKey() != null)
                        checklist.getCustomlistUpdateMap().put(question.getListKey(), false);
                }

                // For the next group of scalar keys, a value is copied only when it has the
                // expected JSON type. A value of the wrong type is ignored silently instead of
                // throwing.
                if (questionMap.containsKey(ANSWER) && questionMap.get(ANSWER) instanceof String) {
                    question.setAnswer((String) questionMap.get(ANSWER));
                }

                if (questionMap.containsKey("allow_only_past_dates") && questionMap.get("allow_only_past_dates") instanceof Boolean) {
                    question.setAllowOnlyPastDates((boolean) questionMap.get("allow_only_past_dates"));
                }

                if (questionMap.containsKey("share_form_with_users") && questionMap.get("share_form_with_users") instanceof Boolean) {
                    question.setSharedFormUser((boolean) questionMap.get("share_form_with_users"));
                }

                if (questionMap.containsKey("mobile_user_multi_select") && questionMap.get("mobile_user_multi_select") instanceof Boolean) {
                    question.setMobileUserMultiSelect((boolean) questionMap.get("mobile_user_multi_select"));
                }

                if (questionMap.containsKey("column_key") && questionMap.get("column_key") instanceof String) {
                    question.setColumnKey((String) questionMap.get("column_key"));
                }

                if (questionMap.containsKey(FORMULAR) && questionMap.get(FORMULAR) instanceof String) {
                    question.setFormula((String) questionMap.get(FORMULAR));
                }

                if (questionMap.containsKey(DEVICE_KEY_ANSWER) && questionMap.get(DEVICE_KEY_ANSWER) instanceof String) {
                    question.setFormula((String) questionMap.get(DEVICE_KEY_ANSWER));
                }

                if (questionMap.containsKey("ignore_dynamiclist_key") && questionMap.get("ignore_dynamiclist_key") instanceof String) {
                    question.setIgnoreChecklistKey((String) questionMap.get("ignore_dynamiclist_key"));
                }

                if (questionMap.containsKey("autofill") && questionMap.get("autofill") instanceof String) {
                    question.setAutoFill((String) questionMap.get("autofill"));
                }

                if (questionMap.containsKey("image_url") && questionMap.get("image_url") instanceof String) {
                    question.setImageUrl((String) questionMap.get("image_url"));
                }


                if (questionMap.containsKey(EDITABLE) && questionMap.get(EDITABLE) instanceof String) {
                    String editable = (String) questionMap.get(EDITABLE);
                    // equals is case-sensitive, so only the exact string "false" turns editing
                    // off. Values such as "False" or "no" leave the question's default.
                    if (editable.equals(FALSE))
                        question.setEditable(false);
                } else if (questionMap.containsKey(UPDATE_LIST) && questionMap.get(UPDATE_LIST) instanceof Boolean) {
                    question.setUpdateList((boolean) questionMap.get(UPDATE_LIST));
                } else if (questionMap.containsKey("anonymous_user_data") && questionMap.get("anonymous_user_data") instanceof Boolean) {
                    question.setAnonymousUserData((boolean) questionMap.get("anonymous_user_data"));
                } else if (questionMap.containsKey(EDITABLE) && questionMap.get(EDITABLE) instanceof Boolean) {
                    question.setEditable((boolean) questionMap.get(EDITABLE));
                }

                if (questionMap.containsKey(SELECT_ALL) && questionMap.get(SELECT_ALL) instanceof Boolean) {
                    question.setSelectAll((boolean) questionMap.get(SELECT_ALL));
                }

                if (questionMap.containsKey("hyperlink") && questionMap.get("hyperlink") instanceof Boolean) {
                    question.setHyperLink((boolean) questionMap.get("hyperlink"));
                }

                // min_photos is expected to be a JSON number, which Gson reads as a Double, and it
                // is stored in its string form, so 2 becomes "2.0". A string value makes the cast
                // throw ClassCastException, and an explicit null is stored as "null".
                if (questionMap.containsKey("min_photos")) {
                    question.setMinPhoto("" + (Double) questionMap.get("min_photos"));
                }

                // min_videos goes through the same conversion, so a value of 1 is stored as "1.0".
                if (questionMap.containsKey("min_videos")) {
                    question.setMinVideo("" + (Double) questionMap.get("min_videos"));
                }

                if (questionMap.containsKey(TYPE) && questionMap.get(TYPE) instanceof String) {
                    question.setType((String) questionMap.get(TYPE));
                }

                if (questionMap.containsKey("scoring_band") && questionMap.get("scoring_band") instanceof String) {
                    question.setScoringBands((String) questionMap.get("scoring_band"));
                }

                if (questionMap.containsKey(NUM_TYPE) && questionMap.get(NUM_TYPE) instanceof String) {
                    question.setNumType((String) questionMap.get(NUM_TYPE));
                }

                if (questionMap.containsKey("question_key") && questionMap.get("question_key") instanceof String) {
                    question.setQuestionKey((String) questionMap.get("question_key"));
                }

                // decimal_places accepts any type through String.valueOf. A number 2 becomes
                // "2.0", the string "2" stays "2", and an explicit null becomes "null".
                if (questionMap.containsKey(DECIMAL_PLACES)) {
                    question.setDecimalPlaces(String.valueOf(questionMap.get(DECIMAL_PLACES)));
                }

                if (questionMap.containsKey(VALUES_KEY) && questionMap.get(VALUES_KEY) instanceof String) {
                    question.setValuesKey((String) questionMap.get(VALUES_KEY));
                }

                // Navigation takes screen_id and workflow only as strings. return_to_checklist is
                // cast to Boolean without a type check, so a string value there throws
                // ClassCastException.
                if (questionMap.containsKey("navigation") && questionMap.get("navigation") instanceof LinkedTreeMap) {
                    LinkedTreeMap navMap = (LinkedTreeMap) questionMap.get("navigation");
                    Navigation navigation = new Navigation();

                    if (navMap.containsKey("screen_id") && navMap.get("screen_id") instanceof String)
                        navigation.setScreenId((navMap.get("screen_id")).toString());
                    if (navMap.containsKey("workflow") && navMap.get("workflow") instanceof String)
                        navigation.setWorkflow((navMap.get("workflow")).toString());
                    if (navMap.containsKey("return_to_checklist"))
                        navigation.setReturnToChecklist((Boolean) navMap.get("return_to_checklist"));

                    question.setNavigation(navigation);
                }

                // The expected map yields a single answer rule. parseAnswerRule applies defaults
                // for mark_failed and auto_complete_workflow when those keys are missing.
                if (questionMap.containsKey(EXPECTED) && questionMap.get(EXPECTED) instanceof LinkedTreeMap) {
                    LinkedTreeMap expected = (LinkedTreeMap) questionMap.get(EXPECTED);
                    question.setAnswerRule(parseAnswerRule(expected));
                }

                // Each multiple_answers entry is parsed into its own AnswerRule, in list order.
                // Every entry must be a JSON object, because the loop casts each element to
                // LinkedTreeMap.
                if (questionMap.containsKey("multiple_answers") && questionMap.get("multiple_answers") instanceof ArrayList) {
                    ArrayList<LinkedTreeMap> rulesList = (ArrayList<LinkedTreeMap>) questionMap.get("multiple_answers");
                    ArrayList<AnswerRule> parsedRules = new ArrayList<>();
                    for (LinkedTreeMap map : rulesList) {
                        AnswerRule answerRule = parseAnswerRule(map);
                        parsedRules.add(answerRule);
                    }
                    question.setMultipleAnswers(parsedRules);
                }

                // count_types entries are parsed the same way into CountType objects, one per
                // entry, keeping their order.
                if (questionMap.containsKey("count_types") && questionMap.get("count_types") instanceof ArrayList) {
                    ArrayList<LinkedTreeMap> typesList = (ArrayList<LinkedTreeMap>) questionMap.get("count_types");
                    ArrayList<CountType> parsedTypes = new ArrayList<>();
                    for (LinkedTreeMap map : typesList) {
                        CountType countType = parseCountTypes(map);
                        parsedTypes.add(countType);
                    }
                    question.setCountTypes(parsedTypes);
                }

                // Builds a map from each answer to its sub-workflow key. Entries without an answer
                // are skipped, and a missing sub_workflow_key maps the answer to null. A repeated
                // answer keeps the key from its last entry.
                if (questionMap.containsKey("answer_navigation") && questionMap.get("answer_navigation") instanceof ArrayList) {
                    ArrayList<LinkedTreeMap> navigation = (ArrayList<LinkedTreeMap>) questionMap.get("answer_navigation");

                    HashMap<String, String> anwersnavigation = new HashMap<>();
                    for (LinkedTreeMap treemap : navigation) {
                        if (treemap.containsKey(ANSWER)) {
                            String answer = (String) treemap.get(ANSWER);
                            String next = (String) treemap.get("sub_workflow_key");

                            anwersnavigation.put(answer, next);
                        }
                    }
                    question.setAnswersNavigation(anwersnavigation);
                }

                // Each validation entry that has a rule key becomes an MMWValidationRule added to
                // the question; entries without one are dropped. These values are cast without
                // type checks. length must be an integer string such as "5": a JSON number 5
                // arrives as a Double and throws ClassCastException.
                if (questionMap.containsKey(VALIDATION) && questionMap.get(VALIDATION) instanceof ArrayList) {
                    ArrayList<LinkedTreeMap> rules = (ArrayList<LinkedTreeMap>) questionMap.get(VALIDATION);

                    for (LinkedTreeMap rule : rules) {

                        if (rule.containsKey(RULE)) {
                            MMWValidationRule validationRule = new MMWValidationRule((String) rule.get(RULE));

                            if (rule.containsKey(MESSAGE))
                                validationRule.setMessage((String) rule.get(MESSAGE));

                            if (rule.containsKey(REGEXP))
                                validationRule.setRegexp((String) rule.get(REGEXP));

                            if (rule.containsKey("question_key"))
                                validationRule.setQuestionKey((String) rule.get("question_key"));

                            if (rule.containsKey(LENGTH))
                                validationRule.setLength(Integer.parseInt((String) rule.get(LENGTH)));

                            // custom_messages must be a JSON object, and only string-valued
                            // invalid_message and valid_message entries are copied from it.
                            if (rule.containsKey("custom_messages")) {
                                LinkedTreeMap custom_msgs = (LinkedTreeMap) rule.get("custom_messages");
                                if (custom_msgs.containsKey("invalid_message") &&
                                        custom_msgs.get("invalid_message") instanceof String) {
                                    validationRule.setInvalidMessage((String) custom_msgs.get("invalid_message"));
                                }
                                if (custom_msgs.containsKey("valid_message") &&
                                        custom_msgs.get("valid_message") instanceof String) {
                                    validationRule.setValidMessage((String) custom_msgs.get("valid_message"));
                                }

                            }

                            question.addRule(validationRule);
                        }
                    }
                }

                // The question is added only after all its keys are read. An exception on any key
                // above ends the whole parse, so no partial list is returned.
                mQuestions.add(question);
            }
        }
        return mQuestions;
    }

    /**
     * Reads one answer-rule map, checking that each value is a string before using it, so booleans
     * and numbers must arrive quoted. "mark_failed": "false" turns marking off, but a JSON false
     * is not a String and falls through to the default.
     */
    private static AnswerRule parseAnswerRule(LinkedTreeMap<String, String> rule) {
        AnswerRule check = new AnswerRule();

        if (rule.containsKey(PASS) && rule.get(PASS) instanceof String)
            check.setPass((rule.get(PASS)).toString());

        if (rule.containsKey(FAIL) && rule.get(FAIL) instanceof String)
            check.setFail((rule.get(FAIL)).toString());

        // mark_failed defaults to true when it is absent or not a string. Boolean.parseBoolean
        // returns true only for a case-insensitive "true", so "yes" gives false.
        if (rule.containsKey("mark_failed") && rule.get("mark_failed") instanceof String)
            check.setMarkFailed(Boolean.parseBoolean(rule.get("mark_failed")));
        else
            check.setMarkFailed(true);

        // less_than and greater_than must be integer strings. "5" gives 5, while "5.5" or "five"
        // throws NumberFormatException.
        if (rule.containsKey("less_than") && rule.get("less_than") instanceof String)
            check.setLessThan(Integer.parseInt((rule.get("less_than")).toString()));

        if (rule.containsKey("greater_than") && rule.get("greater_than") instanceof String)
            check.setGreaterThan(Integer.parseInt((rule.get("greater_than")).toString()));

        if (rule.containsKey(FAILURE_TYPE) && rule.get(FAILURE_TYPE) instanceof String)
            check.setFailType((rule.get(FAILURE_TYPE)).toString());

        if (rule.containsKey("sub_workflow_key") && rule.get("sub_workflow_key") instanceof String)
            check.setSubworkflowKey((rule.get("sub_workflow_key")).toString());

        if (rule.containsKey("alert_message") && rule.get("alert_message") instanceof String)
            check.setAlertMessage((rule.get("alert_message")).toString());

        if (rule.containsKey("alert_question") && rule.get("alert_question") instanceof String)
            check.setAlertQuestion(Boolean.parseBoolean(rule.get("alert_question")));

        // auto_complete_workflow likewise defaults to true unless a string value says otherwise.
        if (rule.containsKey("auto_complete_workflow") && rule.get("auto_complete_workflow") instanceof String)
            check.setAutoCompleteWorkflow(Boolean.parseBoolean(rule.get("auto_complete_workflow")));
        else
            check.setAutoCompleteWorkflow(true);

        return check;
    }

    /**
     * Reads one count-type map. increment and decrement are honoured only as strings and are
     * parsed case-insensitively, so "TRUE" gives true; a JSON true is skipped and leaves
     * CountType's own value.
     */
    private static CountType parseCountTypes(LinkedTreeMap rule) {
        CountType type = new CountType();

        if (rule.containsKey(NAME) && rule.get(NAME) instanceof String)
            type.setName((rule.get(NAME)).toString());

        if (rule.containsKey(VALUES_KEY) && rule.get(VALUES_KEY) instanceof String)
            type.setValuesKey((rule.get(VALUES_KEY)).toString());

        if (rule.containsKey("increment") && rule.get("increment") instanceof String)
            type.setIncrement(Boolean.parseBoolean((rule.get("increment")).toString()));

        if (rule.containsKey("decrement") && rule.get("decrement") instanceof String)
            type.setDecrement(Boolean.parseBoolean((rule.get("decrement")).toString()));

        return type;
    }
}

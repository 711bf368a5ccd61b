package com.qualaza.mmw.data.constants.workflow;

import android.content.Context;

import com.qualaza.mmw.models.workflow.screen.Screen;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Short ways to read screen and workflow attributes. Attribute values come from the workflow JSON,
 * so a number may arrive as a Double ("3.0") and a flag as a Boolean or the text "true".
 */
public class AttributeShortCuts {

    public AttributeShortCuts() {
    }

    /**
     * The attribute as text, or null when the screen does not have it.
     */
    public String stringAttr(Screen screen, String key) {
        return stringAttr(screen.getAttributes(), key);
    }

    public String stringAttr(HashMap<String, Object> attributes, String key) {
        // A key that is present with a null value counts as missing.
        if (attributes == null || !attributes.containsKey(key) || attributes.get(key) == null) {
            return null;
        }
        // A Double gives "3.0" and a Boolean gives "true", which the parsers below accept.
        return attributes.get(key).toString();
    }

    /**
     * The workflow attribute as text, or null when the workflow does not have it.
     */
    public String stringAttr(WorkflowType workflow, String key) {
        return workflow.getWorkflowAttribute(key);
    }

    /**
     * True when the attribute equals the expected value; the default when it is not set.
     */
    public Boolean isAttrTrue(Screen screen, String key, String expected, boolean defaultValue) {
        return isAttrTrue(screen.getAttributes(), key, expected, defaultValue);
    }

    public Boolean isAttrTrue(HashMap<String, Object> attributes, String key, String expected, boolean defaultValue) {
        String value = stringAttr(attributes, key);
        if (value == null) {
            return defaultValue;
        }
        // An exact, case-sensitive match, so a Boolean true matches only "true".
        return value.equals(expected);
    }

    /**
     * True when the attribute is set to true; the default when it is not set.
     */
    public boolean availableAttr(Screen screen, String key, boolean defaultValue) {
        String value = stringAttr(screen, key);
        if (value == null) {
            return defaultValue;
        }
        // Case-insensitive, so "TRUE" and a Boolean true both count. Any other value is false.
        return value.equalsIgnoreCase("true");
    }

    /**
     * The screen attribute as a whole number, 0 when it is not set or not a number.
     */
    public int IntAttr(Screen screen, String key) {
        // The cast truncates toward zero: "3.7" gives 3 and "-2.5" gives -2. Values beyond the int
        // range clamp to its limits.
        return (int) toDouble(stringAttr(screen, key));
    }

    /**
     * The workflow attribute as a whole number, 0 when it is not set or not a number.
     */
    public int intAttr(WorkflowType workflow, String key) {
        return (int) toDouble(stringAttr(workflow, key));
    }

    /**
     * The attribute as a number, 0 when it is not set or not a number.
     */
    public double doubleAttr(HashMap<String, Object> attributes, String key) {
        return toDouble(stringAttr(attributes, key));
    }

    /**
     * The attribute as a list of texts: each entry of a list attribute, or the single value of a
     * plain one. Null when the screen does not have it.
     */
    public ArrayList<String> listAttr(Screen screen, String key, Context context) {
        // Checked first, so a missing key gives null rather than an empty list.
        if (stringAttr(screen, key) == null) {
            return null;
        }
        ArrayList<String> list = new ArrayList<>();
        ArrayList<Object> values = screen.getScreenAttributeArrayList(key);
        if (values == null) {
            list.add(stringAttr(screen, key));
        } else {
            for (Object value : values) {
                // Entries become text as parsed, so a number appears as "2.0" and a null entry as
                // "null".
                list.add(String.valueOf(value));
            }
        }
        return list;
    }

    /**
     * The list attribute as parsed from the workflow JSON, or null when it is not a list.
     */
    public ArrayList<Object> objectListAttr(Screen screen, String key) {
        return screen.getScreenAttributeArrayList(key);
    }

    private double toDouble(String value) {
        if (value == null) {
            return 0;
        }
        try {
            // Trimmed, so padded text such as " 5 " still parses.
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

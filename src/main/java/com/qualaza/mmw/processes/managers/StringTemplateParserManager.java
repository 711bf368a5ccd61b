/*
 * Fills text templates with the Chunk template library, binding workflow values as tags plus a
 * "vehicle" tag taken from preferences. The instance methods use the values map obtained from a
 * WorkflowType at construction. The static methods instead read values and custom fields from the
 * WorkflowType passed on each call. The formula variants then treat the rendered text as a number
 * and reformat it as en-GB currency or to a fixed number of decimals. The instance template method
 * can instead return a stored autofill value, looked up on a background thread while the caller
 * waits.
 */
package com.qualaza.mmw.processes.managers;

import android.content.Context;
import android.os.AsyncTask;

import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.database.room.general.Autofill;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.JobCustomFields;
import com.qualaza.mmw.utils.Log;
import com.pixplicity.easyprefs.library.Prefs;
import com.x5.template.Chunk;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class StringTemplateParserManager {
    /**
     * The map returned by getAllWorkflowValues in the constructor; its keys become Chunk tag
     * names, and a key can also be looked up directly.
     */
    private HashMap<String, Object> mValues;
    private Context mContext;

    //Required for formatting how currencies look
    private static NumberFormat format;

    /**
     * Set by parseTemplate just before GetAutofill runs and read by that task in the background,
     * so it carries the lookup key between the two.
     */
    String autofillKey = null;


    /**
     * Constructor
     */
    public StringTemplateParserManager(Context context, WorkflowType workflowType) {
        mContext = context;
        mValues = workflowType.getAllWorkflowValues();
        mCustomFields = workflowType.getObjectCustomFields();
    }

    private ArrayList<JobCustomFields> mCustomFields;

    //Some parsing functions requires a workflow type and some other function require StringTemplateParserManager object,
    //so the following two functions implements the MMW string parsing

    /**
     * Parses a template using this object's workflow values, or returns the autofill value when a key is given
     */
    public String parseTemplate(String str, boolean isReturningEmptyFormDataIfUnchanged, String autoFillKey) {

        // Remains empty on every path except the autofill lookup, which returns at once.
        String autoFillResult = "";

        // A non-empty autofill key takes precedence over the template: str is ignored, and the
        // stored value, or an empty string when none is found, is returned.
        if (autoFillKey != null && !autoFillKey.equals("")) {
            autofillKey = autoFillKey;
            try {
                // get() makes the calling thread wait for the background lookup; an interrupt or
                // failure is printed and the empty default is returned.
                autoFillResult = new GetAutofill().execute().get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
            return autoFillResult;
        } else if (mValues != null && mValues.containsKey(str)) {
            // When str is itself a workflow key, its value is returned without rendering; for
            // example, key "cost" mapped to 12.5 gives "12.5", and any type other than String,
            // Integer or Double gives null.
            Object object = mValues.get(str);
            String returnString = null;
            if (object instanceof String) {
                returnString = (String) object;
            } else if (object instanceof Integer) {
                returnString = "" + object;
            } else if (object instanceof Double) {
                returnString = "" + object;
            }

            return returnString;
        } else {
            Chunk c = new Chunk();
            c.append(str);

            // Only String and Double values become tags here, unlike the direct lookup above,
            // which also accepts Integer.
            if (mValues != null && mValues.size() != 0) {
                for (Map.Entry<String, Object> entry : mValues.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if (value instanceof String) {
                        c.set(key, value);
                    } else if (value instanceof Double) {
                        c.set(key, Double.valueOf(Double.parseDouble(String.valueOf(value))));
                    }
                }
            }

            // "vehicle" is always bound: to the stored vehicle id when the VC flag is set and the
            // id is non-empty, otherwise to "N/A".
            boolean hasAttachedVehicle = Prefs.getBoolean("VC", false);

            if (hasAttachedVehicle) {

                String vehicleID = Prefs.getString("VEHICLE_ID", null);
                if (vehicleID != null && !vehicleID.equalsIgnoreCase("")) {
                    c.set("vehicle", vehicleID);
                } else {
                    c.set("vehicle", "N/A");
                }
            } else {
                c.set("vehicle", "N/A");
            }

            String ret = c.toString();

            // Output identical to the input means rendering changed nothing; autoFillResult is
            // still empty here, so the caller gets an empty string instead of the raw template.
            if (isReturningEmptyFormDataIfUnchanged && ret.equals(str)) {
                ret = autoFillResult;
            }

            return ret;
        }
    }


    /**
     * Parses a formula template using this object's workflow values and formats the result
     * as currency or with the given decimal precision
     */
    public String parseTemplate(String formatStr, String formatType, String precision, boolean ret) {

        format = NumberFormat.getCurrencyInstance(new Locale("en", "GB"));

        String retStr = "";

        Chunk c = new Chunk();
        c.append(formatStr);

        // Unlike the plain variant, values of any type are bound, so Integer and other values can
        // take part in a formula.
        if (mValues != null && mValues.size() != 0) {
            for (Map.Entry<String, Object> entry : mValues.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (value instanceof String) {

                    c.set(key, value);
                    Log.d("StringTemplateParserManager", "key - " + key + ", value - " + value);

                } else if (value instanceof Double) {
                    c.set(key, Double.valueOf(Double.parseDouble(String.valueOf(value))));
                    Log.d("StringTemplateParserManager", "key - " + key + ", value - " + value);

                } else {

                    c.set(key, value);
                }
            }
        }

        Log.d("StringTemplateParserManager", "************* formula " + formatStr + " *************");

        boolean hasAttachedVehicle = Prefs.getBoolean("VC", false);

        if (hasAttachedVehicle) {
            String vehicleID = Prefs.getString("VEHICLE_ID", null);
            if (vehicleID != null && !vehicleID.equalsIgnoreCase("")) {
                c.set("vehicle", vehicleID);
            } else {
                c.set("vehicle", "N/A");
            }
        } else {
            c.set("vehicle", "N/A");
        }

        retStr = c.toString();

        Log.d("StringTemplateParserManager", "************* answer " + retStr + " *************");

        // Any rendered output containing "error" is treated as a failed calculation and replaced
        // by a fixed message, which also skips the number formatting.
        if (retStr.contains("error")) {

            retStr = "There seems to be a problem with your calculation";
        } else if (formatType != null) {
            try {

                if (formatType.equals("currency")) {

                    // The rendered text has "£" and commas stripped before parsing: "1,234.5"
                    // becomes 1234.5, then "1234.50", then en-GB currency "£1,234.50". A zero or
                    // negative amount such as -3 becomes "00.00" and so "£0.00".
                    Double amount = Double.parseDouble(retStr.replace("£", "").replace(",", ""));
                    //Positive amounts get two decimal places, anything else becomes 00.00
                    if (amount > 0.0) {
                        retStr = String.format(Locale.US, "%.2f", amount);
                    } else {
                        retStr = "00.00";
                    }
                    retStr = format.format((Double.parseDouble(retStr)));
                } else if (formatType.equals("decimal")) {
                    if (precision != null) {
                        // A precision such as "2.0" is rounded to the whole number "2" and builds
                        // the pattern "%.2f", so 3.14159 becomes "3.14"; this format call uses the
                        // device's default locale for the decimal separator.
                        precision = String.format("%.0f", Double.valueOf(precision));

                        Double amount = Double.parseDouble(retStr.replace("£", "").replace(",", ""));
                        retStr = String.format("%." + precision + "f", amount);
                    }
                }
            } catch (Exception e) {
                // Text that cannot be parsed as a number, or a malformed precision, gives an empty
                // result in this variant.
                retStr = "";
            }

        }
        // Output equal to the formula text means nothing was rendered or formatted, so an empty
        // string is returned in its place.
        if (!retStr.equals(formatStr)) {
            return retStr;
        } else {
            return "";
        }
    }


    /**
     * Parses a template using the values and custom fields of the given workflow type
     */
    public static String parseTemplate(String str, WorkflowType workflowType, Context context, boolean isReturningEmptyFormDataIfUnchanged) {

        // Same rendering as the instance template variant, but every call reads the given workflow
        // type, and custom fields are bound as well.
        Chunk c = new Chunk();
        c.append(str);

        if (workflowType.getAllWorkflowValues() != null && workflowType.getAllWorkflowValues().size() != 0) {
            for (Map.Entry<String, Object> entry : workflowType.getAllWorkflowValues().entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (value instanceof String) {
                    c.set(key, value);
                } else if (value instanceof Double) {
                    c.set(key, Double.valueOf(Double.parseDouble(String.valueOf(value))));
                }
            }
        }

        if (workflowType.getObjectCustomFields() != null) {
            //Parse custom fields
            ArrayList<JobCustomFields> customFields = workflowType.getObjectCustomFields();

            // Each custom field becomes a tag named by its value key, set after the workflow
            // values.
            for (JobCustomFields jobCustomFields : customFields) {
                c.set(jobCustomFields.getValueKey(), jobCustomFields.getValue());
            }
        }


        boolean hasAttachedVehicle = Prefs.getBoolean("VC", false);

        if (hasAttachedVehicle) {
            String vehicleID = Prefs.getString("VEHICLE_ID", null);
            if (vehicleID != null && !vehicleID.equalsIgnoreCase("")) {
                c.set("vehicle", vehicleID);
            } else {
                c.set("vehicle", "N/A");
            }
        } else {
            c.set("vehicle", "N/A");
        }

        String ret = c.toString();

        // Unlike the instance variant there is no autofill fallback; when asked, unchanged output
        // simply becomes empty.
        if (isReturningEmptyFormDataIfUnchanged && ret.equals(str)) {
            ret = "";
        }

        return ret;
    }

    /**
     * Parses a formula template using the values and custom fields of the given workflow type
     * and formats the result as currency or with the given decimal precision
     */
    public static String parseTemplate(String formatStr, WorkflowType workflowType, Context context, String formatType, String precision) {

        format = NumberFormat.getCurrencyInstance(new Locale("en", "GB"));

        Chunk c = new Chunk();
        c.append(formatStr);

        if (workflowType.getAllWorkflowValues() != null && workflowType.getAllWorkflowValues().size() != 0) {
            for (Map.Entry<String, Object> entry : workflowType.getAllWorkflowValues().entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (value instanceof String) {

                    c.set(key, value);
                    Log.d("StringTemplateParserManager", "key - " + key + ", value - " + value);

                } else if (value instanceof Double) {

                    c.set(key, Double.valueOf(Double.parseDouble(String.valueOf(value))));
                    Log.d("StringTemplateParserManager", "key - " + key + ", value - " + value);

                } else {

                    c.set(key, value);
                }
            }
        }

        if (workflowType.getObjectCustomFields() != null) {
            //Parse custom fields
            ArrayList<JobCustomFields> customFields = workflowType.getObjectCustomFields();

            // Custom fields can be referenced in formulas too, since they are bound in the same
            // way as in the plain static variant.
            for (JobCustomFields jobCustomFields : customFields) {
                c.set(jobCustomFields.getValueKey(), jobCustomFields.getValue());
            }
        }

        Log.d("StringTemplateParserManager", "************* formula " + formatStr + " *************");

        boolean hasAttachedVehicle = Prefs.getBoolean("VC", false);

        if (hasAttachedVehicle) {
            String vehicleID = Prefs.getString("VEHICLE_ID", null);
            if (vehicleID != null && !vehicleID.equalsIgnoreCase("")) {
                c.set("vehicle", vehicleID);
            } else {
                c.set("vehicle", "N/A");
            }
        } else {
            c.set("vehicle", "N/A");
        }

        String returnStr = c.toString();

        Log.d("StringTemplateParserManager", "************* answer " + returnStr + " *************");

        if (returnStr.contains("error")) {

            returnStr = "There seems to be a problem with your calculation";
        } else if (formatType != null) {

            try {
                if (formatType.equals("currency")) {
                    Double amount = Double.parseDouble(returnStr.replace("£", "").replace(",", ""));
                    //Positive amounts get two decimal places, anything else becomes 00.00
                    if (amount > 0.0) {
                        returnStr = String.format(Locale.US, "%.2f", amount);
                    } else {
                        returnStr = "00.00";
                    }

                    returnStr = format.format((Double.parseDouble(returnStr)));

                } else if (formatType.equals("decimal")) {
                    if (precision != null) {
                        precision = String.format("%.0f", Double.valueOf(precision));

                        Double amount = Double.parseDouble(returnStr.replace("£", "").replace(",", ""));
                        returnStr = String.format("%." + precision + "f", amount);
                    }
                }
            } catch (Exception e) {
                // On a parse or format failure this variant returns the rendered text unformatted,
                // whereas the instance variant returns an empty string.
                return returnStr;
            }
        }
        if (!returnStr.equals(formatStr)) {
            return returnStr;
        } else {
            return "";
        }
    }

    /*
    get the existing record from room autofill db
     */

    private class GetAutofill extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {
            // Looks up the Room autofill row for the key set on the outer object. A missing row,
            // or a row without a key, gives an empty string; otherwise the value is converted with
            // String.valueOf.
            Autofill autofill0 = DataModel.getInstance().getRoomDb().AutofillDao().getAutofill(autofillKey);
            if (autofill0 != null) {
                if (autofill0.getAutofillKey() != null) {
                    return String.valueOf(autofill0.getAutoFillValue());
                }
            }
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }
}

/*
 * Builds the repair code list for a drop down box, reading it first from a screen attribute list
 * and falling back to an XML file. getRepairCodes keeps only entries that are Gson LinkedTreeMap
 * objects holding both a description and a code key, and turns each one into a FaultCode. If no
 * entry survives, it calls getLegacyFaultCodes, which parses the repair codes file through
 * XMLUtils into an ArrayListXMLWrapper. A failure while reading that file is logged and gives an
 * empty list.
 */
package com.qualaza.mmw.data.constants.workflow.attributes;

import android.content.Context;
import android.util.Log;

import com.google.gson.internal.LinkedTreeMap;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.models.workflow.screen.Screen;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.FaultCode;
import com.qualaza.mmw.utils.XMLUtils;
import com.qualaza.mmw.utils.workflow.ArrayListXMLWrapper;

import java.util.ArrayList;

public class FaultAttributes {

    // Repair drop down box attribute strings.
    public static final String REPAIR_CODES = "repair_codes";
    public static final String EMPTY_SELECTION = "empty_selection";

    public static ArrayList<FaultCode> getRepairCodes(Screen screen, String codesAttribute, Context context){
        ArrayList<FaultCode> faultCodesList = new ArrayList<>();
        // A null list, meaning the attribute is absent, skips the loop and goes straight to the
        // legacy file.
        ArrayList<Object> codesList = screen.getScreenAttributeArrayList(codesAttribute);
        if(codesList != null) {
            for (Object code : codesList) {
                // Entries that are not maps, and maps missing either key, are dropped without
                // notice.
                if (code instanceof LinkedTreeMap<?, ?>) {
                    LinkedTreeMap<?, ?> codeObj = (LinkedTreeMap<?, ?>) code;
                    if (codeObj.containsKey("description") && codeObj.containsKey("code")) {
                        FaultCode faultCode = new FaultCode(codeObj.get("description").toString(), codeObj.get("code").toString());
                        faultCodesList.add(faultCode);
                    }
                }
            }
        }

        // An empty result switches wholly to the legacy file, whether the attribute was missing or
        // none of its entries had both keys; the two sources are never merged.
        if(faultCodesList.size() == 0){
            faultCodesList = getLegacyFaultCodes(context);
        }

        return faultCodesList;
    }

    public static ArrayList<FaultCode> getLegacyFaultCodes(Context context){
        // Read the legacy file which needs to be in xml format.
        try {
            // The cast expects readXML to return an ArrayListXMLWrapper; a ClassCastException or a
            // parse error lands in the catch below.
            ArrayListXMLWrapper wrapper = (ArrayListXMLWrapper) XMLUtils.readXML(ArrayListXMLWrapper.class,
                    MMWFile.getRepairCodesFile(context), context);
            ArrayList<FaultCode> fcList = wrapper.getTheList();
            return fcList;
        } catch (Exception ex) {
            Log.e("FaultAttributes", "Unable to read repair codes xml file.");
        }
        // Reached only when reading fails, so the caller gets an empty list instead of an
        // exception.
        return new ArrayList<FaultCode>();
    }
}

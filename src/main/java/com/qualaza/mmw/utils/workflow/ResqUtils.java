/*
 * Queues an XML file for upload: the file is copied by MMWFile, and the copy's name is placed
 * under the "xmldata" key and passed with the form values to GlobalState.insertResQ for the given
 * API address.
 */
package com.qualaza.mmw.utils.workflow;

import android.content.Context;

import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.data.MMWFile;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ResqUtils {

    public static boolean addXmlToResq(Map<String, String> values, File xmlData, String api_address, Context context) {
        Map<String, String> req_files = new HashMap<>();
        boolean inserted = false;
        GlobalState appState = (GlobalState) context.getApplicationContext();
        try {
            File randomFile = MMWFile.copyToRandomFile(context, xmlData);
            req_files.put("xmldata", randomFile.getName());
            long row = appState.insertResQ(api_address, values, req_files, "", "", "", 0, true);
            // Returns true only when insertResQ gives a positive row id. A failed copy is caught
            // and printed, and false is returned.
            if (row > 0)
                inserted = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return inserted;
    }

}

/*
 * Converts objects to and from XML with Simple XML, storing them as files that are found by name
 * only through MMWFile.Common. The file readers decrypt the content through Encryption when it
 * does not begin with '<'. Writes always store plain XML, so those files are read back on the
 * unencrypted path.
 */
package com.qualaza.mmw.utils;

import android.content.Context;
import android.util.Log;

import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.resq.Encryption;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class XMLUtils {
    private static final String TAG = "XMLUtils";

    private static final Serializer persister = new Persister();

    public static Object readXML(Class<?> class1, File path, Context context) throws IOException, Exception {
        Log.d(TAG, "getting plain text");
        try {
            Thread.currentThread().setContextClassLoader(class1.getClassLoader());
            Serializer serializerEncrypted = new Persister();

            String plainText = "";
            // Only the file's name is passed, so any parent directory in path is ignored.
            plainText = MMWFile.Common.readFile(path.getName(), context);

            // Content not starting with '<' is stored encrypted
            if(!plainText.substring(0,1).equals("<")){
                plainText = Encryption.decrypt(context, plainText);
            }
            Log.d(TAG, "plainText length = " + plainText.length());

            Object o = null;
            Log.d(context.getClass().getSimpleName(), "transforming with SimpleXML");
            o = serializerEncrypted.read(class1, plainText);
            return o;
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Uses the same '<' test as readXML, but returns the text instead of parsing it. Any failure
     * in reading or decryption gives an empty string rather than an exception.
     */
    public static String readXMLToPlaintext(Context context, File path) {
        String plainText = "";
        try {
            plainText = MMWFile.Common.readFile(path.getName(), context);

            if(!plainText.substring(0,1).equals("<")){
                plainText = Encryption.decrypt(context, plainText);
            }

        } catch (Exception e) {
            e.printStackTrace();
            plainText = "";
        }
        return plainText;
    }

    public static Object readXML(Class<?> class1, String contents) throws Exception {
        longInfo(contents);
        // Passing false makes the read non-strict, so XML elements and attributes with no matching
        // field are ignored.
        return persister.read(class1, contents, false);
    }

    public static void writeXML(Object source, File path, Context context) throws Exception {
        StringWriter tempStr = new StringWriter();
        persister.write(source, tempStr);
        tempStr.flush();
        Log.d(TAG, tempStr.toString());
        MMWFile.Common.writeFile(path.getName(), tempStr.toString(), context);
    }

    // Logs long strings in chunks of 4000 characters
    public static void longInfo(String str) {
        // A 9000-character string is logged as 4000, 4000 and then 1000 characters, one recursive
        // call per chunk.
        if(str.length() > 4000) {
            Log.d(TAG, str.substring(0, 4000));
            longInfo(str.substring(4000));
        } else
            Log.d(TAG, str);
    }
}

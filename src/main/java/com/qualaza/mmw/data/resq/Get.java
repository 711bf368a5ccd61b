/*
 * Sends HTTP GET requests through the Apache client and reads response bodies as UTF-8 text. Each
 * perform call builds a fresh client and stores its request in one shared static field, so
 * cancelRequest aborts whichever request started most recently. The overload that takes a map
 * first appends a query string built by getUrlParams. Only that overload records the connection
 * time on the DataModel singleton. cancelRequest relies on perform having run first, because the
 * field starts out null.
 */
package com.qualaza.mmw.data.resq;

import android.util.Log;

import com.qualaza.mmw.data.DataModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.util.Date;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class Get {

    private static final String TAG = "Get";

    /**
     * This field is shared by all callers and threads, and a later perform overwrites it.
     */
    private static HttpGet get;

    public static HttpResponse perform(String url, Map<String, String> params) throws ClientProtocolException, IOException{
        HttpClient client = new DefaultHttpClient();
        url += getUrlParams(params);
        get = new HttpGet(url);
        Log.d(TAG, "Hitting " + url);
        get.addHeader("Content-Type", "text");
        DataModel.getInstance().setLastInternetConnectionUpdate(new Date());
        return client.execute(get);
    }

    public static HttpResponse perform(String url) throws ClientProtocolException, IOException{
        HttpClient client = new DefaultHttpClient();
        get = new HttpGet(url);
        get.addHeader("Content-Type", "text");
        return client.execute(get);
    }

    public static String httpResponseBody(HttpResponse response) throws IllegalStateException, IOException{
        StringWriter writer = new StringWriter();
        InputStream content = response.getEntity().getContent();
        Reader reader;

        reader = new BufferedReader(new InputStreamReader(content,"UTF-8"));

        char[] buffer = new char[1024];
        int n = 0;
        // read returns up to 1024 chars per pass and returns -1 at the end of the stream.
        while (-1 != (n = reader.read(buffer))) {
            writer.write(buffer, 0, n);
        }

        return writer.toString();
    }

    public static void cancelRequest() {
        get.abort();
    }

    /**
     * Keys and values are appended as given. Each pair ends with "&", so an empty map gives just
     * "?".
     */
    public static String getUrlParams(Map<String, String> params) {
        StringBuilder result = new StringBuilder();
        result.append("?");
        for( Map.Entry<String, String> pair: params.entrySet() ) {
            result.append(pair.getKey()).append("=").append(pair.getValue()).append("&");
        }
        return result.toString();
    }
}

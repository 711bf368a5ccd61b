/*
 * Sends HTTP POST requests, either as a URL-encoded form or as a multipart upload, and returns the
 * client paired with its response in an HttpReturn. The multipart overload picks how to add each
 * file entry from its path suffix. XML and JSON files are read as text through MMWFile, and XML
 * that does not start with "<" is decrypted first. Other paths are streamed as MonitoredFileBody
 * parts, each preceded by a file_length field. A path that is not an existing file becomes a
 * missing_file part instead of an error. Only the form overload records the connection time on the
 * DataModel singleton.
 */
package com.qualaza.mmw.data.resq;

import android.content.Context;
import android.util.Log;

import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FilenameUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class Post {

    /**
     * Each map entry becomes one form field. A new client is built for each call, so calls share
     * no connection state.
     */
    public static HttpReturn execute(String url, Map<String, String> params) throws IOException{
        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(url);
        List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
        for( Map.Entry<String, String> e: params.entrySet() ) {
            nameValuePairs.add(new BasicNameValuePair(e.getKey(), e.getValue()));
        }
        post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
        DataModel.getInstance().setLastInternetConnectionUpdate(new Date());
        HttpResponse response = client.execute(post);
        HttpReturn hr = new HttpReturn();
        hr.setClient(client);
        hr.setResponse(response);
        return hr;
    }

    /**
     * nvp entries become text parts, and files maps each part name to a local path. The iteration
     * order of both maps sets the order of the parts.
     */
    public static HttpReturn execute(Context context, String url, Map<String, String> nvp, Map<String, String> files) throws IOException {
        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(url);

        MultipartEntity multipartContent = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

        for( Map.Entry<String, String> e: nvp.entrySet() ) {
            multipartContent.addPart(e.getKey(), new StringBody(e.getValue()));
        }

        for( Map.Entry<String, String> file: files.entrySet() ) {
            String name = file.getKey();
            String path = file.getValue();
            if (path.endsWith(".xml")) {
                String xmlContent = MMWFile.Common.readFile(path, context);
                // Text whose first character is not "<" is treated as encrypted: it is decrypted,
                // and an XML declaration is put in front. An empty file makes substring throw.
                if( !xmlContent.substring(0,1).equals("<") ) xmlContent = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>" + Encryption.decrypt(context, xmlContent);
                // getBytes uses the platform default charset.
                byte[] xmlBytes = xmlContent.getBytes();
                multipartContent.addPart(name, new ByteArrayBody(xmlBytes, "text/xml", name));
            }
            else if (path.endsWith(".json")) {
                String strContent = MMWFile.Common.readFile(path, context);
                byte[] byteContent = strContent.getBytes();
                multipartContent.addPart(name, new ByteArrayBody(byteContent, "application/json", name));
            }
            else if (path.endsWith(".jpg")) {
                File picture = new File(path);
                Boolean isFile = picture.isFile();
                if (isFile) {
                    Log.d("RESQ", "file size is: " + picture.length());
                    // file_length is added again for every file sent, just before that file's
                    // part, so it can repeat under the same name.
                    multipartContent.addPart("file_length", new StringBody(String.valueOf(picture.length())));
                    MonitoredFileBody fileBody = new MonitoredFileBody(picture, context);
                    multipartContent.addPart(name, fileBody);
                    Log.d("RESQ", "multipartContent ContentLength: " + multipartContent.getContentLength());
                }
                else {
                    // Only the base name is sent; for example, "/sdcard/a/p1.jpg" gives "p1.jpg".
                    multipartContent.addPart("missing_file", new StringBody(FilenameUtils.getName(path)));
                    Log.d("RESQ", "FILE DELETED" + path);
                }
            }
            else {
                File picture = new File(path);
                Boolean isFile = picture.isFile();
                if (isFile) {
                    Log.d("RESQ", "file size is: " + picture.length());
                    multipartContent.addPart("file_length", new StringBody(String.valueOf(picture.length())));
                    MonitoredFileBody fileBody = new MonitoredFileBody(picture, context);
                    multipartContent.addPart(name, fileBody);
                    Log.d("RESQ", "multipartContent ContentLength: " + multipartContent.getContentLength());
                }
                else {
                    Log.d("RESQ", "FILE DELETED" + path);
                    multipartContent.addPart("missing_file", new StringBody(FilenameUtils.getName(path)));
                }
            }
        }

        post.setEntity(multipartContent);

        // The call blocks until the server responds, and file parts are streamed from disk while
        // the body is written.
        HttpResponse response = client.execute(post);
        HttpReturn hr = new HttpReturn();
        hr.setClient(client);
        hr.setResponse(response);
        return hr;
    }
}

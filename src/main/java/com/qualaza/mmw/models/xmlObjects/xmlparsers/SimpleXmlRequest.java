/*
 * Fetches a URL with Volley and turns the response body into an instance of the given class with
 * Simple XML. Volley calls parseNetworkResponse on a worker thread, then either deliverResponse
 * with the result or the error listener with a ParseError.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.simpleframework.xml.core.Persister;

import java.io.UnsupportedEncodingException;

/**
 * Volley request whose answer is XML read into the given class with Simple XML (names the class
 * does not know are skipped).
 */
public class SimpleXmlRequest<T> extends Request<T> {

    private final Class<T> clazz;
    private final Response.Listener<T> listener;

    public SimpleXmlRequest(int method, String url, Class<T> clazz, Response.Listener<T> listener,
                            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.clazz = clazz;
        this.listener = listener;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes with the charset named in the Content-Type header, falling back to UTF-8
            // when none is given.
            String xml = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            T result = new Persister().read(clazz, xml, false);
            // Cache headers from the response decide how long Volley may serve this result from
            // its cache.
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}

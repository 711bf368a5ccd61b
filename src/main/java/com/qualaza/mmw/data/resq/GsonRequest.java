/*
 * Volley request that always uses GET. On Volley's worker thread, parseNetworkResponse decodes the
 * body with the charset named in the response headers, or UTF-8 when none is named, and parses it
 * with Gson. Volley then passes the parsed object to deliverResponse, which calls the success
 * listener. Parse failures become Volley errors that reach the error listener.
 */
package com.qualaza.mmw.data.resq;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Volley GET request whose JSON answer is parsed with Gson into the given class.
 */
public class GsonRequest<T> extends Request<T> {

    /**
     * One Gson instance per request.
     */
    private final Gson gson = new Gson();
    private final Class<T> clazz;
    private final Map<String, String> headers;
    private final Response.Listener<T> listener;

    /**
     * @param headers extra request headers, or null for none.
     */
    public GsonRequest(String url, Class<T> clazz, Map<String, String> headers,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.clazz = clazz;
        this.headers = headers;
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Headers given to the constructor replace Volley's default headers rather than adding to
        // them.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // The response's cache headers let Volley cache the entry for later requests.
            return Response.success(gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Reached only when the charset named in the headers is unsupported.
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            // Malformed JSON becomes a ParseError rather than a thrown exception, so the error
            // listener receives it.
            return Response.error(new ParseError(e));
        }
    }
}

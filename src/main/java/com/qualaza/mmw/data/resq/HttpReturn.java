package com.qualaza.mmw.data.resq;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;

/**
 * The response of a Get or Post call together with the client that made it, so the caller can
 * shut the client's connections down when it has read the response.
 */
public class HttpReturn {

    /**
     * Both fields stay null until set. This holder closes nothing itself.
     */
    private HttpClient client;
    private HttpResponse response;

    public HttpReturn() {
    }

    public HttpClient getClient() {
        return client;
    }

    public void setClient(HttpClient client) {
        this.client = client;
    }

    public HttpResponse getResponse() {
        return response;
    }

    public void setResponse(HttpResponse response) {
        this.response = response;
    }
}

// Stand-in for Firebase Performance Monitoring (com.google.firebase.perf.network.FirebasePerfUrlConnection):
// network calls are not measured here, so the connection and stream are the plain ones.
package com.google.firebase.perf.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }

    public static InputStream openStream(URL url) throws IOException {
        return url.openStream();
    }
}

// Stand-in for Firebase Performance Monitoring (com.google.firebase.perf.metrics.Trace): times a piece of work
// and logs its duration when stopped (once), if performance collection is on.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

import com.google.firebase.perf.FirebasePerformance;

public class Trace {

    private static final String TAG = "FirebasePerformance";

    private final String name;
    private long startedAt = -1;
    private boolean stopped;

    public Trace(String name) {
        this.name = name;
    }

    public synchronized void start() {
        if (startedAt < 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    public synchronized void stop() {
        if (startedAt < 0 || stopped) {
            return;
        }
        stopped = true;
        if (FirebasePerformance.getInstance().isPerformanceCollectionEnabled()) {
            Log.d(TAG, "Trace " + name + ": " + (SystemClock.elapsedRealtime() - startedAt) + " ms");
        }
    }
}

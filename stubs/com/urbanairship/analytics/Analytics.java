// Stand-in for Urban Airship's analytics (com.urbanairship.analytics.Analytics): events are kept and logged
// here, as there is no Airship server to send them to.
package com.urbanairship.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Analytics {

    private final List<CustomEvent> events = new ArrayList<>();

    public synchronized void addEvent(CustomEvent event) {
        events.add(event);
        Log.d("Analytics", "Custom event: " + event.getEventName());
    }
}

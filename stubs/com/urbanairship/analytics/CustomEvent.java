// Stand-in for Urban Airship (com.urbanairship.analytics.CustomEvent): a named analytics event.
package com.urbanairship.analytics;

/**
 * Keeps only the name given to its Builder.
 */
public class CustomEvent {

    private final String eventName;

    private CustomEvent(String eventName) {
        this.eventName = eventName;
    }

    String getEventName() {
        return eventName;
    }

    public static class Builder {

        private final String eventName;

        public Builder(String eventName) {
            this.eventName = eventName;
        }

        public CustomEvent create() {
            return new CustomEvent(eventName);
        }
    }
}

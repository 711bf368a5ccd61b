package com.qualaza.mmw.models.menu.routes;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One route of a Google Directions response: its legs, and the visiting order of the waypoints sent.
 */
public class Routes {

    /**
     * Starts empty, so a route sent without legs reads as having none.
     */
    @SerializedName("legs")
    private ArrayList<Legs> legs = new ArrayList<>();

    /**
     * Indexes into the waypoints as they were sent, listed in the order the route visits them. It
     * is empty when the key is absent.
     */
    @SerializedName("waypoint_order")
    private int[] waypointOrder = new int[0];

    public ArrayList<Legs> getLegs() {
        return legs;
    }

    public int[] getWaypointOrder() {
        return waypointOrder;
    }

    /**
     * One leg of the route, from one stop to the next. The steps are kept as they came, to be stored as JSON.
     */
    public static class Legs {

        @SerializedName("distance")
        private Distance distance;

        @SerializedName("duration")
        private Duration duration;

        @SerializedName("start_address")
        private String startAddress;

        @SerializedName("end_address")
        private String endAddress;

        /**
         * Kept as raw JSON objects with no fields parsed, so every key of a step survives to
         * storage.
         */
        @SerializedName("steps")
        private ArrayList<JsonObject> steps = new ArrayList<>();

        public Distance getDistance() {
            return distance;
        }

        public Duration getDuration() {
            return duration;
        }

        public String getStartAddress() {
            return startAddress;
        }

        public String getEndAddress() {
            return endAddress;
        }

        public ArrayList<JsonObject> getSteps() {
            return steps;
        }
    }

    /**
     * Only the readable text of the distance is kept; any numeric value in the response is
     * dropped.
     */
    public static class Distance {

        @SerializedName("text")
        private String distanceText;

        public String getDistanceText() {
            return distanceText;
        }
    }

    /**
     * Only the readable text of the duration is kept; any numeric value in the response is
     * dropped.
     */
    public static class Duration {

        @SerializedName("text")
        private String durationText;

        public String getDurationext() {
            return durationText;
        }
    }
}

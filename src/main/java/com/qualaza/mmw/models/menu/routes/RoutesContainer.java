package com.qualaza.mmw.models.menu.routes;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A Google Directions response, as JobRoutesUrl reads it; an empty routes list means no route was found.
 */
public class RoutesContainer {

    /**
     * Starts empty, so a response without a "routes" key also reads as no route found.
     */
    @SerializedName("routes")
    private ArrayList<Routes> routes = new ArrayList<>();

    public ArrayList<Routes> getRoutes() {
        return routes;
    }
}

// Stand-in for the Google Directions API (maps/api/directions/json) that the app's route optimisation calls.
package mmwserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers GET /maps/api/directions/json?origin=&destination=&waypoints=optimize:true|A|B|... with one
 * route through the waypoints. The stand-in's "optimisation" visits the postcodes in alphabetical
 * order; each leg is 2 miles and 10 minutes more than the one before, so the figures are told apart.
 */
class Directions {

    static Server.Resp handle(Req r) {
        String origin = r.get("origin", "");
        String destination = r.get("destination", origin);
        List<String> stops = new ArrayList<>();
        for (String w : r.get("waypoints", "").split("\\|"))
            if (!w.isEmpty() && !w.startsWith("optimize:")) stops.add(w);
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < stops.size(); i++) order.add(i);
        order.sort((a, b) -> stops.get(a).compareToIgnoreCase(stops.get(b)));

        JsonArray waypointOrder = new JsonArray(), legs = new JsonArray();
        String from = origin;
        for (int i = 0; i <= order.size(); i++) {
            String to = i < order.size() ? stops.get(order.get(i)) : destination;
            if (i < order.size()) waypointOrder.add(order.get(i));
            legs.add(leg(from, to, i + 1));
            from = to;
        }
        JsonObject route = new JsonObject(), out = new JsonObject();
        route.add("waypoint_order", waypointOrder);
        route.add("legs", legs);
        JsonArray routes = new JsonArray();
        // With no waypoints this stub answers ZERO_RESULTS and no route, unlike Google, which
        // still routes origin straight to destination.
        if (!stops.isEmpty()) routes.add(route);
        out.add("routes", routes);
        out.addProperty("status", stops.isEmpty() ? "ZERO_RESULTS" : "OK");
        return Server.Resp.json(out);
    }

    private static JsonObject leg(String from, String to, int n) {
        JsonObject leg = new JsonObject(), distance = new JsonObject(), duration = new JsonObject(), step = new JsonObject();
        distance.addProperty("text", (2 * n) + " mi");
        distance.addProperty("value", 3219 * n);
        duration.addProperty("text", (10 * n) + " mins");
        duration.addProperty("value", 600 * n);
        leg.add("distance", distance);
        leg.add("duration", duration);
        leg.addProperty("start_address", from);
        leg.addProperty("end_address", to);
        step.addProperty("html_instructions", "Head to " + to);
        JsonArray steps = new JsonArray();
        steps.add(step);
        leg.add("steps", steps);
        return leg;
    }
}

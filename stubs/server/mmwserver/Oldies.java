// Stand-in for the app's back end (not a library stand-in): section O, older single-purpose endpoints no present caller uses.
package mmwserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** Older endpoints answered from the same store: parts of the features, job counts, inventory, job creation. */
public class Oldies {

    static void register(Map<String, Server.Handler> routes, Store store) {
        String[][] parts = {{"get_features", "features"}, {"get_gps_settings", "gps_settings"}, {"get_job_settings", "job_settings"},
                {"get_items_catalog_settings", "items_catalogue_settings"}, {"get_asset_settings", "asset_settings"},
                {"get_asset_statuses", "asset_statuses"}, {"get_company_asset_custom_fields", "company_asset_custom_fields"},
                {"get_routes", "routes"}, {"get_route_settings", "route_settings"}, {"get_customisations", "customisation_settings"},
                {"get_failure_codes", "job_fail_reasons"}, {"get_repair_codes", "fault_codes_descriptions"},
                {"get_vehicle_check_questions", "vehicle_checks"}, {"vehicle_checks", "vehicle_checks"}, {"vehicle_checks_v2", "vehicle_checks"}};
        for (String[] p : parts)
            routes.put(p[0], r -> Setup.user(r, () -> {
                JsonObject c = new JsonObject(), f = store.object("features");
                if (f.has(p[1])) c.add(p[1], f.get(p[1]));
                return Server.Resp.xml(Xml.mx(c));
            }));
        String[][] counts = {{"count_todays_jobs_new", "0", "0"}, {"count_tomorrows_jobs", "1", "1"}, {"count_weeks_jobs", "1", "7"}, {"count_months_jobs", "1", "31"}};
        for (String[] c : counts)
            routes.put(c[0], r -> Setup.user(r, () -> {
                JsonObject o = new JsonObject(), n = new JsonObject();
                n.addProperty("count", jobs(store, r, Integer.parseInt(c[1]), Integer.parseInt(c[2])).size());
                o.add("job_count", n);
                return Server.Resp.xml(Xml.mx(o));
            }));
        String[][] inventory = {{"get_inventory", "0"}, {"get_inventory_tomorrow", "1"}, {"get_inventory_day_after", "2"}};
        for (String[] i : inventory)
            routes.put(i[0], r -> Setup.user(r, () -> {
                JsonArray out = new JsonArray();
                for (JsonElement e : jobs(store, r, Integer.parseInt(i[1]), Integer.parseInt(i[1]))) {
                    JsonObject j = e.getAsJsonObject(), o = new JsonObject();
                    for (String k : new String[]{"job_id", "job_number", "job_type", "items", "parts", "assets"}) if (j.has(k)) o.add(k, j.get(k));
                    out.add(o);
                }
                return Server.Resp.xml(Xml.mx(Xml.list("jobs", "job", out)));
            }));
        routes.put("assign_jobs_to_route", r -> Setup.user(r, () -> { // the route's open unassigned jobs ("_route") become the user's
            int n = 0;
            synchronized (store) {
                for (JsonElement e : store.list("jobs")) {
                    JsonObject j = e.getAsJsonObject();
                    if (Jobs.text(j, "_route").equals(r.get("route_id", "-")) && Jobs.unassigned(j) && Jobs.open(j)) {
                        j.addProperty("_assigned_to", r.user);
                        n++;
                    }
                }
            }
            if (n == 0) return Server.Resp.text(400, "There are no jobs left on this route.");
            return Server.Resp.ok();
        }));
        routes.put("get_projects", r -> Setup.user(r, () -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : store.list("projects")) {
                JsonObject p = e.getAsJsonObject(), o = new JsonObject();
                o.add("project_id", p.get("id"));
                o.add("name", p.get("name"));
                o.add("notes", p.get("notes"));
                out.add(o);
            }
            return Server.Resp.xml(Xml.mx(Xml.list("projects", "projects", out)));
        }));
        routes.put("generate_job_no_v2", r -> Setup.user(r, () -> {
            JsonObject o = new JsonObject(), n = new JsonObject();
            n.addProperty("job_number", "M" + store.nextId());
            o.add("job_number", n);
            return Server.Resp.xml(Xml.mx(o));
        }));
        Server.Handler create = r -> Setup.user(r, () -> {
            JsonObject job = new JsonObject(), res = new JsonObject();
            synchronized (store) {
                for (Map.Entry<String, String> p : r.params.entrySet()) if (!p.getKey().equals("session_id")) job.addProperty(p.getKey(), p.getValue());
                job.addProperty("job_id", String.valueOf(store.nextId()));
                job.addProperty("created_at", Jobs.appDate(new java.util.Date()));
                if (Jobs.text(job, "job_number").isEmpty()) job.addProperty("job_number", "M" + job.get("job_id").getAsString());
                job.addProperty("_day", 0);
                String slot = job.has("timeslot") ? job.remove("timeslot").getAsString() : ""; // the app's "dd/MM/yyyy HH:mm"
                if (slot.matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d")) {
                    job.addProperty("_day", java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(),
                            java.time.LocalDate.parse(slot.substring(0, 10), java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy"))));
                    job.addProperty("_time", slot.substring(11) + ":00");
                }
                job.addProperty("_assigned_to", r.user);
                job.addProperty("_state", "open");
                store.list("jobs").add(job);
            }
            res.add("job_number", job.get("job_number"));
            res.addProperty("status", "CREATED");
            res.add("errors", new JsonObject());
            JsonObject c = new JsonObject();
            c.add("create_job_response", res);
            return Server.Resp.xml(Xml.mx(c));
        });
        routes.put("create_job", create);
        routes.put("create_job_v2", create);
    }

    private static JsonArray jobs(Store store, Req r, int from, int to) {
        JsonArray out = new JsonArray();
        synchronized (store) {
            for (JsonElement e : store.list("jobs")) {
                JsonObject j = e.getAsJsonObject();
                if (Jobs.mine(j, r) && Jobs.open(j) && Jobs.day(j) >= from && Jobs.day(j) <= to) out.add(j);
            }
        }
        return out;
    }
}

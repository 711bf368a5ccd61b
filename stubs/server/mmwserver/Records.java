// Stand-in for the app's back end (not a library stand-in): the upload queue's posts, timesheets, logs, GPS, push reports, recovery.
package mmwserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/**
 * Sections 2, K to N and O. Every request is recorded by the server before it gets here; posts
 * with nothing to answer get 200 "OK" so the app's upload queue moves on. Seeded recovery lists
 * ("stuck_jobs", "missing_photos", "missing_signatures", "app_retrievals") carry "_user".
 */
public class Records {

    static Server.Resp any(Req r) { return Server.Resp.ok(); }

    static void register(Map<String, Server.Handler> routes, Store store) {
        routes.put("user_clock_in", r -> Setup.user(r, () -> {
            JsonObject reply = new JsonObject(), wt = new JsonObject();
            synchronized (store) {
                JsonObject u = store.user(r.user);
                if (u.has("_work_time") && !u.getAsJsonObject("_work_time").has("clock_out"))
                    wt = u.getAsJsonObject("_work_time"); // the same clock-in sent again by the queue
                else {
                    wt.addProperty("id", store.nextId());
                    wt.addProperty("clock_in", r.get("timestamp", Forms.now()));
                    wt.addProperty("notes", r.get("notes", ""));
                    u.add("_work_time", wt);
                }
            }
            reply.addProperty("success", true);
            reply.add("id", wt.get("id"));
            return Server.Resp.json(reply);
        }));
        Server.Handler clockOut = r -> Setup.user(r, () -> {
            synchronized (store) {
                JsonObject u = store.user(r.user);
                if (u.has("_work_time")) u.getAsJsonObject("_work_time").addProperty("clock_out", r.get("timestamp", Forms.now()));
            }
            return Server.Resp.ok();
        });
        routes.put("user_clock_out", clockOut);
        routes.put("finish_day", clockOut);
        routes.put("submit_user_log", r -> Setup.user(r, () -> {
            String type = r.get("type", "");
            synchronized (store) {
                JsonObject u = store.user(r.user);
                if (type.equals("PANIC") || type.equals("PANIC_CALL")) u.addProperty("_panicked", "true");
                if (type.startsWith("PANIC_") && !type.equals("PANIC_CALL")) u.remove("_panicked");
                if (type.equals("CLOCK_IN")) u.addProperty("_clocked_in", r.get("timestamp", Forms.now()));
                if (type.equals("START_SESSION")) u.addProperty("_lone_worker_session", r.get("timestamp", Forms.now()));
                if (type.equals("END_SESSION")) u.remove("_lone_worker_session");
                u.addProperty("_last_log", type);
            }
            return Server.Resp.ok();
        }));
        routes.put("user_timesheet", r -> Setup.user(r, () -> append(store, r.user, "_timesheets",
                r.text("jsonData") != null ? r.text("jsonData") : new String(r.body, java.nio.charset.StandardCharsets.UTF_8))));
        routes.put("gps_pos", r -> Setup.user(r, () -> {
            if (r.get("lat") != null) synchronized (store) {
                JsonObject p = new JsonObject(), u = store.user(r.user);
                p.addProperty("lat", r.get("lat"));
                p.addProperty("long", r.get("long"));
                p.addProperty("timestamp", r.get("timestamp", Forms.now()));
                u.add("_position", p);
            }
            return Server.Resp.ok();
        }));
        routes.put("user_is_online", r -> Setup.user(r, () -> {
            synchronized (store) {
                JsonObject u = store.user(r.user);
                u.addProperty("_last_online", Forms.now());
                if (r.get("battery_percentage") != null) u.addProperty("_battery", r.get("battery_percentage"));
            }
            return Server.Resp.ok();
        }));
        routes.put("user_settings", r -> Setup.user(r, () -> {
            synchronized (store) {
                try { store.user(r.user).add("_push_user_settings", JsonParser.parseString(r.get("jsondata", "{}"))); }
                catch (Exception e) { return Server.Resp.text(400, "Bad user settings"); }
            }
            return Server.Resp.ok();
        }));
        routes.put("set_push_token", r -> Setup.user(r, () -> {
            synchronized (store) { store.user(r.user).addProperty("_push_token", r.get("token", "")); }
            return Server.Resp.ok();
        }));
        routes.put("revert_jobs_v2", r -> Setup.user(r, () -> {
            try {
                JsonElement jobs = JsonParser.parseString(r.text("jsonData"));
                synchronized (store) {
                    for (JsonElement e : jobs.isJsonArray() ? jobs.getAsJsonArray() : new JsonArray()) {
                        JsonObject j = store.job(e.getAsJsonObject().get("job_id").getAsString());
                        if (j != null) j.remove("_locked_by");
                    }
                }
            } catch (Exception ignored) { }
            return Server.Resp.ok();
        }));
        routes.put("submit_resq_items", r -> {
            JsonObject opt = store.data().has("resq_option") ? store.object("resq_option") : new JsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("retry", !opt.has("retry") || opt.get("retry").getAsBoolean());
            o.addProperty("clear_item", opt.has("clear_item") && opt.get("clear_item").getAsBoolean());
            o.addProperty("clear_queue", opt.has("clear_queue") && opt.get("clear_queue").getAsBoolean());
            JsonObject c = new JsonObject();
            c.add("resq_option", o);
            return Server.Resp.xml(Xml.mx(c));
        });
        routes.put("get_stuck_finish_jobs", r -> Setup.user(r, () -> Setup.wrap("stuck_jobs", mine(store, "stuck_jobs", r.user))));
        routes.put("missing_photos", r -> Setup.user(r, () -> Setup.wrap("missing_photos", mine(store, "missing_photos", r.user))));
        routes.put("missing_signatures", r -> Setup.user(r, () -> Setup.wrap("missing_photos", mine(store, "missing_signatures", r.user))));
        routes.put("app_retrieval", r -> Setup.user(r, () -> Setup.wrap("app_retrievals", mine(store, "app_retrievals", r.user))));
        routes.put("app_retrieval_found", r -> Setup.user(r, () -> {
            synchronized (store) {
                for (JsonElement e : store.list("app_retrievals")) {
                    JsonObject a = e.getAsJsonObject();
                    if (a.get("id").getAsString().equals(r.get("id")) || "resend_job".equals(Jobs.text(a, "retrievalType")) && Jobs.text(a, "jobId").equals(r.get("job_id", "-")))
                        a.addProperty("_found", r.get("message", "found"));
                }
            }
            return Server.Resp.ok();
        }));
        routes.put("remove_missing_data", r -> Setup.user(r, () -> {
            synchronized (store) {
                for (String list : new String[]{"missing_photos", "missing_signatures"})
                    for (JsonElement e : store.list(list))
                        if (Jobs.text(e.getAsJsonObject(), "jobId").equals(r.get("job_id"))) e.getAsJsonObject().addProperty("_done", true);
            }
            return Server.Resp.ok();
        }));
        Oldies.register(routes, store);
    }

    /** Seeded entries for the user not yet answered. */
    private static JsonArray mine(Store store, String list, String user) {
        JsonArray a = new JsonArray();
        synchronized (store) {
            for (JsonElement e : store.list(list)) {
                JsonObject o = e.getAsJsonObject();
                if ((!o.has("_user") || o.get("_user").getAsString().equals(user)) && !o.has("_found") && !o.has("_done")) a.add(o);
            }
        }
        return a;
    }

    private static Server.Resp append(Store store, String user, String key, String json) {
        synchronized (store) {
            JsonObject u = store.user(user);
            if (!u.has(key)) u.add(key, new JsonArray());
            try { u.getAsJsonArray(key).add(JsonParser.parseString(json)); } catch (Exception e) { u.getAsJsonArray(key).add(json); }
        }
        return Server.Resp.ok();
    }
}

// Stand-in for the app's back end (not a library stand-in): job lists, job operations, finish and fail.
package mmwserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.Predicate;

/**
 * Sections C, D and E. A seeded job carries its XML attributes plus the stand-in's own members:
 * "_day" (days from today), "_time" (HH:mm:ss), "_assigned_to" (username; absent = unassigned) and
 * "_state" (open, completed or failed). A finished or failed job leaves the lists of open jobs.
 */
public class Jobs {

    static void register(Map<String, Server.Handler> routes, Store store) {
        routes.put("get_jobs", r -> list(store, r, j -> mine(j, r) && open(j) && day(j) == 0));
        routes.put("get_tomorrows_jobs", r -> list(store, r, j -> mine(j, r) && open(j) && day(j) == 1));
        routes.put("get_weeks_jobs", r -> list(store, r, j -> mine(j, r) && open(j) && day(j) >= 1 && day(j) <= 7));
        routes.put("get_months_jobs", r -> list(store, r, j -> mine(j, r) && open(j) && day(j) >= 0 && day(j) <= 31));
        routes.put("get_job", r -> list(store, r, j -> id(j).equals(r.get("job_id")) && (mine(j, r) || unassigned(j))));
        routes.put("get_unassigned_jobs", r -> list(store, r, j -> unassigned(j) && open(j) && day(j) >= 0));
        routes.put("get_unassigned_jobs_postcode", r -> list(store, r, j -> unassigned(j) && open(j)
                && text(j, "post_code").replace(" ", "").equalsIgnoreCase(r.get("postcode", "").replace("_", "").replace(" ", ""))));
        routes.put("get_unassigned_job", r -> list(store, r, j -> unassigned(j) && open(j)
                && (text(j, "job_number").equalsIgnoreCase(r.get("job_number", "-")) || text(j, "external_id").equalsIgnoreCase(r.get("external_id", "-")))));
        routes.put("get_yesterday_jobs", r -> Setup.user(r, () -> {
            JsonArray a = new JsonArray();
            synchronized (store) { for (JsonElement e : store.list("jobs")) if (mine(e.getAsJsonObject(), r) && open(e.getAsJsonObject()) && day(e.getAsJsonObject()) == -1) a.add(flat(render(e.getAsJsonObject()))); }
            JsonObject o = new JsonObject();
            o.add("jobs", a);
            return Server.Resp.json(o);
        }));
        routes.put("counts", r -> Setup.user(r, () -> {
            JsonObject o = new JsonObject();
            JsonArray ids = new JsonArray();
            int unread = 0;
            synchronized (store) {
                for (JsonElement e : store.list("jobs")) if (mine(e.getAsJsonObject(), r) && open(e.getAsJsonObject()) && day(e.getAsJsonObject()) == 0) ids.add(id(e.getAsJsonObject()));
                for (JsonElement e : store.list("messages")) {
                    JsonObject m = e.getAsJsonObject();
                    if (Forms.forUser(m, r.user) && !m.has("viewedAt") && !m.has("_deleted")) unread++;
                }
            }
            o.addProperty("message_count", unread);
            o.add("job_list", ids);
            return Server.Resp.json(o);
        }));
        routes.put("lock_jobs", r -> Setup.user(r, () -> {
            synchronized (store) { JsonObject j = store.job(r.get("job_id")); if (j != null) j.addProperty("_locked_by", r.user); }
            return Server.Resp.ok();
        }));
        routes.put("assign_job", r -> Setup.user(r, () -> {
            JsonObject res = new JsonObject();
            synchronized (store) {
                JsonObject j = store.job(r.get("job_id"));
                boolean ok = j != null && unassigned(j) && open(j);
                if (ok) j.addProperty("_assigned_to", r.user);
                res.addProperty("assigned", String.valueOf(ok));
                res.addProperty("job_id", r.get("job_id", ""));
                res.addProperty("error_message", ok ? "" : j == null ? "This job could not be found" : "This job has already been assigned");
            }
            JsonObject c = new JsonObject();
            c.add("job", res);
            return Server.Resp.xml(Xml.mx(c));
        }));
        routes.put("unassign_jobs", r -> Setup.user(r, () -> {
            Element x = Xml.parse(r.text("xmldata"));
            if (x != null) synchronized (store) {
                NodeList l = x.getElementsByTagName("job_to_unassign");
                for (int i = 0; i < l.getLength(); i++) {
                    JsonObject j = store.job(((Element) l.item(i)).getAttribute("job_id"));
                    if (j != null && mine(j, r)) j.remove("_assigned_to");
                }
            }
            return Server.Resp.ok();
        }));
        routes.put("get_job_attachment_count", r -> Setup.user(r, () -> {
            JsonObject c = new JsonObject(), a = new JsonObject();
            String jobId = r.get("job_id");
            a.addProperty("count", Attachments.forJob(store, "job", jobId).size());
            a.addProperty("project_attachments_available", Attachments.forJob(store, "project", jobId).size() > 0);
            a.addProperty("customer_attachments_available", Attachments.forJob(store, "customer", jobId).size() > 0);
            c.add("attachment_count", a);
            return Server.Resp.xml(Xml.mx(c));
        }));
        routes.put("job_finish", r -> Setup.user(r, () -> finish(store, r)));
        routes.put("secondary_job_finish", r -> Setup.user(r, () -> Server.Resp.ok()));
        routes.put("fail_job", r -> Setup.user(r, () -> fail(store, r)));
        routes.put("secondary_fail_job", r -> Setup.user(r, () -> Server.Resp.ok()));
    }

    static String id(JsonObject j) { return j.get("job_id").getAsString(); }

    static int day(JsonObject j) { return j.has("_day") ? j.get("_day").getAsInt() : 0; }

    static boolean open(JsonObject j) { return !j.has("_state") || j.get("_state").getAsString().equals("open"); }

    static boolean unassigned(JsonObject j) { return !j.has("_assigned_to") || j.get("_assigned_to").isJsonNull(); }

    static boolean mine(JsonObject j, Req r) { return !unassigned(j) && j.get("_assigned_to").getAsString().equals(r.user); }

    static String text(JsonObject j, String k) { return j.has(k) ? j.get(k).getAsString() : ""; }

    private static Server.Resp list(Store store, Req r, Predicate<JsonObject> which) {
        if (r.user == null) return Server.Resp.unauthorized();
        JsonArray jobs = new JsonArray();
        synchronized (store) {
            for (JsonElement e : store.list("jobs")) if (which.test(e.getAsJsonObject())) jobs.add(render(e.getAsJsonObject()));
        }
        return Server.Resp.xml(Xml.mx(Xml.list("jobs", "job", jobs)));
    }

    /** The job as the app reads it: dates from "_day"/"_time" in the app's format, status NEW while open. */
    static JsonObject render(JsonObject j) {
        JsonObject o = j.deepCopy();
        SimpleDateFormat f = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.add(Calendar.DAY_OF_YEAR, day(j));
        String[] t = (j.has("_time") ? j.get("_time").getAsString() : "09:00:00").split(":");
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(t[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(t[1]));
        c.set(Calendar.SECOND, 0);
        if (!o.has("timeslot")) o.addProperty("timeslot", f.format(c.getTime()));
        if (!o.has("job_date")) o.addProperty("job_date", f.format(c.getTime()));
        if (!o.has("job_time")) o.addProperty("job_time", j.has("_time") ? j.get("_time").getAsString() : "");
        if (!o.has("status")) o.addProperty("status", open(j) ? "NEW" : j.get("_state").getAsString().equals("failed") ? "JOB_FAILED" : "JOB_COMPLETED");
        for (String k : new String[]{"repair_code", "repair_description", "address_1", "address_2", "address_3", "address_4", "phone_no_2", "contact_name", "post_code"})
            if (!o.has(k)) o.addProperty(k, "");
        return o;
    }

    /** A date in the form the app writes one (DateUtils.getCurrentDateTime, in UTC) and reads a job's or a check's. */
    static String appDate(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }

    /** JSON form of a job (get_yesterday_jobs): its scalar members. */
    private static JsonObject flat(JsonObject j) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : j.entrySet())
            if (!e.getKey().startsWith("_") && e.getValue().isJsonPrimitive()) o.add(e.getKey(), e.getValue());
        return o;
    }

    /** job_finish: part jsonData is the whole job; its status says completed or failed. */
    private static Server.Resp finish(Store store, Req r) {
        String json = r.text("jsonData");
        JsonObject result = new JsonObject();
        try { result = JsonParser.parseString(json).getAsJsonObject(); } catch (Exception ignored) { }
        String jobId = r.get("job_id", result.has("job_id") ? result.get("job_id").getAsString() : null);
        String status = result.has("status") ? result.get("status").getAsString() : "JOB_COMPLETED";
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        synchronized (store) {
            JsonObject j = store.job(jobId);
            if (j != null) {
                j.addProperty("_state", status.contains("FAIL") ? "failed" : "completed");
                j.addProperty("_finished_by", r.user);
                j.addProperty("_finished_status", status);
                j.add("_result", result);
                if (store.company().has("job_exports") && store.company().get("job_exports").getAsBoolean())
                    reply.addProperty("job_export", "http://" + r.host + "/files/exports/job_" + jobId + ".pdf");
            }
        }
        return Server.Resp.json(reply);
    }

    /** fail_job: part xmldata is the FailWorkflow; the job id and reason are read wherever they sit in it. */
    private static Server.Resp fail(Store store, Req r) {
        Element x = Xml.parse(r.text("xmldata"));
        String jobId = r.get("job_id", Xml.find(x, "job_id", "jobId"));
        synchronized (store) {
            JsonObject j = store.job(jobId);
            if (j != null) {
                j.addProperty("_state", "failed");
                j.addProperty("_finished_by", r.user);
                JsonObject f = Xml.attributes(x);
                String reason = Xml.find(x, "failure_type", "failureType", "fail_reason", "reason");
                if (reason != null) f.addProperty("failure_type", reason);
                j.add("_fail", f);
                if (r.get("sign_out") != null) j.addProperty("_failed_at_sign_out", true);
            }
        }
        return Server.Resp.ok();
    }
}

// Stand-in for the app's back end (not a library stand-in): forms and checks, vehicles, the message centre.
package mmwserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.w3c.dom.Element;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

/**
 * Sections F, G and J. Form templates are seeded under "form_workflows" (FormWorkflow members plus
 * "templateJson"); forms the app creates are kept under "forms" by their uuid with the id the
 * stand-in gave them; messages under "messages" ("_users" limits who sees one).
 */
public class Forms {

    static void register(Map<String, Server.Handler> routes, Store store) {
        routes.put("get_form_workflow_templates", r -> Setup.user(r, () -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : store.list("form_workflows")) {
                JsonObject o = Setup.clean(e).getAsJsonObject();
                o.remove("templateJson");
                a.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("form_workflows", a);
            return Server.Resp.json(o);
        }));
        routes.put("get_form_workflow_json", r -> Setup.user(r, () -> {
            JsonObject w = store.find("form_workflows", "workflowId", r.get("workflow_id"));
            if (w == null) return Server.Resp.text(404, "No form workflow " + r.get("workflow_id"));
            JsonObject o = new JsonObject();
            o.add("id", w.get("workflowId"));
            o.add("templateId", w.get("workflowId"));
            o.add("templateVersion", w.get("versionNo"));
            o.add("templateJson", w.get("templateJson"));
            return Server.Resp.json(o);
        }));
        routes.put("get_form_groups", r -> Setup.user(r, () -> Setup.wrap("form_groups", store.list("form_groups"))));
        routes.put("completed_custom_forms", r -> Setup.user(r, () -> Setup.wrap("completed_forms", mine(store, r.user, true))));
        routes.put("form_shared_users", r -> Setup.user(r, () -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : store.list("shared_forms")) if (forUser(e.getAsJsonObject(), r.user)) a.add(e);
            return Setup.wrap("shared_forms", a);
        }));
        routes.put("create_form", r -> Setup.user(r, () -> createForm(store, r)));
        routes.put("form_finish", r -> Setup.user(r, () -> finishForm(store, r)));
        routes.put("form_fail", r -> Setup.user(r, () -> {
            Element x = Xml.parse(r.text("xmldata"));
            synchronized (store) {
                JsonObject f = form(store, Xml.find(x, "form_id", "formId", "uuid"));
                if (f != null) { f.addProperty("_state", "failed"); f.add("_fail", Xml.attributes(x)); }
            }
            return Server.Resp.ok();
        }));
        routes.put("form_delete_incomplete", r -> Setup.user(r, () -> {
            synchronized (store) {
                for (JsonElement id : JsonParser.parseString(r.get("ids", "[]")).getAsJsonArray()) {
                    JsonObject f = form(store, id.getAsString());
                    if (f != null && !"completed".equals(Jobs.text(f, "_state"))) f.addProperty("_state", "deleted");
                }
            }
            return Server.Resp.ok();
        }));
        routes.put("form_vehicle_out_v2", r -> Setup.user(r, () -> vehicleOut(store, r)));
        routes.put("check_vehicle_in", r -> Setup.user(r, () -> {
            JsonObject d = Xml.attributes(Xml.parse(r.text("xmldata")));
            synchronized (store) {
                JsonObject u = store.user(r.user);
                if (!u.has("_vehicle_check_out")) return Server.Resp.text(400, "MMW_VALIDATION:No vehicle is checked out to you");
                JsonObject v = store.find("vehicles", "registration", u.getAsJsonObject("_vehicle_check_out").get("registration").getAsString());
                if (v != null && d.has("end_mileage")) v.add("current_mileage", d.get("end_mileage"));
                if (v != null && d.has("fuel_level")) v.add("fuel_level", d.get("fuel_level"));
                u.remove("_vehicle_check_out");
            }
            return Server.Resp.ok();
        }));
        routes.put("check_vehicle_out", r -> Setup.user(r, () -> {
            JsonObject c = new JsonObject();
            synchronized (store) {
                JsonObject u = store.user(r.user);
                String vrn = URLDecoder.decode(r.get("vrn", ""), StandardCharsets.UTF_8).trim(); // the app encodes it before the query encoding
                JsonObject v = vrn.isEmpty() || u.has("_vehicle_check_out") ? null : store.find("vehicles", "registration", vrn);
                if (!vrn.isEmpty() && !u.has("_vehicle_check_out") && v == null) return Server.Resp.text(400, "MMW_VALIDATION:Vehicle " + vrn + " is not one of the company's vehicles");
                if (v != null) { // the legacy check out (no check forms): the vehicle becomes the user's and wants its check
                    JsonObject vco = new JsonObject();
                    for (String k : new String[]{"registration", "current_mileage", "fuel_level", "damage_sheet_id"}) vco.add(k, v.get(k));
                    vco.add("start_mileage", v.get("current_mileage"));
                    vco.addProperty("mobile_user", r.user);
                    vco.addProperty("created_at", checkDate(now()));
                    vco.addProperty("vehicle_needs_check", "TRUE");
                    u.add("_vehicle_check_out", vco);
                }
                if (u.has("_vehicle_check_out")) c.add("vehicle_check_out", u.get("_vehicle_check_out"));
            }
            return Server.Resp.xml(Xml.mx(c));
        }));
        routes.put("get_messages", r -> Setup.user(r, () -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : store.list("messages"))
                if (forUser(e.getAsJsonObject(), r.user) && !e.getAsJsonObject().has("_deleted")) a.add(e);
            return Setup.wrap("messages", a);
        }));
        routes.put("deleted_messages", r -> Setup.user(r, () -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : store.list("messages"))
                if (forUser(e.getAsJsonObject(), r.user) && e.getAsJsonObject().has("_deleted")) {
                    JsonObject o = new JsonObject();
                    o.add("id", e.getAsJsonObject().get("id"));
                    a.add(o);
                }
            return Setup.wrap("removed_messages", a);
        }));
        routes.put("message_viewed", r -> Setup.user(r, () -> {
            synchronized (store) {
                JsonObject m = store.find("messages", "id", r.get("message_id"));
                if (m != null) {
                    m.addProperty("viewedAt", r.get("message_viewed", now()));
                    m.addProperty("messageStatus", "read");
                }
            }
            return Server.Resp.ok();
        }));
        routes.put("message_pulled", r -> Setup.user(r, () -> {
            synchronized (store) {
                JsonObject m = store.find("messages", "id", r.get("message_id"));
                if (m != null) m.addProperty("_pulled_at", r.get("timestamp", now()));
            }
            return Server.Resp.ok();
        }));
        routes.put("remove_message", r -> Setup.user(r, () -> {
            synchronized (store) {
                JsonObject m = store.find("messages", "id", r.get("id"));
                if (m != null) m.addProperty("_deleted", true);
            }
            return Server.Resp.ok();
        }));
    }

    static String now() { return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()); }

    /** A date of the app's "dd/MM/yyyy HH:mm:ss" (check_out_date, now()) as the app reads a check's (CheckDateUtils). */
    static String checkDate(String date) {
        try { return Jobs.appDate(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(date)); } catch (java.text.ParseException e) { throw new IllegalStateException(e); }
    }

    /** The vehicle with its dd/MM/yyyy dates (MOT, tax, service) in Date.toString() form, as the app reads them. */
    static JsonObject vehicleDates(JsonObject vehicle) {
        for (String k : new ArrayList<>(vehicle.keySet()))
            if (vehicle.get(k).isJsonPrimitive() && vehicle.get(k).getAsString().matches("\\d\\d/\\d\\d/\\d{4}")) try {
                SimpleDateFormat in = new SimpleDateFormat("dd/MM/yyyy");
                in.setTimeZone(TimeZone.getTimeZone("UTC"));
                vehicle.addProperty(k, Jobs.appDate(in.parse(vehicle.get(k).getAsString())));
            } catch (java.text.ParseException e) { throw new IllegalStateException(e); }
        return vehicle;
    }

    /** Seed records with a "_users" list are for those users only. */
    static boolean forUser(JsonObject o, String user) {
        if (!o.has("_users")) return true;
        for (JsonElement e : o.getAsJsonArray("_users")) if (e.getAsString().equals(user)) return true;
        return false;
    }

    /** A form by the uuid the app gave it or by the id the stand-in gave it. */
    static JsonObject form(Store store, String id) {
        JsonObject f = store.find("forms", "uuid", id);
        return f != null ? f : store.find("forms", "form_id", id);
    }

    private static JsonArray mine(Store store, String user, boolean completed) {
        JsonArray a = new JsonArray();
        for (JsonElement e : store.list("forms")) {
            JsonObject f = e.getAsJsonObject();
            if (user.equals(Jobs.text(f, "_user")) && completed == "completed".equals(Jobs.text(f, "_state"))) a.add(f);
        }
        return a;
    }

    /** create_form: the form gets its id (the same one again when the queue resends it). */
    private static Server.Resp createForm(Store store, Req r) {
        String uuid = r.get("uuid");
        JsonObject f;
        synchronized (store) {
            f = form(store, uuid);
            if (f == null) {
                f = new JsonObject();
                f.addProperty("form_id", store.nextId());
                f.addProperty("uuid", uuid);
                f.addProperty("workflow_id", r.get("workflow_id"));
                f.addProperty("form_type", r.get("form_type"));
                f.addProperty("message_id", r.get("message_id"));
                f.addProperty("vrn", r.get("vrn"));
                f.addProperty("created_at", r.get("check_out_date", now()));
                f.addProperty("_user", r.user);
                f.addProperty("_state", "open");
                store.list("forms").add(f);
            }
        }
        JsonObject form = new JsonObject(), reply = new JsonObject();
        form.add("form_id", f.get("form_id"));
        form.addProperty("form_uuid", uuid);
        reply.addProperty("success", true);
        reply.add("form", form);
        return Server.Resp.json(reply);
    }

    /** form_finish: part jsonData is the whole form; a check (form types 0 to 3) is listed in the user's features. */
    private static Server.Resp finishForm(Store store, Req r) {
        JsonObject result = new JsonObject();
        try { result = JsonParser.parseString(r.text("jsonData")).getAsJsonObject(); } catch (Exception ignored) { }
        synchronized (store) {
            JsonObject f = form(store, r.get("form_id"));
            if (f == null) {
                f = new JsonObject();
                f.addProperty("form_id", store.nextId());
                f.addProperty("uuid", r.get("form_id"));
                f.addProperty("_user", r.user);
                store.list("forms").add(f);
            }
            f.addProperty("_state", "completed");
            f.addProperty("completed_at", r.get("actual_end", now()));
            f.add("_result", result);
            // the form's PDF, where the app downloads a completed form's export: <company>/forms_completed/<form id>.pdf
            store.objects.put(S3.bucket(store) + "/" + store.company().get("id").getAsString() + "/forms_completed/" + f.get("form_id").getAsString() + ".pdf",
                    Pdf.report("Form " + f.get("form_id").getAsString(), f));
            String type = result.has("form_type") ? result.get("form_type").getAsString() : Jobs.text(f, "form_type");
            if (type.matches("[0-3]")) {
                JsonObject u = store.user(r.user), check = new JsonObject();
                check.addProperty("created_at", checkDate(Jobs.text(f, "created_at").isEmpty() ? now() : Jobs.text(f, "created_at")));
                check.addProperty("type", type);
                check.addProperty("form_id", f.get("form_id").getAsString());
                if (!u.has("_checks")) u.add("_checks", new JsonArray());
                u.getAsJsonArray("_checks").add(check);
            }
            if (r.get("message_id") != null) {
                JsonObject m = store.find("messages", "id", r.get("message_id"));
                if (m != null) { m.addProperty("formCompleted", true); m.add("formId", f.get("form_id")); }
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        return Server.Resp.json(reply);
    }

    /** form_vehicle_out_v2: checks the vehicle out to the user (CheckVehicleData: form, vehicle, custom_fields). */
    private static Server.Resp vehicleOut(Store store, Req r) {
        String vrn = r.get("vrn", "");
        for (int i = 0; i < 2 && (vrn.contains("%") || vrn.contains("+")); i++) vrn = URLDecoder.decode(vrn, StandardCharsets.UTF_8); // the app encodes it before the form encoding
        JsonObject reply = new JsonObject();
        synchronized (store) {
            JsonObject v = store.find("vehicles", "registration", vrn.trim());
            if (v == null) return error("Vehicle " + vrn + " is not one of the company's vehicles");
            for (JsonElement e : store.list("users")) {
                JsonObject other = e.getAsJsonObject();
                if (other.has("_vehicle_check_out") && !other.get("username").getAsString().equals(r.user)
                        && other.getAsJsonObject("_vehicle_check_out").get("registration").getAsString().equalsIgnoreCase(vrn.trim()))
                    return error("Vehicle " + vrn + " is checked out to " + other.get("full_name").getAsString());
            }
            JsonObject vco = new JsonObject();
            vco.add("registration", v.get("registration"));
            vco.add("current_mileage", v.get("current_mileage"));
            vco.add("start_mileage", v.get("current_mileage"));
            vco.add("fuel_level", v.get("fuel_level"));
            vco.addProperty("mobile_user", r.user);
            vco.addProperty("created_at", checkDate(r.get("check_out_date", now())));
            vco.addProperty("vehicle_needs_check", "FALSE");
            store.user(r.user).add("_vehicle_check_out", vco);
            JsonObject form = new JsonObject();
            JsonObject f = form(store, r.get("form_uuid"));
            if (f != null) form.add("form_id", f.get("form_id"));
            form.addProperty("uuid", r.get("form_uuid"));
            form.addProperty("form_workflow_id", Auth.number(r.get("workflow_id", "0")));
            reply.add("form", form);
            JsonObject vehicle = vehicleDates(Setup.clean(v).getAsJsonObject());
            vehicle.remove("custom_fields");
            reply.add("vehicle", vehicle);
            reply.add("custom_fields", v.has("custom_fields") ? v.get("custom_fields") : new JsonArray());
        }
        return Server.Resp.json(reply);
    }

    private static Server.Resp error(String message) {
        JsonObject e = new JsonObject(), o = new JsonObject();
        e.addProperty("message", message);
        o.add("error", e);
        return Server.Resp.json(o);
    }
}

// Stand-in for the app's back end (not a library stand-in): the startup download (templates, features, reference data).
package mmwserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** Section B: what GetStartupDataTask downloads, and the reference lists behind it. */
public class Setup {

    static void register(Map<String, Server.Handler> routes, Store store) {
        routes.put("global_settings", r -> user(r, () -> Server.Resp.json(store.object("global_settings"))));
        routes.put("get_workflow_templates_v2", r -> user(r, () -> templateList(store, "templates")));
        routes.put("get_workflow_template_v2", r -> user(r, () -> template(store, "templates", r.get("template_id"))));
        routes.put("get_subworkflow_templates", r -> user(r, () -> templateList(store, "subworkflow_templates")));
        routes.put("get_subworkflow_template", r -> user(r, () -> template(store, "subworkflow_templates", r.get("template_id"))));
        routes.put("get_all_features", r -> user(r, () -> features(store, r.user)));
        routes.put("get_contacts_list", r -> user(r, () -> wrap("contacts", store.list("contacts"))));
        routes.put("bulletin_board_items", r -> user(r, () -> wrap("bulletin_board_items", store.list("bulletin_board_items"))));
        routes.put("get_push_settings", r -> user(r, () -> {
            JsonObject o = new JsonObject();
            o.add("company_settings", store.object("push_company_settings"));
            JsonObject u = store.user(r.user);
            if (u.has("_push_user_settings")) o.add("user_settings", u.get("_push_user_settings"));
            return Server.Resp.json(o);
        }));
        routes.put("get_catalogue_items_v2", r -> user(r, () -> {
            StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            Xml.element(sb, "catalogues", store.object("catalogues"));
            return Server.Resp.xml(sb.toString());
        }));
        routes.put("assets", r -> user(r, () -> wrap("assets", Attachments.assetsJson(store))));
        routes.put("get_customers_v2", r -> user(r, () -> versioned(store, "customers", "customerVersion", r.get("customer_version"))));
        routes.put("get_customer_contacts_v2", r -> user(r, () -> versioned(store, "customer_contacts", "customerVersion", r.get("customer_contact_version"))));
        routes.put("get_custom_lists", r -> user(r, () -> wrap("custom_lists", store.list("custom_lists"))));
        routes.put("get_custom_list", r -> user(r, () -> {
            JsonArray a = new JsonArray();
            JsonObject l = store.find("custom_lists", "list_key", r.get("list_key"));
            if (l != null) a.add(l);
            return wrap("custom_lists", a);
        }));
        routes.put("get_vehicles_list", r -> user(r, () -> wrap("vehicles", store.list("vehicles"))));
        routes.put("get_users_list", r -> user(r, () -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : store.list("users")) {
                JsonObject u = e.getAsJsonObject(), m = new JsonObject();
                m.add("username", u.get("username"));
                m.add("fullName", u.get("full_name"));
                m.add("lantraNumber", u.get("lantra_number"));
                a.add(m);
            }
            return wrap("mobile_users", a);
        }));
        routes.put("projects", r -> user(r, () -> wrap("projects", store.list("projects"))));
        routes.put("get_project_attachments_folder", r -> user(r, () -> wrap("project_attachment_folder", store.list("project_attachment_folders"))));
        routes.put("get_subscriptions_list", r -> user(r, () -> wrap("subscription_list", store.list("subscription_lists"))));
        routes.put("project_items", r -> user(r, () -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : store.list("project_items"))
                if (e.getAsJsonObject().get("_project_id").getAsString().equals(r.get("project_id"))) a.add(e);
            return wrap("project_items", a);
        }));
        routes.put("user_absences", r -> user(r, () -> {
            JsonObject u = store.user(r.user);
            JsonArray a = u.has("absences") ? u.getAsJsonObject("absences").getAsJsonArray("absence") : new JsonArray();
            return wrap("absences", a);
        }));
    }

    interface Body { Server.Resp get() throws Exception; }

    /** 401 without a live session, else the answer. */
    static Server.Resp user(Req r, Body b) throws Exception { return r.user == null ? Server.Resp.unauthorized() : b.get(); }

    /** {"key": [items]} with the stand-in's own "_" members left out. */
    static Server.Resp wrap(String key, JsonArray items) {
        JsonObject o = new JsonObject();
        o.add(key, clean(items));
        return Server.Resp.json(o);
    }

    static JsonArray clean(JsonArray items) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) out.add(clean(e));
        return out;
    }

    static JsonElement clean(JsonElement e) {
        if (!e.isJsonObject()) return e;
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet())
            if (!m.getKey().startsWith("_")) o.add(m.getKey(), m.getValue().isJsonArray() ? clean(m.getValue().getAsJsonArray()) : clean(m.getValue()));
        return o;
    }

    private static Server.Resp templateList(Store store, String key) {
        JsonArray list = new JsonArray();
        for (JsonElement e : store.list(key)) {
            JsonObject t = clean(e).getAsJsonObject();
            t.remove("templateJson");
            if (!t.has("secondaryWorkflows")) t.add("secondaryWorkflows", new JsonArray());
            list.add(t);
        }
        JsonObject o = new JsonObject();
        o.add("templates", list);
        o.add("deleted_templates", clean(store.list("deleted_" + key)));
        return Server.Resp.json(o);
    }

    /** WorkflowTemplateJson: id, templateId (= serverId), templateVersion, templateJson, secondaryWorkflow. */
    private static Server.Resp template(Store store, String key, String id) {
        JsonObject t = store.find(key, "serverId", id);
        if (t == null) t = store.find(key, "id", id);
        if (t == null) return Server.Resp.text(404, "No template " + id);
        JsonObject o = new JsonObject();
        o.add("id", t.has("id") ? t.get("id") : t.get("serverId"));
        o.add("templateId", t.get("serverId"));
        o.add("templateVersion", t.get("templateVersion"));
        o.add("templateJson", t.get("templateJson"));
        o.addProperty("secondaryWorkflow", t.has("_secondary") && t.get("_secondary").getAsBoolean());
        return Server.Resp.json(o);
    }

    /** Items newer than the version the app has (0 = all). */
    private static Server.Resp versioned(Store store, String key, String field, String have) {
        int v = Auth.number(have == null ? "0" : have);
        JsonArray a = new JsonArray();
        for (JsonElement e : store.list(key)) {
            JsonObject o = e.getAsJsonObject();
            if (!o.has(field) || o.get(field).getAsInt() > v) a.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("customerList", clean(a));
        return Server.Resp.json(o);
    }

    /** AllFeatures from the seed, with the user's checked-out vehicle, completed checks and panic state. */
    private static Server.Resp features(Store store, String username) {
        synchronized (store) {
            JsonObject f = store.object("features").deepCopy();
            JsonObject u = store.user(username);
            if (u.has("_features")) // a user's own settings over the company's, section by section
                for (Map.Entry<String, JsonElement> e : u.getAsJsonObject("_features").entrySet()) {
                    if (f.has(e.getKey()) && f.get(e.getKey()).isJsonObject() && e.getValue().isJsonObject())
                        for (Map.Entry<String, JsonElement> m : e.getValue().getAsJsonObject().entrySet()) f.getAsJsonObject(e.getKey()).add(m.getKey(), m.getValue());
                    else f.add(e.getKey(), e.getValue());
                }
            if (u.has("_vehicle_check_out")) {
                JsonObject v = store.find("vehicles", "registration", u.getAsJsonObject("_vehicle_check_out").get("registration").getAsString());
                if (v != null) {
                    JsonObject d = Forms.vehicleDates(clean(v).getAsJsonObject());
                    d.add("check_out_date", u.getAsJsonObject("_vehicle_check_out").get("created_at"));
                    f.add("vehicle_details", d);
                }
            }
            if (u.has("_checks")) f.add("forms", Xml.list("forms", "form", u.getAsJsonArray("_checks")).get("forms"));
            if (u.has("_panicked")) f.add("user_panicked", u.get("_panicked"));
            JsonObject c = new JsonObject();
            c.add("all_features", f);
            return Server.Resp.xml(Xml.mx(c));
        }
    }
}

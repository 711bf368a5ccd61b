// Stand-in for the app's back end (not a library stand-in): attachments, assets and the files the stand-in serves.
package mmwserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import org.w3c.dom.Element;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Sections H and I. Seeded attachments sit in one list "attachments"; "_kind" says which list
 * the app sees them in (company, job, customer, project, site, asset, form) and "_content" is the
 * file served at /files/{serverId}/{file}. Assets are seeded under "assets" with their XML names.
 */
public class Attachments {
    private final Store store;

    Attachments(Store store) { this.store = store; }

    void register(Map<String, Server.Handler> routes) {
        routes.put("get_company_attachments", r -> Setup.user(r, () -> wrap(r, "company_attachments", kind("company", null, null))));
        routes.put("get_company_attachment_folders", r -> Setup.user(r, () -> Setup.wrap("folderList", store.list("attachment_folders"))));
        routes.put("get_job_attachments_v2", r -> Setup.user(r, () -> wrap(r, "job_attachments", forJob(store, "job", r.get("job_id")))));
        routes.put("get_customer_attachments_v2", r -> Setup.user(r, () -> wrap(r, "customer_attachments", forJob(store, "customer", r.get("job_id")))));
        routes.put("get_project_attachments_v2", r -> Setup.user(r, () -> wrap(r, "project_attachments", forJob(store, "project", r.get("job_id")))));
        routes.put("get_site_history_attachments_v3", r -> Setup.user(r, () -> wrap(r, "site_attachments", forJob(store, "site", r.get("job_id")))));
        routes.put("get_job_asset_attachments", r -> Setup.user(r, () -> wrap(r, "asset_attachments", forJob(store, "asset", r.get("job_id")))));
        routes.put("get_asset_attachments", r -> Setup.user(r, () -> wrap(r, "asset_attachments", underAsset(kind("asset", "assetId", r.get("asset_id"))))));
        routes.put("get_form_attachments", r -> Setup.user(r, () -> wrap(r, "form_attachments", kind("form", "formId", r.get("form_id")))));
        routes.put("get_all_attachments", r -> Setup.user(r, () -> {
            JsonObject o = new JsonObject();
            JsonArray jobs = new JsonArray(), all = new JsonArray();
            for (String id : r.get("jsondata", "").split(",")) {
                if (id.trim().isEmpty()) continue;
                all.addAll(render(r, forJob(store, "job", id.trim())));
                JsonObject l = new JsonObject();
                l.addProperty("job_id", id.trim());
                l.add("history_attachments", render(r, forJob(store, "site", id.trim())));
                l.add("project_attachments", render(r, forJob(store, "project", id.trim())));
                l.add("customer_attachments", render(r, forJob(store, "customer", id.trim())));
                jobs.add(l);
            }
            o.add("job_attachments", all);
            o.add("jobs_list", jobs);
            return Server.Resp.json(o);
        }));
        routes.put("get_company_attachment_details", r -> Setup.user(r, () -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : render(r, kind("company", null, null))) {
                JsonObject s = e.getAsJsonObject(), x = new JsonObject();
                for (String k : new String[]{"attachment_id", "folder_id", "file", "comment"}) x.add(k, s.get(k));
                x.add("created_at", s.get("createdAt"));
                x.add("attachment_url", s.get("attachmentUrl"));
                a.add(x);
            }
            return Server.Resp.xml(Xml.mx(Xml.list("attachments", "attachment", a)));
        }));
        Server.Handler upload = r -> Setup.user(r, () -> {
            synchronized (store) {
                String key = r.get("filepath", "");
                if (!key.isEmpty() && store.find("attachments", "_filepath", key) == null) {
                    JsonObject a = new JsonObject();
                    a.addProperty("serverId", store.nextId());
                    a.addProperty("_kind", r.get("job_id") != null ? "job" : "form");
                    a.addProperty("_filepath", key);
                    a.addProperty("file", key.substring(key.lastIndexOf('/') + 1));
                    a.addProperty("comment", r.get("comment", ""));
                    a.addProperty("createdAt", Forms.now());
                    a.addProperty("attachmentUrl", "{server}/" + S3.bucket(store) + "/" + key);
                    if (r.get("job_id") != null) a.addProperty("jobId", r.get("job_id"));
                    if (r.get("form_id") != null) a.addProperty("formId", r.get("form_id"));
                    a.addProperty("_uploaded_by", r.user);
                    store.list("attachments").add(a);
                }
            }
            return Server.Resp.ok();
        });
        routes.put("upload_attachment_v2", upload);
        routes.put("form_upload_attachment", upload);
        routes.put("get_asset", r -> Setup.user(r, () -> getAsset(r)));
        Server.Handler saveAsset = r -> Setup.user(r, () -> {
            Element x = Xml.parse(r.text("xmldata"));
            String serial = Xml.find(x, "serial_number");
            if (serial != null) synchronized (store) {
                JsonObject old = store.find("assets", "serial_number", serial);
                if (old == null) {
                    JsonObject a = Xml.attributes(first(x, "serial_number"));
                    if (!a.has("id") || a.get("id").getAsString().isEmpty()) a.addProperty("id", String.valueOf(store.nextId()));
                    store.list("assets").add(a);
                } else {
                    for (Map.Entry<String, JsonElement> e : Xml.attributes(first(x, "serial_number")).entrySet())
                        if (!e.getKey().equals("id")) old.add(e.getKey(), e.getValue());
                }
            }
            return Server.Resp.ok();
        });
        routes.put("upload_asset", saveAsset);
        routes.put("form_upload_asset", saveAsset);
    }

    /** The element carrying the attribute (the asset element inside whatever root the app wrote). */
    private static Element first(Element e, String attr) {
        if (e.hasAttribute(attr)) return e;
        org.w3c.dom.NodeList l = e.getElementsByTagName("*");
        for (int i = 0; i < l.getLength(); i++) if (((Element) l.item(i)).hasAttribute(attr)) return (Element) l.item(i);
        return e;
    }

    private JsonArray kind(String kind, String field, String value) {
        JsonArray out = new JsonArray();
        synchronized (store) {
            for (JsonElement e : store.list("attachments")) {
                JsonObject a = e.getAsJsonObject();
                if (kind.equals(Jobs.text(a, "_kind")) && (field == null || Jobs.text(a, field).equals(value))) out.add(a);
            }
        }
        return out;
    }

    /** Attachments of a kind that belong to a job: its own, its customer's, its project's, its site's (postcode), its assets'. */
    static JsonArray forJob(Store store, String kind, String jobId) {
        JsonArray out = new JsonArray();
        synchronized (store) {
            JsonObject job = store.job(jobId);
            if (job == null) return out;
            for (JsonElement e : store.list("attachments")) {
                JsonObject a = e.getAsJsonObject();
                if (!kind.equals(Jobs.text(a, "_kind"))) continue;
                boolean match;
                switch (kind) {
                    case "customer": match = Jobs.text(a, "customerId").equals(Jobs.text(job, "customer_id")); break;
                    case "project": match = Jobs.text(a, "projectId").equals(Jobs.text(job, "_project_id")); break;
                    case "site": match = Jobs.text(a, "_post_code").equalsIgnoreCase(Jobs.text(job, "post_code")) && !Jobs.text(a, "jobId").equals(jobId); break;
                    case "asset": match = Jobs.text(a, "jobId").equals(jobId) || (job.has("assets") && job.get("assets").toString().contains("\"" + Jobs.text(a, "assetId") + "\"")); break;
                    default: match = Jobs.text(a, "jobId").equals(jobId);
                }
                if (match) out.add(a);
            }
        }
        return out;
    }

    /** An asset's attachments as the app files them (AssetAttachment): under jobId, which holds the asset id. */
    private static JsonArray underAsset(JsonArray items) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            a.add("jobId", a.get("assetId"));
            out.add(a);
        }
        return out;
    }

    private static Server.Resp wrap(Req r, String key, JsonArray items) {
        JsonObject o = new JsonObject();
        o.add(key, render(r, items));
        return Server.Resp.json(o);
    }

    /** An attachment as both attachment models read it: id (new model) and attachment_id (legacy), absolute attachmentUrl. */
    static JsonArray render(Req r, JsonArray items) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject a = Setup.clean(e).getAsJsonObject();
            String id = a.get("serverId").getAsString();
            a.addProperty("id", a.get("serverId").getAsInt());
            a.addProperty("attachment_id", id);
            if (a.has("folderId")) a.add("folder_id", a.get("folderId"));
            if (!a.has("createdAt")) a.addProperty("createdAt", Forms.now());
            if (!a.has("comment")) a.addProperty("comment", "");
            if (!a.has("attachmentUrl")) a.addProperty("attachmentUrl", "{server}/files/" + id + "/" + a.get("file").getAsString());
            a.addProperty("isHistoricAttachment", "site".equals(Jobs.text(e.getAsJsonObject(), "_kind")));
            out.add(a);
        }
        return out;
    }

    private Server.Resp getAsset(Req r) {
        JsonObject c = new JsonObject();
        String message = "OK";
        synchronized (store) {
            JsonObject a = store.find("assets", "serial_number", r.get("serial_number"));
            String allowed = r.get("allowed_statuses");
            if (a != null && allowed != null && !allowed.isEmpty() && !("," + allowed + ",").contains("," + Jobs.text(a, "status") + ",")) {
                message = "INVALID";
                c.addProperty("VALIDATION_MESSAGE", "This asset has status " + Jobs.text(a, "status") + ", which cannot be used here");
            } else if (a != null) c.add("asset", Setup.clean(a));
        }
        return Server.Resp.xml(Xml.mx(message, c));
    }

    /** The room Asset JSON of every asset (assets download). */
    static JsonArray assetsJson(Store store) {
        JsonArray out = new JsonArray();
        String[][] names = {{"id", "id"}, {"status_id", "statusId"}, {"item_name", "itemName"}, {"last_scaned_by", "lastScanedBy"},
                {"status", "status"}, {"location", "location"}, {"description", "description"}, {"serial_number", "serialNumber"},
                {"item_id", "itemId"}, {"latitude", "latitude"}, {"longitude", "longitude"}, {"customer_id", "customer_id"},
                {"customer_contact_id", "customer_contact_id"}};
        synchronized (store) {
            for (JsonElement e : store.list("assets")) {
                JsonObject a = e.getAsJsonObject(), o = new JsonObject();
                for (String[] n : names) if (a.has(n[0])) o.add(n[1], a.get(n[0]));
                o.addProperty("scanned", false);
                o.addProperty("addedOnDevice", false);
                out.add(o);
            }
        }
        return out;
    }

    /** GET /files/{serverId}/{name}: a seeded attachment; /files/exports/job_{id}.pdf: a job report. */
    Server.Resp file(Req r) {
        String[] p = r.path.replaceFirst("^/+files/", "").split("/");
        synchronized (store) {
            if (p[0].equals("exports") && p.length > 1) {
                JsonObject job = store.job(p[1].replaceAll("\\D", ""));
                if (job == null) return Server.Resp.text(404, "No such export");
                return new Server.Resp(200, "application/pdf", Pdf.report("Job " + Jobs.text(job, "job_number"), job));
            }
            JsonObject a = store.find("attachments", "serverId", p[0]);
            if (a != null && a.has("_content_base64"))
                return new Server.Resp(200, "application/octet-stream", java.util.Base64.getDecoder().decode(a.get("_content_base64").getAsString()));
            if (a == null || !a.has("_content")) return Server.Resp.text(404, "No such file");
            return new Server.Resp(200, "application/octet-stream", a.get("_content").getAsString().getBytes(StandardCharsets.UTF_8));
        }
    }
}

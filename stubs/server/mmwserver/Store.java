// Stand-in for the app's back end (not a library stand-in): the store seeded from the data file, and what the app posted.
package mmwserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Seed data (a JSON object of lists: users, jobs, templates, forms, messages, attachments...) kept
 * in memory and changed by the app's posts; every request is recorded for tests to inspect.
 * Callers synchronise on the store when they read and change it together.
 */
public class Store {

    /** One request as the app sent it. */
    public static class Post {
        public final String method, endpoint, username;
        public final Map<String, String> params;
        public final Map<String, byte[]> files;
        public final long time = System.currentTimeMillis();

        Post(Req r, String username) {
            method = r.method;
            endpoint = r.endpoint;
            this.username = username;
            params = new LinkedHashMap<>(r.params);
            files = new LinkedHashMap<>(r.files);
        }

        public String get(String key) { return params.get(key); }

        @Override
        public String toString() { return method + " " + endpoint + " " + params.keySet() + " files " + files.keySet(); }
    }

    private final JsonObject data;
    /** Where the store is kept between runs (null = memory only). */
    private final Path state;
    private final List<Post> posts = Collections.synchronizedList(new ArrayList<>());
    /** session id -> username, and session id -> device id. */
    final Map<String, String> sessions = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Sessions ended by a sign-out, with their user: what the device queued under them is still taken (the app
     *  queues /form_delete_incomplete after /sign_out and sends its queue after signing out). */
    final Map<String, String> signedOut = Collections.synchronizedMap(new LinkedHashMap<>());
    final Map<String, String> sessionDevices = Collections.synchronizedMap(new LinkedHashMap<>());
    /** S3 objects by "bucket/key". */
    final Map<String, byte[]> objects = Collections.synchronizedMap(new LinkedHashMap<>());
    private final SecureRandom random = new SecureRandom();

    public Store(Path seed, Path state) throws IOException {
        this.state = state;
        if (state != null && Files.exists(state)) { // the store as the last run left it, with its live sessions
            JsonObject saved = JsonParser.parseString(new String(Files.readAllBytes(state), StandardCharsets.UTF_8)).getAsJsonObject();
            data = saved.getAsJsonObject("data");
            for (Map.Entry<String, JsonElement> e : saved.getAsJsonObject("sessions").entrySet()) {
                sessions.put(e.getKey(), e.getValue().getAsJsonArray().get(0).getAsString());
                sessionDevices.put(e.getKey(), e.getValue().getAsJsonArray().get(1).getAsString());
            }
        } else {
            data = JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement j : list("jobs")) // a seeded job is created when the store takes in its seed
                if (!j.getAsJsonObject().has("created_at")) j.getAsJsonObject().addProperty("created_at", Jobs.appDate(new java.util.Date()));
        }
    }

    /** Writes the store and its sessions to the state file, when there is one. */
    synchronized void save() throws IOException {
        if (state == null) return;
        JsonObject saved = new JsonObject(), s = new JsonObject();
        synchronized (sessions) {
            sessions.forEach((k, v) -> {
                JsonArray a = new JsonArray();
                a.add(v);
                a.add(sessionDevices.getOrDefault(k, ""));
                s.add(k, a);
            });
        }
        saved.add("data", data);
        saved.add("sessions", s);
        Files.write(state, saved.toString().getBytes(StandardCharsets.UTF_8));
    }

    public JsonObject data() { return data; }

    /** The seed list under key, created empty when absent. */
    public synchronized JsonArray list(String key) {
        if (!data.has(key) || !data.get(key).isJsonArray()) data.add(key, new JsonArray());
        return data.getAsJsonArray(key);
    }

    public synchronized JsonObject object(String key) {
        if (!data.has(key) || !data.get(key).isJsonObject()) data.add(key, new JsonObject());
        return data.getAsJsonObject(key);
    }

    /** First object of the list whose field (as text) equals value; null when none. */
    public synchronized JsonObject find(String listKey, String field, String value) {
        if (value == null) return null;
        for (JsonElement e : list(listKey)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equalsIgnoreCase(value)) return o;
        }
        return null;
    }

    public JsonObject user(String username) { return find("users", "username", username); }

    public JsonObject job(String jobId) { return find("jobs", "job_id", jobId); }

    public JsonObject company() { return object("company"); }

    /** A new id for a record the app creates (kept in the store, so ids stay unique across runs). */
    public synchronized int nextId() {
        int id = data.has("_next_id") ? data.get("_next_id").getAsInt() : 9001;
        data.addProperty("_next_id", id + 1);
        return id;
    }

    /** URL-safe session id: the app puts it unencoded into query strings. */
    String newSession(String username, String deviceId) {
        StringBuilder sb = new StringBuilder();
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        for (int i = 0; i < 32; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
        sessions.put(sb.toString(), username);
        sessionDevices.put(sb.toString(), deviceId == null ? "" : deviceId);
        return sb.toString();
    }

    void endSessions(String username) {
        synchronized (sessions) {
            sessions.values().removeIf(username::equals);
            sessionDevices.keySet().retainAll(sessions.keySet());
        }
    }

    /** Username of a live session, or null. */
    public String sessionUser(String sessionId) { return sessionId == null ? null : sessions.get(sessionId); }

    /** Live session ids of a user. */
    public List<String> sessionsOf(String username) {
        List<String> out = new ArrayList<>();
        synchronized (sessions) { sessions.forEach((k, v) -> { if (v.equals(username)) out.add(k); }); }
        return out;
    }

    void record(Post p) { posts.add(p); }

    /** Every request received so far, oldest first. */
    public List<Post> posts() { synchronized (posts) { return new ArrayList<>(posts); } }

    /** Requests to one endpoint (its last path segment, e.g. "job_finish"), oldest first. */
    public List<Post> posts(String endpoint) {
        List<Post> out = new ArrayList<>();
        synchronized (posts) { for (Post p : posts) if (p.endpoint.equals(endpoint)) out.add(p); }
        return out;
    }

    public Post last(String endpoint) {
        List<Post> l = posts(endpoint);
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    /** An object uploaded through the S3 stand-in, by "bucket/key" or by key alone. */
    public byte[] s3Object(String key) {
        synchronized (objects) {
            if (objects.containsKey(key)) return objects.get(key);
            for (Map.Entry<String, byte[]> e : objects.entrySet()) if (e.getKey().endsWith("/" + key)) return e.getValue();
        }
        return null;
    }

    public List<String> s3Keys() { synchronized (objects) { return new ArrayList<>(objects.keySet()); } }
}

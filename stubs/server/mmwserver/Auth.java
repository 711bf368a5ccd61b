// Stand-in for the app's back end (not a library stand-in): sign in, session checks, sign out, device info.
package mmwserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;

/** Section A: sign_in_2, authenticate, user_session, sign_out, device_info. */
public class Auth {
    /** Endpoints answered even when the session_id they carry is no longer live. */
    static final Set<String> OPEN = Set.of("sign_in_2", "sign_out", "device_info", "app_exceptions", "submit_resq_items");

    static void register(Map<String, Server.Handler> routes, Store store) {
        routes.put("sign_in_2", r -> signIn(store, r));
        routes.put("authenticate", r -> authenticate(store, r));
        routes.put("user_session", r -> store.sessionUser(r.get("session_id")) == null ? Server.Resp.unauthorized() : Server.Resp.ok());
        routes.put("sign_out", r -> {
            String username = r.user != null ? r.user : r.get("username");
            if (username != null) synchronized (store) {
                for (String s : store.sessionsOf(username)) store.signedOut.put(s, username);
                store.endSessions(username);
            }
            return Server.Resp.ok();
        });
        routes.put("device_info", r -> {
            JsonObject app = store.object("app");
            int min = app.has("min_version_code") ? app.get("min_version_code").getAsInt() : 0;
            int code = number(r.get("app_version_code", r.get("app_code", "0")));
            JsonObject v = new JsonObject();
            boolean outOfDate = code > 0 && code < min;
            v.addProperty("out_of_date", outOfDate);
            v.addProperty("enabled", true);
            v.addProperty("remaining_days", outOfDate ? 0 : 30);
            v.addProperty("message", outOfDate ? "Please update the app" : "");
            v.addProperty("latest_version", app.has("latest_version_code") ? app.get("latest_version_code").getAsInt() : code);
            v.addProperty("expiry_version", min);
            JsonObject c = new JsonObject();
            c.add("VERSIONING", v);
            return Server.Resp.xml(Xml.mx(c));
        });
    }

    /** Checks the password: 200 with the session (SignInMX), else 401 with the refusal the app shows. */
    static Server.Resp signIn(Store store, Req r) {
        synchronized (store) {
            JsonObject u = store.user(r.get("username"));
            String company = String.valueOf(store.company().get("id").getAsInt());
            if (r.get("company_id") != null && !r.get("company_id").equals(company))
                return Server.Resp.text(401, "MMW_VALIDATION:Unknown company ID " + r.get("company_id"));
            if (u == null || !u.get("_password").getAsString().equals(r.get("password")))
                return Server.Resp.text(401, "MMW_VALIDATION:Incorrect username or password");
            if (u.has("_active") && !u.get("_active").getAsBoolean())
                return Server.Resp.text(401, "MMW_VALIDATION:This account has been disabled");
            String device = r.get("device_id", "");
            for (String s : store.sessionsOf(u.get("username").getAsString())) {
                String other = store.sessionDevices.getOrDefault(s, "");
                if (!device.isEmpty() && !other.isEmpty() && !other.equals(device))
                    return Server.Resp.text(401, "MMW_VALIDATION:This user is already logged in on another device");
            }
            store.endSessions(u.get("username").getAsString());
            String session = store.newSession(u.get("username").getAsString(), device);
            if (r.get("token") != null && !r.get("token").isEmpty()) u.addProperty("_push_token", r.get("token"));
            JsonObject s = userElement(store, u);
            s.addProperty("session_id", session);
            s.addProperty("company_id", store.company().get("id").getAsInt());
            s.addProperty("company_name", store.company().get("name").getAsString());
            if (store.company().has("branch")) s.addProperty("branch_id", store.company().get("branch").getAsString());
            JsonObject c = new JsonObject();
            c.add("session", s);
            return Server.Resp.xml(Xml.mx(c));
        }
    }

    static Server.Resp authenticate(Store store, Req r) {
        if (r.user == null) return Server.Resp.unauthorized();
        synchronized (store) {
            JsonObject u = store.user(r.user);
            JsonObject a = userElement(store, u);
            a.addProperty("company_id", store.company().get("id").getAsInt());
            a.addProperty("need_vehicle_check_out", !u.has("_vehicle_check_out") && forceCheckOut(store, u));
            JsonObject c = new JsonObject();
            c.add("authentication", a);
            return Server.Resp.xml(Xml.mx(c));
        }
    }

    /** The user's own attributes and lists (the seed keeps them under their XML names), and the checked-out vehicle. */
    private static JsonObject userElement(Store store, JsonObject u) {
        JsonObject s = new JsonObject();
        for (Map.Entry<String, JsonElement> e : u.entrySet())
            if (!e.getKey().startsWith("_")) s.add(e.getKey(), e.getValue().deepCopy());
        if (u.has("_vehicle_check_out")) {
            JsonObject vco = u.getAsJsonObject("_vehicle_check_out");
            s.add("vehicle_check_out", vco.deepCopy());
            if (vco.has("current_mileage")) s.addProperty("last_mileage", number(vco.get("current_mileage").getAsString()));
        }
        return s;
    }

    /** The vehicle_settings force_check_out flag, the user's own setting first. */
    private static boolean forceCheckOut(Store store, JsonObject u) {
        for (JsonObject f : new JsonObject[]{u.getAsJsonObject("_features"), store.object("features")})
            if (f != null && f.has("vehicle_settings") && f.getAsJsonObject("vehicle_settings").has("force_check_out"))
                return f.getAsJsonObject("vehicle_settings").get("force_check_out").getAsString().equalsIgnoreCase("TRUE");
        return false;
    }

    static int number(String s) {
        try { return Integer.parseInt(s.trim()); } catch (Exception e) { return 0; }
    }
}

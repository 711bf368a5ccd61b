// Stand-in for the app's back end (not a library stand-in): the HTTP server, its routes and the entry points.
package mmwserver;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The back end's working replacement, written from the app's callers. It binds 127.0.0.1 only,
 * answers the app's endpoints (routed by the last path segment, so any base path works) from a
 * {@link Store} seeded from a JSON file, serves stored files under /files/ and acts as the S3
 * endpoint (path style: /bucket/key).
 * <pre>
 * java -cp classes:gson.jar mmwserver.Server [port] [seed.json] [state.json]
 * Server s = Server.start(0, seed); s.url(); s.store(); s.stop();
 * </pre>
 */
public class Server {

    /** An endpoint handler. */
    public interface Handler { Resp handle(Req r) throws Exception; }

    /** An answer. */
    public static class Resp {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Resp(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }

        static Resp text(int status, String s) { return new Resp(status, "text/plain; charset=UTF-8", s.getBytes(StandardCharsets.UTF_8)); }

        static Resp ok() { return text(200, "OK"); }

        static Resp xml(String s) { return new Resp(200, "text/xml; charset=UTF-8", s.getBytes(StandardCharsets.UTF_8)); }

        static Resp json(JsonElement e) { return new Resp(200, "application/json; charset=UTF-8", e.toString().getBytes(StandardCharsets.UTF_8)); }

        static Resp unauthorized() { return text(401, "Session expired, please sign in again"); }

        Resp header(String k, String v) { headers.put(k, v); return this; }
    }

    static boolean quiet = Boolean.getBoolean("mmwserver.quiet");

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private final S3 s3;
    private final Attachments attachments;

    private Server(int port, Path seed, Path state) throws IOException {
        store = new Store(seed, state);
        s3 = new S3(store);
        attachments = new Attachments(store);
        Auth.register(routes, store);
        Setup.register(routes, store);
        Jobs.register(routes, store);
        Forms.register(routes, store);
        attachments.register(routes);
        Records.register(routes, store);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port) with a store seeded from the file, kept in memory. */
    public static Server start(int port, Path seed) throws IOException { return new Server(port, seed, null); }

    /** As {@link #start(int, Path)}, the store kept in the state file between runs (read from it when it exists). */
    public static Server start(int port, Path seed, Path state) throws IOException { return new Server(port, seed, state); }

    public int port() { return http.getAddress().getPort(); }

    /** Base URL, e.g. http://127.0.0.1:8089 (also the S3 endpoint). */
    public String url() { return "http://127.0.0.1:" + port(); }

    public Store store() { return store; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private void serve(HttpExchange ex) throws IOException {
        Resp resp;
        String endpoint = "?", host = "127.0.0.1";
        try {
            Req r = new Req(ex);
            host = r.host;
            endpoint = r.endpoint;
            String first = r.path.replaceFirst("^/+", "").split("/")[0];
            if (first.equals(S3.bucket(store)) && r.path.length() > first.length() + 1) {
                resp = s3.handle(r);
            } else if (first.equals("files")) {
                resp = attachments.file(r);
            } else if (r.path.startsWith("/maps/api/directions/")) { // the Google Directions API
                store.record(new Store.Post(r, null));
                resp = Directions.handle(r);
            } else {
                r.user = store.sessionUser(r.get("session_id"));
                if (r.user == null && r.get("session_id") != null) r.user = store.signedOut.get(r.get("session_id"));
                store.record(new Store.Post(r, r.user));
                Handler h = routes.get(r.endpoint);
                if (r.get("session_id") != null && !r.get("session_id").isEmpty() && r.user == null
                        && !Auth.OPEN.contains(r.endpoint)) resp = Resp.unauthorized();
                else if (h != null) resp = h.handle(r);
                else resp = Records.any(r);
                store.save();
            }
        } catch (Exception e) {
            e.printStackTrace();
            resp = Resp.text(500, "Server error: " + e);
        }
        byte[] body = resp.body;
        if (resp.type != null && (resp.type.contains("xml") || resp.type.contains("json"))) // seeded links name the server as {server}
            body = new String(body, StandardCharsets.UTF_8).replace("{server}", "http://" + host).getBytes(StandardCharsets.UTF_8);
        if (!quiet) System.out.println("mmwserver: " + ex.getRequestMethod() + " " + endpoint + " -> " + resp.status);
        resp.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        if (resp.type != null) ex.getResponseHeaders().set("Content-Type", resp.type);
        boolean empty = body.length == 0 || ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(resp.status, empty ? -1 : body.length);
        if (!empty) try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        ex.close();
    }

    /** Arguments: port (default 8089), seed file (default stubs/server/seed.json), optional state file kept between runs. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path seed = Paths.get(args.length > 1 ? args[1] : "stubs/server/seed.json");
        Server s = start(port, seed, args.length > 2 ? Paths.get(args[2]) : null);
        System.out.println("mmwserver listening on " + s.url() + " (seed " + seed + ")");
    }
}

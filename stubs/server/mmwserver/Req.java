// Stand-in for the app's back end (not a library stand-in): one HTTP request as the handlers see it.
package mmwserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** Parses query, url-encoded and multipart bodies (the app's Get, Post, ResQ and Retrofit calls). */
public class Req {
    public final String method, path, endpoint, query;
    public final Map<String, String> headers = new LinkedHashMap<>();
    public final Map<String, String> params = new LinkedHashMap<>();
    /** Multipart file parts: part name -> bytes (file name in {@link #fileNames}). */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final Map<String, String> fileNames = new LinkedHashMap<>();
    public byte[] body = new byte[0];
    public String host;
    /** Username of the live session named by session_id, or null (set by the server). */
    public String user;

    Req(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getRawPath();
        query = ex.getRequestURI().getRawQuery();
        String[] segs = path.split("/");
        endpoint = segs.length == 0 ? "" : segs[segs.length - 1];
        ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
        host = headers.getOrDefault("host", "127.0.0.1");
        parseForm(query, StandardCharsets.UTF_8);
        body = readAll(ex.getRequestBody());
        String type = headers.getOrDefault("content-type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            Charset cs = charset(type, StandardCharsets.ISO_8859_1);
            parseForm(new String(body, cs), cs);
        } else if (type.startsWith("multipart/")) {
            parseMultipart(body, type);
        }
    }

    public String get(String key) { return params.get(key); }

    public String get(String key, String def) { String v = params.get(key); return v == null || v.isEmpty() ? def : v; }

    /** Text of a part or parameter: a plain field, else a file part such as xmldata or jsonData. */
    public String text(String key) {
        if (params.containsKey(key)) return params.get(key);
        byte[] b = files.get(key);
        return b == null ? null : new String(b, StandardCharsets.UTF_8);
    }

    private static Charset charset(String type, Charset def) {
        int i = type.toLowerCase().indexOf("charset=");
        if (i < 0) return def;
        try { return Charset.forName(type.substring(i + 8).split(";")[0].trim()); } catch (Exception e) { return def; }
    }

    /** The app's Get builds queries by hand (not encoded, trailing '&'), so decoding falls back to the raw text. */
    private void parseForm(String s, Charset cs) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(k, cs), decode(v, cs));
        }
    }

    private static String decode(String s, Charset cs) {
        try { return URLDecoder.decode(s, cs); } catch (Exception e) { return s; }
    }

    private void parseMultipart(byte[] b, String type) {
        String boundary = null;
        for (String p : type.split(";")) {
            p = p.trim();
            if (p.startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(b, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(b, start, headEnd - start, StandardCharsets.ISO_8859_1);
            int dataEnd = next - 2; // CRLF before the next delimiter
            byte[] data = java.util.Arrays.copyOfRange(b, headEnd + 4, Math.max(headEnd + 4, dataEnd));
            String name = attr(head, "name"), file = attr(head, "filename");
            String ctype = "";
            for (String line : head.split("\r\n"))
                if (line.toLowerCase().startsWith("content-type:")) ctype = line.substring(13).trim();
            if (name != null) {
                if (file == null) {
                    params.put(name, new String(data, charset(ctype, StandardCharsets.UTF_8)));
                } else {
                    files.put(name, data);
                    fileNames.put(name, file);
                    if (ctype.contains("xml") || ctype.contains("json"))
                        params.putIfAbsent(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (b[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}

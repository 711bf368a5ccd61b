// Stand-in for AWS S3 (the store behind photo, video, signature and attachment uploads): path-style object calls.
package mmwserver;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers the AWS SDK's object calls as S3 does: PUT object (plain or aws-chunked signed payload),
 * multipart upload (initiate, parts, complete, abort), GET, HEAD and DELETE. The ETag is the MD5
 * of the content, which the SDK checks against its own digest. Signatures are not checked.
 */
public class S3 {
    private final Store store;
    private final Map<String, TreeMap<Integer, byte[]>> uploads = new ConcurrentHashMap<>();

    S3(Store store) { this.store = store; }

    static String bucket(Store store) {
        return store.data().has("s3_bucket") ? store.data().get("s3_bucket").getAsString() : "mmw-digital";
    }

    Server.Resp handle(Req r) throws Exception {
        String key = URLDecoder.decode(r.path.replaceFirst("^/+", ""), StandardCharsets.UTF_8);
        Map<String, String> q = new TreeMap<>();
        if (r.query != null) for (String p : r.query.split("&")) {
            int eq = p.indexOf('=');
            q.put(eq < 0 ? p : p.substring(0, eq), eq < 0 ? "" : URLDecoder.decode(p.substring(eq + 1), StandardCharsets.UTF_8));
        }
        switch (r.method) {
            case "PUT": {
                byte[] data = payload(r);
                if (q.containsKey("uploadId")) {
                    TreeMap<Integer, byte[]> parts = uploads.get(q.get("uploadId"));
                    if (parts == null) return error(404, "NoSuchUpload", key);
                    // The part number is stored without a range check, whereas S3 accepts only
                    // part numbers 1 to 10,000 and rejects others.
                    parts.put(Integer.parseInt(q.get("partNumber")), data);
                } else {
                    store.objects.put(key, data);
                    if (!Server.quiet) System.out.println("mmwserver: S3 stored " + key + " (" + data.length + " bytes)");
                }
                return new Server.Resp(200, null, new byte[0]).header("ETag", "\"" + md5(data) + "\"");
            }
            case "POST":
                if (q.containsKey("uploads")) {
                    String id = "up" + store.nextId();
                    uploads.put(id, new TreeMap<>());
                    return xml("<InitiateMultipartUploadResult><Bucket>" + bucket(store) + "</Bucket><Key>" + Xml.esc(object(key))
                            + "</Key><UploadId>" + id + "</UploadId></InitiateMultipartUploadResult>");
                }
                if (q.containsKey("uploadId")) {
                    // The part list in the completion request body is ignored: every uploaded part
                    // is joined in part-number order, whereas S3 joins only the listed parts and
                    // fails with InvalidPart when their ETags do not match.
                    TreeMap<Integer, byte[]> parts = uploads.remove(q.get("uploadId"));
                    if (parts == null) return error(404, "NoSuchUpload", key);
                    ByteArrayOutputStream all = new ByteArrayOutputStream(), md5s = new ByteArrayOutputStream();
                    for (byte[] p : parts.values()) {
                        all.write(p);
                        md5s.write(MessageDigest.getInstance("MD5").digest(p));
                    }
                    store.objects.put(key, all.toByteArray());
                    String etag = "\"" + hex(MessageDigest.getInstance("MD5").digest(md5s.toByteArray())) + "-" + parts.size() + "\"";
                    return xml("<CompleteMultipartUploadResult><Location>http://" + r.host + "/" + Xml.esc(key) + "</Location><Bucket>"
                            + bucket(store) + "</Bucket><Key>" + Xml.esc(object(key)) + "</Key><ETag>" + Xml.esc(etag)
                            + "</ETag></CompleteMultipartUploadResult>");
                }
                return error(400, "InvalidRequest", key);
            case "DELETE":
                // Aborting an unknown upload id still gives 204 here, whereas S3 answers 404
                // NoSuchUpload.
                if (q.containsKey("uploadId")) uploads.remove(q.get("uploadId"));
                else store.objects.remove(key);
                return new Server.Resp(204, null, new byte[0]);
            default: {
                // Range headers are ignored and the Content-Type sent with the PUT is not kept:
                // the whole object always comes back as application/octet-stream, unlike S3.
                byte[] data = store.objects.get(key);
                if (data == null) return error(404, "NoSuchKey", key);
                Server.Resp resp = new Server.Resp(200, "application/octet-stream", data).header("ETag", "\"" + md5(data) + "\"");
                if (r.method.equals("HEAD")) resp.header("Content-Length", String.valueOf(data.length));
                return resp;
            }
        }
    }

    /** The body, with the aws-chunked framing of a signed streaming upload removed. */
    private static byte[] payload(Req r) {
        String sha = r.headers.getOrDefault("x-amz-content-sha256", "");
        if (!sha.startsWith("STREAMING-") && !r.headers.getOrDefault("content-encoding", "").contains("aws-chunked")) return r.body;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = r.body;
        int pos = 0;
        while (pos < b.length) {
            int eol = Req.indexOf(b, new byte[]{'\r', '\n'}, pos);
            if (eol < 0) break;
            String head = new String(b, pos, eol - pos, StandardCharsets.ISO_8859_1);
            int size = Integer.parseInt(head.split(";")[0].trim(), 16);
            if (size == 0) break;
            out.write(b, eol + 2, size);
            pos = eol + 2 + size + 2;
        }
        return out.toByteArray();
    }

    private String object(String key) { return key.substring(key.indexOf('/') + 1); }

    private static Server.Resp xml(String body) {
        return new Server.Resp(200, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + body).getBytes(StandardCharsets.UTF_8));
    }

    private static Server.Resp error(int status, String code, String key) {
        return new Server.Resp(status, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code
                + "</Code><Message>" + code + "</Message><Key>" + Xml.esc(key) + "</Key></Error>").getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] data) throws Exception { return hex(MessageDigest.getInstance("MD5").digest(data)); }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}

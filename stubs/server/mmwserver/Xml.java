// Stand-in for the app's back end (not a library stand-in): XML answers in the app's MX/RESPONSE envelope.
package mmwserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Writes a JSON tree as XML: a scalar member is an attribute, an object member a child element, an
 * array member repeated child elements of that name (a scalar item becomes the element's text).
 * Members whose name starts with "_" belong to the stand-in and are never written.
 */
public class Xml {

    /** {@code <MX><RESPONSE CODE MESSAGE STATUS>children</RESPONSE></MX>}. */
    public static String mx(JsonObject children) { return mx("OK", children); }

    public static String mx(String message, JsonObject children) {
        JsonObject r = new JsonObject();
        r.addProperty("CODE", "200");
        r.addProperty("MESSAGE", message);
        r.addProperty("STATUS", 1);
        if (children != null) for (Map.Entry<String, JsonElement> e : children.entrySet()) r.add(e.getKey(), e.getValue());
        JsonObject root = new JsonObject();
        root.add("RESPONSE", r);
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        element(sb, "MX", root);
        return sb.toString();
    }

    public static void element(StringBuilder sb, String name, JsonElement value) {
        if (value == null || value.isJsonNull()) return;
        if (value.isJsonArray()) {
            for (JsonElement item : value.getAsJsonArray()) element(sb, name, item);
            return;
        }
        sb.append('<').append(name);
        if (value.isJsonPrimitive()) {
            sb.append('>').append(esc(value.getAsString())).append("</").append(name).append('>');
            return;
        }
        JsonObject o = value.getAsJsonObject();
        StringBuilder inner = new StringBuilder();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().startsWith("_") || e.getValue().isJsonNull()) continue;
            if (e.getValue().isJsonPrimitive())
                sb.append(' ').append(e.getKey()).append("=\"").append(esc(e.getValue().getAsString())).append('"');
            else element(inner, e.getKey(), e.getValue());
        }
        if (inner.length() == 0) sb.append("/>");
        else sb.append('>').append(inner).append("</").append(name).append('>');
    }

    /** Wraps a list: {@code list("jobs", "job", items)} gives {"jobs": {"job": [items]}}. */
    public static JsonObject list(String listName, String entry, JsonArray items) {
        JsonObject inner = new JsonObject();
        inner.add(entry, items);
        JsonObject o = new JsonObject();
        o.add(listName, inner);
        return o;
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
                .replace("\n", "&#10;").replace("\r", "&#13;");
    }

    /** Parses posted XML (xmldata parts); null when it is not XML. */
    public static Element parse(String xml) {
        if (xml == null) return null;
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.trim().getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        } catch (Exception e) {
            return null;
        }
    }

    /** First value of any of the attribute names on the element or its descendants (document order). */
    public static String find(Element e, String... names) {
        if (e == null) return null;
        for (String n : names) if (e.hasAttribute(n)) return e.getAttribute(n);
        NodeList kids = e.getChildNodes();
        for (int i = 0; i < kids.getLength(); i++) {
            Node k = kids.item(i);
            if (k instanceof Element) {
                String v = find((Element) k, names);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Attributes of the root element as a JSON object (for records such as a vehicle detail). */
    public static JsonObject attributes(Element e) {
        JsonObject o = new JsonObject();
        if (e == null) return o;
        for (int i = 0; i < e.getAttributes().getLength(); i++) {
            Node a = e.getAttributes().item(i);
            o.addProperty(a.getNodeName(), a.getNodeValue());
        }
        return o;
    }
}

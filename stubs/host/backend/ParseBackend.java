// Stand-in for the ad service's Parse server backend: it serves the rows of a data file
// (parse-data.json) and the files beside it, on loopback (127.0.0.1) only. Queries are really
// evaluated against the rows; nothing here is a canned answer.
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;

/**
 * Loads each array in the data file as one class's rows when constructed. While loading, it
 * replaces {server} placeholders and fills in any missing objectId, createdAt, updatedAt and File
 * url. A single HttpServer context then serves GETs for the files beside the data and answers
 * class queries. A query runs through find, matching, matches and holds, which filter, order, page
 * and trim the rows. Loaded rows are never changed afterwards, because find hands out deep copies.
 */
public final class ParseBackend {
    private static final String DEFAULT_DATE = "2024-01-01T00:00:00.000Z";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final File filesDir;
    private final JsonObject classes; // className -> JsonArray of rows
    private final String base;        // http://127.0.0.1:<port>/parse/

    public static ParseBackend start(int port) throws IOException {
        return start(port, new File("stubs/host/backend/parse-data.json"));
    }

    public static ParseBackend start(int port, File dataFile) throws IOException {
        return new ParseBackend(port, dataFile);
    }

    private ParseBackend(int port, File dataFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/parse/";
        filesDir = new File(dataFile.getAbsoluteFile().getParentFile(), "files");
        classes = loadRows(dataFile);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The bound port (useful when started with port 0). */
    public int port() {
        return server.getAddress().getPort();
    }

    // ---- data loading ----

    private JsonObject loadRows(File dataFile) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(dataFile.toPath())).getAsJsonObject();
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            if (!e.getValue().isJsonArray()) continue; // e.g. a "_comment" entry
            JsonArray rows = new JsonArray();
            int i = 0;
            for (JsonElement r : e.getValue().getAsJsonArray()) {
                JsonObject row = rewrite(r).getAsJsonObject();
                if (!row.has("objectId")) row.addProperty("objectId", e.getKey() + "Row" + i);
                if (!row.has("createdAt")) row.addProperty("createdAt", DEFAULT_DATE);
                if (!row.has("updatedAt")) row.addProperty("updatedAt", row.get("createdAt").getAsString());
                rows.add(row);
                i++;
            }
            out.add(e.getKey(), rows);
        }
        return out;
    }

    /** Replaces "{server}" in strings and fills the url of File fields. */
    private JsonElement rewrite(JsonElement v) {
        if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
            return new JsonPrimitive(v.getAsString().replace("{server}", base));
        } else if (v.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : v.getAsJsonArray()) a.add(rewrite(x));
            return a;
        } else if (v.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> e : v.getAsJsonObject().entrySet()) o.add(e.getKey(), rewrite(e.getValue()));
            if ("File".equals(str(o, "__type")) && !o.has("url")) o.addProperty("url", base + "files/" + str(o, "name"));
            return o;
        }
        return v;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.startsWith("/parse/files/") && method.equals("GET")) {
                serveFile(ex, path.substring("/parse/files/".length()));
                return;
            }
            if (path.startsWith("/parse/classes/")) {
                JsonObject params = new JsonObject();
                if (method.equals("POST")) {
                    String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    params = body.isBlank() ? params : JsonParser.parseString(body).getAsJsonObject();
                    method = params.has("_method") ? params.get("_method").getAsString() : "POST";
                }
                String className = path.substring("/parse/classes/".length());
                // Only queries are answered here. Creating, updating or deleting rows, which Parse
                // Server accepts on this path, gets a 404 instead.
                if (method.equals("GET") && !className.isEmpty() && !className.contains("/")) {
                    send(ex, 200, "application/json", GSON.toJson(find(className, params)).getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            System.err.println("ParseBackend: unsupported " + method + " " + path);
            sendError(ex, 404, 100, "unsupported request: " + method + " " + path);
        } catch (RuntimeException e) {
            System.err.println("ParseBackend: bad request: " + e);
            sendError(ex, 400, 107, String.valueOf(e.getMessage())); // 4xx: the client does not retry
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        File f = new File(filesDir, name);
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".") || !f.isFile()) {
            sendError(ex, 404, 100, "no such file: " + name);
            return;
        }
        String type = name.endsWith(".json") ? "application/json"
                : name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(f.toPath()));
    }

    private static void sendError(HttpExchange ex, int status, int code, String msg) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("error", msg);
        send(ex, status, "application/json", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    // ---- query evaluation ----

    private JsonObject find(String className, JsonObject params) {
        JsonElement w = params.has("where") ? params.get("where") : new JsonObject(); // the client sends a JSON string
        JsonObject where = (w.isJsonPrimitive() ? JsonParser.parseString(w.getAsString()) : w).getAsJsonObject();
        List<JsonObject> hits = matching(className, where);
        // Parse Server replaces included pointers with the objects they point to, but here they
        // stay as stored pointers.
        if (params.has("include")) System.err.println("ParseBackend: 'include' is not supported, pointers stay unresolved");
        if (params.has("order")) hits.sort(ordering(params.get("order").getAsString()));
        int skip = params.has("skip") ? Integer.parseInt(params.get("skip").getAsString()) : 0;
        int limit = params.has("limit") ? Integer.parseInt(params.get("limit").getAsString()) : 100;
        JsonArray results = new JsonArray();
        for (int i = skip; i < hits.size() && results.size() < limit; i++) {
            JsonObject row = hits.get(i).deepCopy();
            if (params.has("keys")) {
                Set<String> keep = new HashSet<>(List.of(params.get("keys").getAsString().split(",")));
                keep.addAll(List.of("objectId", "createdAt", "updatedAt", "ACL"));
                row.keySet().removeIf(k -> !keep.contains(k));
            }
            results.add(row);
        }
        JsonObject out = new JsonObject();
        out.add("results", results);
        if (params.has("count") && !"0".equals(params.get("count").getAsString())) out.addProperty("count", hits.size());
        return out;
    }

    private List<JsonObject> matching(String className, JsonObject where) {
        List<JsonObject> hits = new ArrayList<>();
        JsonElement rows = classes.get(className);
        // Rows come back whatever their ACL and whatever session or key is used, whereas Parse
        // Server leaves out rows the caller may not read.
        if (rows != null) for (JsonElement r : rows.getAsJsonArray()) if (matches(r.getAsJsonObject(), where)) hits.add(r.getAsJsonObject());
        return hits;
    }

    private boolean matches(JsonObject row, JsonObject where) {
        for (Map.Entry<String, JsonElement> c : where.entrySet()) {
            String key = c.getKey();
            if (key.equals("$or") || key.equals("$and")) {
                boolean or = key.equals("$or"), result = !or;
                for (JsonElement w : c.getValue().getAsJsonArray()) result = or ? result || matches(row, w.getAsJsonObject()) : result && matches(row, w.getAsJsonObject());
                if (!result) return false;
            } else if (key.startsWith("$")) {
                System.err.println("ParseBackend: unknown top-level operator " + key);
                return false;
            } else if (isConstraint(c.getValue())) {
                for (Map.Entry<String, JsonElement> op : c.getValue().getAsJsonObject().entrySet())
                    if (!holds(row.get(key), op.getKey(), op.getValue())) return false;
            } else if (!eq(row.get(key), c.getValue())) {
                return false;
            }
        }
        return true;
    }

    private boolean holds(JsonElement field, String op, JsonElement arg) {
        switch (op) {
            case "$ne": return !eq(field, arg);
            case "$in": return anyIn(field, arg.getAsJsonArray());
            case "$nin": return !anyIn(field, arg.getAsJsonArray());
            case "$exists": return arg.getAsBoolean() == !eq(field, JsonNull.INSTANCE);
            case "$inQuery": {
                JsonObject q = arg.getAsJsonObject();
                String cls = q.get("className").getAsString();
                JsonObject inner = q.has("where") ? q.getAsJsonObject("where") : new JsonObject();
                Set<String> ids = new HashSet<>();
                for (JsonObject r : matching(cls, inner)) ids.add(r.get("objectId").getAsString());
                for (JsonElement p : field != null && field.isJsonArray() ? field.getAsJsonArray() : single(field))
                    if (p.isJsonObject() && cls.equals(str(p.getAsJsonObject(), "className")) && ids.contains(str(p.getAsJsonObject(), "objectId"))) return true;
                return false;
            }
            // Operators that Parse Server evaluates, such as $lt, $gt, $lte, $gte, $regex, $all,
            // $select and $notInQuery, land here and make the row fail to match.
            default:
                System.err.println("ParseBackend: unknown operator " + op + " (treated as not matching)");
                return false;
        }
    }

    private static boolean isConstraint(JsonElement v) {
        if (!v.isJsonObject() || v.getAsJsonObject().size() == 0) return false;
        for (String k : v.getAsJsonObject().keySet()) if (!k.startsWith("$")) return false;
        return true;
    }

    private static boolean anyIn(JsonElement field, JsonArray values) {
        for (JsonElement v : values) if (eq(field, v)) return true;
        return false;
    }

    /** Parse equality: null means missing-or-null, arrays match when an element equals, pointers compare by id. */
    private static boolean eq(JsonElement field, JsonElement target) {
        boolean fieldNull = field == null || field.isJsonNull();
        if (target == null || target.isJsonNull()) return fieldNull;
        if (fieldNull) return false;
        if (field.isJsonArray() && !target.isJsonArray()) {
            for (JsonElement x : field.getAsJsonArray()) if (eq(x, target)) return true;
            return false;
        }
        if (field.isJsonObject() && target.isJsonObject() && "Pointer".equals(str(target.getAsJsonObject(), "__type"))) {
            JsonObject f = field.getAsJsonObject(), t = target.getAsJsonObject();
            return String.valueOf(str(f, "className")).equals(str(t, "className")) && String.valueOf(str(f, "objectId")).equals(str(t, "objectId"));
        }
        return field.equals(target);
    }

    private Comparator<JsonObject> ordering(String order) {
        Comparator<JsonObject> cmp = (a, b) -> 0;
        for (String k : order.split(",")) {
            boolean desc = k.startsWith("-");
            String key = desc ? k.substring(1) : k;
            Comparator<JsonObject> c = (a, b) -> compare(a.get(key), b.get(key));
            cmp = cmp.thenComparing(desc ? c.reversed() : c);
        }
        return cmp;
    }

    private static int compare(JsonElement a, JsonElement b) {
        boolean an = a == null || !a.isJsonPrimitive(), bn = b == null || !b.isJsonPrimitive();
        if (an || bn) return Boolean.compare(!an, !bn); // missing / non-primitive sort first
        JsonPrimitive x = a.getAsJsonPrimitive(), y = b.getAsJsonPrimitive();
        if (x.isNumber() && y.isNumber()) return Double.compare(x.getAsDouble(), y.getAsDouble());
        return x.getAsString().compareTo(y.getAsString());
    }

    private static List<JsonElement> single(JsonElement e) {
        return e == null ? List.of() : List.of(e);
    }

    private static String str(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v != null && v.isJsonPrimitive() ? v.getAsString() : null;
    }
}

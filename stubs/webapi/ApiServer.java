/*
 * Stand-in for the app's own web API (ServerConfig.serverRoot + "api/…"), which can't be had here: a plain HTTP
 * server on 127.0.0.1 that keeps records in memory, seeded from a JSON file, and answers each path by the rule
 * its callers imply, in the envelope {success, code, msg, data} that ApiCallback.parseResult reads. Routes are
 * grouped by resource in Routes; images under any path ending in .jpg/.png/.gif/.webp are one plain placeholder;
 * the web pages the app opens (protocols, captcha) are the seed's "pages" (path → HTML).
 * The sign-in token comes as the utoken field or, on GET requests, as the utoken cookie that sign-in sets.
 *   java -cp <test class path> webapi.ApiServer PORT SEED.json
 */
package webapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class ApiServer {
    /** Request fields every call carries (ApiClient adds them): never a record filter. */
    static final java.util.Set<String> COMMON = java.util.Set.of("utoken", "platform", "appVersion", "channel",
            "appChannel", "machine", "system", "page", "pageSize", "sign", "timestamp", "ts");

    final JsonObject store;
    final Routes routes;
    private final HttpServer http;
    private long nextId = 100000;
    /** How many requests of each path were answered, for tests that wait until a screen's loads are in. */
    private final Map<String, Integer> answered = new java.util.HashMap<>();

    /** seed: the JSON text of the records; "{root}" in it stands for this server's address (root()). */
    public ApiServer(int port, String seed) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store = JsonParser.parseString(seed.replace("{root}", root())).getAsJsonObject();
        routes = new Routes(this);
        http.createContext("/", this::handle);
        http.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
    }

    public static ApiServer start(int port, File seed) throws IOException {
        ApiServer server = new ApiServer(port, Files.readString(seed.toPath())).start();
        System.out.println("API stand-in on " + server.root() + " (seed " + seed + ")");
        return server;
    }

    public ApiServer start() {
        http.start();
        return this;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
    }

    /** The address ServerConfig's roots are set to: http://127.0.0.1:PORT/ */
    public String root() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The records of one kind (seed key), created empty on first use. */
    public synchronized JsonArray records(String kind) {
        if (!store.has(kind)) {
            store.add(kind, new JsonArray());
        }
        return store.getAsJsonArray(kind);
    }

    public synchronized int answered(String path) {
        return answered.getOrDefault(path, 0);
    }

    synchronized long newId() {
        return nextId++;
    }

    private void handle(HttpExchange ex) throws IOException {
        java.net.URI uri = ex.getRequestURI(); // "//api/…" (a path given with its own "/") reads as authority "api": joined back
        String path = ((uri.getRawAuthority() == null ? "" : uri.getRawAuthority()) + uri.getPath()).replaceFirst("^/+", "");
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params);
        } else if (type.startsWith("application/json") && body.length > 0) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        String cookie = String.valueOf(ex.getRequestHeaders().getFirst("Cookie"));
        if (params.getOrDefault("utoken", "").isEmpty() && cookie.contains("utoken=")) {
            params.put("utoken", cookie.replaceAll(".*utoken=([^;]*).*", "$1"));
        }
        if (path.matches(".*\\.(jpg|jpeg|png|gif|webp)$|vefifyImage")) {
            send(ex, 200, "image/png", PLACEHOLDER);
            return;
        }
        JsonObject reply;
        synchronized (this) {
            try {
                reply = routes.answer(path, params);
                answered.merge(path, 1, Integer::sum);
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        System.out.println("API " + ex.getRequestMethod() + " /" + path + " " + params.keySet() + " -> "
                + (reply == null ? "404" : reply.get("success") + " " + reply.get("msg")));
        if (reply == null && store.has("pages") && store.getAsJsonObject("pages").has(path)) {
            send(ex, 200, "text/html;charset=utf-8", store.getAsJsonObject("pages").get(path).getAsString().getBytes(StandardCharsets.UTF_8));
        } else if (reply == null) {
            send(ex, 404, "text/plain", ("no route " + path).getBytes(StandardCharsets.UTF_8));
        } else {
            if (reply.getAsJsonObject("data").has("utoken")) {
                ex.getResponseHeaders().add("Set-Cookie", "utoken=" + reply.getAsJsonObject("data").get("utoken").getAsString() + "; Path=/");
            }
            send(ex, 200, "application/json;charset=utf-8", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.putIfAbsent(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Form fields as text; each file part as its file name (the upload is kept by name only). */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> into) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(part);
            if (head < 0 || !name.find()) {
                continue;
            }
            String value = name.group(3) != null ? name.group(3)
                    : new String(part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            String key = into.containsKey(name.group(1)) && name.group(3) != null ? name.group(1) + "#" + into.size() : name.group(1);
            into.put(key, value);
        }
    }

    static JsonObject envelope(boolean success, int code, String msg, JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", success);
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        reply.add("data", data == null ? new JsonObject() : data);
        return reply;
    }

    static JsonElement value(String text) {
        if (text.matches("-?\\d{1,18}")) {
            return new JsonPrimitive(Long.parseLong(text));
        }
        if (text.startsWith("{") || text.startsWith("[")) { // JSON text (an object or list the app sends as text) is kept as JSON
            try {
                com.google.gson.stream.JsonReader reader = new com.google.gson.stream.JsonReader(new java.io.StringReader(text));
                JsonElement json = new Gson().getAdapter(JsonElement.class).read(reader);
                if (reader.peek() == com.google.gson.stream.JsonToken.END_DOCUMENT) {
                    return json;
                }
            } catch (IOException | RuntimeException notJson) {
                // plain text
            }
        }
        if (text.matches("\\d{4}-\\d{2}-\\d{2}")) { // a date: kept in the date-time form the app reads dates in (JsonArrayUtil.getDate)
            return new JsonPrimitive(text + " 00:00:00");
        }
        if (text.equals("true") || text.equals("false")) {
            return new JsonPrimitive(Boolean.parseBoolean(text));
        }
        return new JsonPrimitive(text);
    }

    static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** A 16x16 solid grey PNG. */
    static final byte[] PLACEHOLDER = png(16, 16, 0x9E9E9E);

    private static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) {
                    raw.write(rgb >> 16);
                    raw.write(rgb >> 8 & 0xff);
                    raw.write(rgb & 0xff);
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw.toByteArray());
            deflater.finish();
            byte[] buf = new byte[4096];
            int n = deflater.deflate(buf);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", new byte[] {0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", java.util.Arrays.copyOf(buf, n));
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}

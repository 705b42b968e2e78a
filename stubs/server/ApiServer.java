/*
 * A stand-in for the app's REST server: answers every call of unnamed.ApiService under
 * http://127.0.0.1:PORT/api/ (set ApiConfig.baseUrl to baseUrl()), computing each answer from
 * data.json (categories, languages, videos, trending keywords, ad settings). Uploads are kept in a
 * temp folder and listed afterwards; files/<name> serves the videos and thumbnails, also to the
 * code's fixed file hosts when the JVM's http proxy points here.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Each request passes through handle, which cuts the path after its "/api/" and, under a lock on
 * the server, sends "files/<name>" to file and every other endpoint to answer. answer parses the
 * JSON body, or routes a multipart body to upload, and builds list answers by chaining filter
 * (category, language and sort code), page (ten items from page*10, with total_count the whole
 * match count) and video (the app's field names). upload and register_device change the shared
 * videos list and devices map; the lock makes every read and write of them happen one request at a
 * time. start must run before stop, and before any answer, because it makes the upload folder and
 * sets the baseUrl used in each video's path.
 */
public class ApiServer {
    /** Videos a page; pages count from 0. */
    public static final int PAGE_SIZE = 10;

    private final Gson gson = new Gson();
    /** The data file's tables and the listed videos; a test may empty them. */
    public final JsonObject data;
    public final List<JsonObject> videos = new ArrayList<>();
    /** Registered devices: device id (or the register id when none is given) to register id. */
    public final Map<String, String> devices = new LinkedHashMap<>();
    private Path uploadDir;
    private HttpServer http;
    private ExecutorService executor;
    private String baseUrl;

    public ApiServer() throws IOException {
        InputStream in = ApiServer.class.getResourceAsStream("/server/data.json");
        if (in == null) {
            in = new FileInputStream(new File("stubs/server/data.json"));
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            data = gson.fromJson(reader, JsonObject.class);
        }
        for (JsonElement e : data.getAsJsonArray("videos")) {
            videos.add(e.getAsJsonObject());
        }
    }

    /** Listens on 127.0.0.1:port (0 = a free port). */
    public ApiServer start(int port) throws IOException {
        uploadDir = Files.createTempDirectory("api-server");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
        return this;
    }

    /** The address ApiConfig.baseUrl is set to, e.g. "http://127.0.0.1:8080/api/". */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        for (File f : uploadDir.toFile().listFiles()) {
            f.delete();
        }
        uploadDir.toFile().delete();
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            // The code's fixed file hosts reach here through the proxy setting, with their own prefix.
            String path = exchange.getRequestURI().getPath();
            String endpoint = path.substring(path.indexOf("/api/") + "/api/".length());
            byte[] body = readAll(exchange.getRequestBody());
            String type = "application/json; charset=utf-8";
            int code = 200;
            byte[] out;
            synchronized (this) {
                if (endpoint.startsWith("files/")) {
                    String name = endpoint.substring("files/".length());
                    out = file(name);
                    type = name.endsWith(".mp4") ? "video/mp4" : "image/jpeg";
                    if (out == null) {
                        code = 404;
                        out = new byte[0];
                    }
                } else {
                    JsonObject answer = answer(endpoint, body, exchange.getRequestHeaders().getFirst("Content-Type"));
                    if (answer == null) {
                        code = 404;
                        answer = fail("Unknown endpoint: " + endpoint);
                    }
                    out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
                }
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        } finally {
            exchange.close();
        }
    }

    /** The JSON answer of one ApiService call, or null for an unknown path. */
    private JsonObject answer(String endpoint, byte[] body, String contentType) throws IOException {
        if (endpoint.equals("upload_video")) {
            return upload(body, contentType);
        }
        JsonObject req = gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
        if (req == null) {
            req = new JsonObject();
        }
        switch (endpoint) {
            case "register_device": {
                String registerId = str(req, "register_id");
                if (registerId.isEmpty()) {
                    return fail("register_id is required");
                }
                String deviceId = str(req, "device_id");
                devices.put(deviceId.isEmpty() ? registerId : deviceId, registerId);
                return ok("Device registered");
            }
            case "ad_settings": {
                JsonArray settings = new JsonArray();
                for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("ad_settings").entrySet()) {
                    JsonObject s = new JsonObject();
                    s.addProperty("key", e.getKey());
                    s.add("value", e.getValue());
                    settings.add(s);
                }
                JsonObject res = ok("Ad settings");
                res.add("settings", settings);
                return res;
            }
            case "categories": {
                JsonObject res = ok("Categories");
                res.add("categories", data.get("categories"));
                res.add("languages", data.get("languages"));
                return res;
            }
            case "videos":
                // The home page's sort dialog: 0 most popular, 1 new to old, 2 old to new.
                int home = num(req, "sort_type");
                return list(req, home == 0 ? 3 : home == 2 ? 2 : 1);
            case "video_list":
            case "related_videos":
                return list(req, num(req, "sort_type"));
            case "popular_videos":
                return page(filter(new JsonObject(), 3), num(req, "page"));
            case "search_list": {
                JsonArray items = new JsonArray();
                JsonArray keywords = data.getAsJsonArray("keywords");
                for (int i = 0; i < keywords.size(); i++) {
                    JsonObject k = new JsonObject();
                    k.addProperty("id", i + 1);
                    k.add("keyword", keywords.get(i));
                    items.add(k);
                }
                JsonObject res = ok("Trending keywords");
                res.add("data", items);
                return res;
            }
            case "search_videos": {
                String keyword = str(req, "keyword").trim().toLowerCase();
                if (keyword.isEmpty()) {
                    return fail("Please enter a keyword");
                }
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject v : filter(new JsonObject(), 1)) {
                    if (v.get("title").getAsString().toLowerCase().contains(keyword)) {
                        found.add(v);
                    }
                }
                return page(found, 0, found.size());
            }
            default:
                return null;
        }
    }

    /** One page of the videos of the request's category and language (0 or -1 = any). */
    private JsonObject list(JsonObject req, int sort) {
        int category = num(req, "category_id");
        int language = num(req, "language_id");
        if (category > 0 && name("categories", category) == null) {
            return fail("Category not found");
        }
        if (language > 0 && name("languages", language) == null) {
            return fail("Language not found");
        }
        return page(filter(req, sort), num(req, "page"));
    }

    /**
     * The videos matching req's category_id and language_id, in the order of a sort code: 1 new to
     * old, 2 old to new, 3 most viewed first, 4 least viewed first (anything else as 1).
     */
    private List<JsonObject> filter(JsonObject req, int sort) {
        int category = num(req, "category_id");
        int language = num(req, "language_id");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject v : videos) {
            if ((category <= 0 || num(v, "category_id") == category) && (language <= 0 || num(v, "language_id") == language)) {
                found.add(v);
            }
        }
        Comparator<JsonObject> byId = Comparator.comparingInt(v -> num(v, "id"));
        Comparator<JsonObject> byDate = Comparator.<JsonObject, String>comparing(v -> str(v, "date")).thenComparing(byId);
        Comparator<JsonObject> byViews = Comparator.<JsonObject>comparingLong(v -> v.get("views").getAsLong()).thenComparing(byId);
        found.sort(sort == 2 ? byDate : sort == 3 ? byViews.reversed() : sort == 4 ? byViews : byDate.reversed());
        return found;
    }

    private JsonObject page(List<JsonObject> all, int page) {
        return page(all, Math.max(page, 0) * PAGE_SIZE, PAGE_SIZE);
    }

    private JsonObject page(List<JsonObject> all, int from, int size) {
        JsonArray items = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            items.add(video(all.get(i)));
        }
        JsonObject res = ok(all.isEmpty() ? "No video found" : "Videos");
        res.addProperty("total_count", all.size());
        res.add("videos", items);
        return res;
    }

    /** A data-file video as the app reads it; path is a full URL to this server. */
    private JsonObject video(JsonObject v) {
        JsonObject o = new JsonObject();
        o.addProperty("id", num(v, "id"));
        o.addProperty("title", str(v, "title"));
        o.addProperty("thumbnail_path", "/api/files/" + str(v, "file") + ".jpg");
        o.addProperty("path", baseUrl + "files/" + str(v, "file") + ".mp4");
        o.addProperty("category", name("categories", num(v, "category_id")));
        o.addProperty("view_count", str(v, "views"));
        o.addProperty("file_size", str(v, "size"));
        o.addProperty("language_title", name("languages", num(v, "language_id")));
        o.addProperty("language_id", num(v, "language_id"));
        o.addProperty("video_of_day", num(v, "video_of_day"));
        return o;
    }

    /** Stores the video_file and img_file parts and lists the video described by upload_data. */
    private JsonObject upload(byte[] body, String contentType) throws IOException {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!b.find()) {
            return fail("A multipart/form-data body is required");
        }
        Map<String, byte[]> parts = new LinkedHashMap<>();
        // ISO-8859-1 maps each byte to one char, so the files come back unchanged.
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split("--" + Pattern.quote(b.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(split < 0 ? "" : part.substring(0, split));
            if (n.find() && part.endsWith("\r\n")) {
                parts.put(n.group(1), part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        if (!parts.containsKey("video_file") || !parts.containsKey("img_file") || !parts.containsKey("upload_data")) {
            return fail("video_file, img_file and upload_data are required");
        }
        JsonObject meta = gson.fromJson(new String(parts.get("upload_data"), StandardCharsets.UTF_8), JsonObject.class);
        if (meta == null || str(meta, "title").trim().isEmpty()) {
            return fail("A title is required");
        }
        if (name("categories", num(meta, "category_id")) == null) {
            return fail("Category not found");
        }
        if (name("languages", num(meta, "language_id")) == null) {
            return fail("Language not found");
        }
        int id = 1;
        for (JsonObject v : videos) {
            id = Math.max(id, num(v, "id") + 1);
        }
        String file = "upload_" + id;
        Files.write(uploadDir.resolve(file + ".mp4"), parts.get("video_file"));
        Files.write(uploadDir.resolve(file + ".jpg"), parts.get("img_file"));
        JsonObject v = new JsonObject();
        v.addProperty("id", id);
        v.addProperty("title", str(meta, "title").trim());
        v.addProperty("category_id", num(meta, "category_id"));
        v.addProperty("language_id", num(meta, "language_id"));
        v.addProperty("views", 0);
        v.addProperty("date", LocalDateTime.now().toString());
        String size = str(meta, "file_size");
        v.addProperty("size", size.isEmpty() ? parts.get("video_file").length + " B" : size);
        v.addProperty("file", file);
        videos.add(v);
        return ok("Video uploaded");
    }

    /**
     * An uploaded file, else for a data-file video's name a few deterministic KB as its .mp4 and a
     * 160x90 JPEG in one colour taken from its id as its .jpg, else null.
     */
    private byte[] file(String name) throws IOException {
        if (name.matches("[\\w-]+\\.(mp4|jpg)") && Files.exists(uploadDir.resolve(name))) {
            return Files.readAllBytes(uploadDir.resolve(name));
        }
        for (JsonObject v : videos) {
            if (name.equals(str(v, "file") + ".jpg")) {
                BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = image.createGraphics();
                g.setColor(Color.getHSBColor(num(v, "id") * 0.17f % 1, 0.6f, 0.8f));
                g.fillRect(0, 0, 160, 90);
                g.dispose();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(image, "jpg", out);
                return out.toByteArray();
            }
            if (name.equals(str(v, "file") + ".mp4")) {
                byte[] bytes = new byte[16384 + num(v, "id") * 256];
                new Random(name.hashCode()).nextBytes(bytes);
                return bytes;
            }
        }
        return null;
    }

    /** The name of the category or language with this id, or null. */
    private String name(String table, int id) {
        for (JsonElement e : data.getAsJsonArray(table)) {
            if (num(e.getAsJsonObject(), "id") == id) {
                return str(e.getAsJsonObject(), "name");
            }
        }
        return null;
    }

    private static JsonObject ok(String message) {
        JsonObject res = new JsonObject();
        res.addProperty("success", true);
        res.addProperty("message", message);
        return res;
    }

    private static JsonObject fail(String message) {
        JsonObject res = ok(message);
        res.addProperty("success", false);
        return res;
    }

    private static int num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}

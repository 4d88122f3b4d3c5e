/*
 * Stand-in for the app's own (unavailable) server: a small HTTP server on loopback that answers
 * every endpoint the app's api/ classes call (P = root + "Personal/v1/", C = root + "Core/v1/"),
 * the Google geocode / nearby-search / static-map paths the places picker and map cards use, and
 * the images under images/. State lives in Store, seeded from data.json.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer implements HttpHandler {

    private static HttpServer server;

    private final Store store;
    private final int port;

    private StubServer(Store store, int port) {
        this.store = store;
        this.port = port;
    }

    /**
     * Starts the server once per JVM. When the port is already bound (for instance by a copy of
     * this class in another class loader) it returns quietly.
     */
    public static synchronized void start(int port) {
        if (server != null) {
            return;
        }
        HttpServer s;
        try {
            s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (BindException e) {
            return;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the stand-in server on port " + port, e);
        }
        File dataFile = new File(System.getProperty("stub.data", "stubs/stubserver/data.json"));
        try {
            s.createContext("/", new StubServer(new Store(dataFile), port));
        } catch (IOException e) {
            s.stop(0);
            throw new IllegalStateException("Cannot read " + dataFile.getAbsolutePath(), e);
        }
        s.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        // started from a daemon thread, the server's dispatcher thread is a daemon too, so it does
        // not keep a JVM alive that is done (main blocks by itself)
        Thread starter = new Thread(s::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        server = s;
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port);
        if (server == null) {
            System.err.println("Port " + port + " is already in use");
            System.exit(1);
        }
        System.out.println("Stand-in server listening on http://localhost:" + port + "/");
        Thread.currentThread().join();
    }

    // ---- replies -------------------------------------------------------------------------

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static Reply error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("ErrorMessage", message);
        return new Reply(status, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Relative image paths of the data ("images/x.png") become absolute URLs on this server. */
    private static JsonElement absolute(JsonElement e, String root) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("images/")) {
            return new JsonPrimitive(root + e.getAsString());
        } else if (e.isJsonArray()) {
            for (int i = 0; i < e.getAsJsonArray().size(); i++) {
                e.getAsJsonArray().set(i, absolute(e.getAsJsonArray().get(i), root));
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                entry.setValue(absolute(entry.getValue(), root));
            }
        }
        return e;
    }

    private Reply image(String name) throws IOException {
        byte[] bytes = store.image(name);
        String lower = name.toLowerCase(Locale.ROOT);
        return bytes == null ? error(404, "Image not found: " + name) : new Reply(200,
                lower.endsWith(".png") ? "image/png" : lower.endsWith(".gif") ? "image/gif" : "image/jpeg", bytes);
    }

    // ---- requests ------------------------------------------------------------------------

    /** Values may arrive not URL-encoded (e.g. raw ISO dates): decode what decodes, keep the rest. */
    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                q.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static JsonObject jsonBody(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        try {
            return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Store.ApiError(400, "The request body is not a JSON object");
        }
    }

    /** The first part of a multipart/form-data body: {file name, bytes}. */
    private static Object[] firstPart(String contentType, byte[] body) {
        String raw = new String(body, StandardCharsets.ISO_8859_1); // one char per byte: same indexes
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        String boundary = b < 0 ? "" : contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
        int start = b < 0 ? -1 : raw.indexOf("--" + boundary);
        int headersEnd = start < 0 ? -1 : raw.indexOf("\r\n\r\n", start);
        int end = headersEnd < 0 ? -1 : raw.indexOf("\r\n--" + boundary, headersEnd + 4);
        if (end < 0) {
            throw new Store.ApiError(400, "Expected a multipart/form-data upload");
        }
        String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
        int n = headers.contains("filename=\"") ? headers.indexOf("filename=\"") + 10 : headers.indexOf("name=\"") + 6;
        String fileName = n < 6 ? null : headers.substring(n, headers.indexOf('"', n));
        return new Object[] {fileName, Arrays.copyOfRange(body, headersEnd + 4, end)};
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = route(exchange);
        } catch (Store.ApiError e) {
            reply = error(e.status, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = error(500, "Server error: " + e);
        }
        try {
            exchange.getResponseHeaders().set("Content-Type", reply.type);
            exchange.sendResponseHeaders(reply.status, reply.body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(reply.body);
            out.close();
        } finally {
            exchange.close();
        }
    }

    private Reply route(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        String root = "http://" + (host != null ? host : "localhost:" + port) + "/";
        String path = decode(exchange.getRequestURI().getRawPath().replaceFirst("^/+", ""));
        String p = path.toLowerCase(Locale.ROOT).replaceAll("/+$", "");
        String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        Map<String, String> q = parseQuery(exchange.getRequestURI().getRawQuery());
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        byte[] body = buffer.toByteArray();

        JsonElement answer;
        if (p.startsWith("images/")) {
            return image(path.substring("images/".length()));
        } else if (p.equals("maps/api/staticmap")) {
            // Google's Static Maps API draws a map image from the query's center, zoom, size and
            // marker parameters, and it requires an API key. This stub ignores the whole query and
            // checks no key. It always answers with the same staticmap.png from the store, or with
            // a JSON 404 when that file is missing.
            return image("staticmap.png");
        } else if (p.equals("maps/api/geocode/json")) {
            answer = store.geocode(q);
        } else if (p.equals("maps/api/place/nearbysearch/json")) {
            answer = store.nearby(q);
        } else if (!p.startsWith("personal/v1/") && !p.startsWith("core/v1/")) {
            return error(404, "No such path: /" + path);
        } else {
            store.checkAppKey(q.get("appKey"));
            switch (method + " " + p) {
                case "GET personal/v1/about/me": answer = store.aboutMe(); break;
                case "GET personal/v1/post/list": answer = store.listPosts(q); break;
                case "POST personal/v1/post/like": answer = store.like(q, true); break;
                case "POST personal/v1/post/unlike": answer = store.like(q, false); break;
                case "POST personal/v1/post": answer = store.createPost(q, jsonBody(body)); break;
                case "DELETE personal/v1/post": answer = store.deletePost(q); break;
                case "POST personal/v1/post/photo":
                    Object[] part = firstPart(exchange.getRequestHeaders().getFirst("Content-Type"), body);
                    answer = store.addPhoto(q, (String) part[0], (byte[]) part[1]);
                    break;
                case "GET personal/v1/post/comments": answer = store.listComments(q); break;
                case "POST personal/v1/post/comment": answer = store.addComment(q, jsonBody(body)); break;
                case "DELETE personal/v1/post/comment": answer = store.deleteComment(q); break;
                case "GET personal/v1/photo/albums": answer = store.listAlbums(q); break;
                case "GET personal/v1/video/list": answer = store.listVideos(q); break;
                case "GET personal/v1/social/list": answer = store.listLinks(); break;
                case "GET personal/v1/puzzle": answer = store.listPuzzles(); break;
                case "POST personal/v1/mailinglist": answer = store.subscribe(jsonBody(body)); break;
                case "GET core/v1/pn/histories": answer = store.listHistories(q); break;
                case "POST core/v1/app/login": answer = store.login(jsonBody(body)); break;
                case "POST core/v1/app/logout": answer = store.logout(q); break;
                case "POST core/v1/device": answer = store.registerDevice(q); break;
                default: return error(404, "No such endpoint: " + method + " /" + path);
            }
        }
        String text = new Gson().toJson(absolute(answer.deepCopy(), root));
        return new Reply(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }
}

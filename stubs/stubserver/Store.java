/*
 * Stand-in for the app's own (unavailable) server: the in-memory state behind StubServer, seeded
 * from data.json, and the work of each endpoint. Every answer is computed from this state.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

final class Store {

    /** An error answer: a non-200 status with {"ErrorMessage":...}. */
    static final class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static final class Seed {
        String AppKey;
        JsonObject Admin, User;
        List<Post> Posts = new ArrayList<>();
        List<JsonObject> Links = new ArrayList<>(), Puzzles = new ArrayList<>(), Histories = new ArrayList<>();
        List<Place> Places = new ArrayList<>();
    }

    static final class Post {
        String PostId, Title, Description, CreateDate, LastUpdateDate;
        int Type, LikesCount; // LikesCount: likes from elsewhere; the devices' likes add to it
        JsonObject Coordinate;
        List<JsonObject> PhotoList = new ArrayList<>(), VideoList = new ArrayList<>();
        List<Comment> Comments = new ArrayList<>();
        Set<String> LikedBy = new HashSet<>(); // access tokens of the devices that like it
    }

    static final class Comment {
        String CommentId, CreateDate, Text, UserName;
        String Device; // access token of the author's device; null for seeded comments
    }

    static final class Place {
        String name, vicinity;
        double lat, lng;
    }

    static final class Device {
        String accessToken, userName, platform;
    }

    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");

    private final Gson gson = new Gson();
    private final Seed data;
    private final File imageDir;
    private final Map<String, Device> devicesByPushId = new HashMap<>(), devicesByToken = new HashMap<>();
    private final Set<String> appTokens = new HashSet<>();
    private final List<JsonObject> subscribers = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int nextId = 1000;

    Store(File dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            data = gson.fromJson(reader, Seed.class);
        }
        imageDir = new File(dataFile.getAbsoluteFile().getParentFile(), "images");
    }

    // ---- helpers -------------------------------------------------------------------------

    static String now() {
        return OffsetDateTime.now().format(ISO);
    }

    /** ISO-8601 with an offset; a '+' that arrived raw in a query string was decoded to ' '. */
    static OffsetDateTime parseDate(String s) {
        String date = s == null ? "" : s.trim().replace(' ', '+');
        try {
            return date.matches(".*([Zz]|[+-]\\d\\d:?\\d\\d)") ? OffsetDateTime.parse(date)
                    : LocalDateTime.parse(date).atOffset(ZoneOffset.UTC);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Newest first by the given date; unparsable dates go last. */
    private static <T> Comparator<T> newestFirst(Function<T, String> date) {
        return Comparator.comparing((T t) -> parseDate(date.apply(t)), Comparator.nullsLast(Comparator.reverseOrder()));
    }

    private static int intParam(Map<String, String> q, String name, int fallback) {
        String v = q.get(name);
        try {
            return isEmpty(v) ? fallback : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, "Invalid " + name + ": " + v);
        }
    }

    /** The take/skip window of the list. */
    private static <T> List<T> page(List<T> list, Map<String, String> q) {
        int from = Math.min(Math.max(0, intParam(q, "skip", 0)), list.size());
        int take = intParam(q, "take", Integer.MAX_VALUE);
        int to = take < 0 ? list.size() : (int) Math.min(list.size(), (long) from + take);
        return new ArrayList<>(list.subList(from, to));
    }

    static String string(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** {"Result": value} */
    private JsonObject result(Object value) {
        JsonObject o = new JsonObject();
        o.add("Result", gson.toJsonTree(value));
        return o;
    }

    private Post post(String postId) {
        return data.Posts.stream().filter(p -> p.PostId.equals(postId)).findFirst()
                .orElseThrow(() -> new ApiError(404, "Post not found: " + postId));
    }

    private Device device(String accessToken) {
        Device d = accessToken == null ? null : devicesByToken.get(accessToken);
        if (d == null) {
            throw new ApiError(401, "Invalid access token");
        }
        return d;
    }

    private void requireAdmin(String appAccessToken) {
        if (appAccessToken == null || !appTokens.contains(appAccessToken)) {
            throw new ApiError(401, "Require user login to perform this action");
        }
    }

    private JsonObject postJson(Post p, String accessToken) {
        JsonObject o = gson.toJsonTree(p).getAsJsonObject();
        o.remove("Comments");
        o.remove("LikedBy");
        o.addProperty("LikesCount", p.LikesCount + p.LikedBy.size());
        o.addProperty("CommentsCount", p.Comments.size());
        o.addProperty("IsLiked", accessToken != null && p.LikedBy.contains(accessToken));
        return o;
    }

    private JsonArray postArray(List<Post> posts, String accessToken) {
        JsonArray a = new JsonArray();
        posts.forEach(p -> a.add(postJson(p, accessToken)));
        return a;
    }

    private List<Post> postsNewestFirst() {
        List<Post> list = new ArrayList<>(data.Posts);
        list.sort(newestFirst(p -> p.CreateDate));
        return list;
    }

    private JsonObject commentJson(Comment c) {
        JsonObject o = gson.toJsonTree(c).getAsJsonObject();
        o.remove("Device");
        // a device's comments carry the name it registered last
        Device d = c.Device == null ? null : devicesByToken.get(c.Device);
        o.addProperty("UserName", d == null ? c.UserName : d.userName == null ? "" : d.userName);
        return o;
    }

    // ---- app endpoints -------------------------------------------------------------------

    synchronized void checkAppKey(String appKey) {
        if (appKey == null || !appKey.equals(data.AppKey)) {
            throw new ApiError(401, "Invalid app key");
        }
    }

    synchronized JsonElement aboutMe() {
        return data.User;
    }

    synchronized JsonElement listPosts(Map<String, String> q) {
        return postArray(page(postsNewestFirst(), q), q.get("accessToken"));
    }

    /** Idempotent per device. */
    synchronized JsonElement like(Map<String, String> q, boolean like) {
        Post p = post(q.get("postId"));
        Device d = device(q.get("accessToken"));
        if (like) {
            p.LikedBy.add(d.accessToken);
        } else {
            p.LikedBy.remove(d.accessToken);
        }
        return result(true);
    }

    /** Answers the new post, PostId included. */
    synchronized JsonElement createPost(Map<String, String> q, JsonObject body) {
        requireAdmin(q.get("appAccessToken"));
        Post p = new Post();
        p.PostId = String.valueOf(nextId++);
        p.Type = body.has("Type") ? body.get("Type").getAsInt() : 0;
        p.Title = string(body, "Title");
        p.Description = string(body, "Description");
        p.Coordinate = body.get("Coordinate") instanceof JsonObject ? body.getAsJsonObject("Coordinate") : null;
        p.CreateDate = p.LastUpdateDate = now();
        data.Posts.add(p);
        return postJson(p, null);
    }

    synchronized JsonElement deletePost(Map<String, String> q) {
        requireAdmin(q.get("appAccessToken"));
        data.Posts.remove(post(q.get("postId")));
        return result(true);
    }

    /** Keeps an uploaded file under images/ and adds it to the post's photos; answers the Photo. */
    synchronized JsonElement addPhoto(Map<String, String> q, String fileName, byte[] bytes) {
        requireAdmin(q.get("appAccessToken"));
        Post p = post(q.get("postId"));
        if (bytes.length == 0) {
            throw new ApiError(400, "No file uploaded");
        }
        String ext = fileName == null ? "" : fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase();
        String id = "ph" + nextId++;
        String name = "upload-" + id + "." + (ext.matches("png|jpe?g|gif") ? ext : "jpg");
        uploads.put(name, bytes);
        JsonObject photo = new JsonObject();
        photo.addProperty("PhotoId", id);
        photo.addProperty("Url", "images/" + name);
        photo.addProperty("ThumbnailUrl", "images/" + name);
        photo.addProperty("Title", "");
        p.PhotoList.add(photo);
        p.LastUpdateDate = now();
        return photo;
    }

    /** An uploaded file or one of the images folder; null when there is none. */
    synchronized byte[] image(String name) throws IOException {
        File f = new File(imageDir, name);
        return uploads.containsKey(name) ? uploads.get(name)
                : name.matches("\\w[\\w.-]*") && f.isFile() ? Files.readAllBytes(f.toPath()) : null;
    }

    /** Newest first: the app pages back from the newest with "Load earlier comments". */
    synchronized JsonElement listComments(Map<String, String> q) {
        List<Comment> list = new ArrayList<>(post(q.get("postId")).Comments);
        list.sort(newestFirst(c -> c.CreateDate));
        JsonArray a = new JsonArray();
        page(list, q).forEach(c -> a.add(commentJson(c)));
        return a;
    }

    synchronized JsonElement addComment(Map<String, String> q, JsonObject body) {
        Device d = device(q.get("accessToken"));
        Post p = post(q.get("postId"));
        String text = string(body, "Text");
        if (isEmpty(text)) {
            throw new ApiError(400, "Comment text is required");
        }
        Comment c = new Comment();
        c.CommentId = "c" + nextId++;
        c.CreateDate = now();
        c.Text = text.trim();
        c.UserName = d.userName == null ? "" : d.userName;
        c.Device = d.accessToken;
        p.Comments.add(c);
        return commentJson(c);
    }

    /** Allowed for the author's device, or with a logged-in admin's app token. */
    synchronized JsonElement deleteComment(Map<String, String> q) {
        String token = q.get("accessToken");
        Post p = post(q.get("postId"));
        Comment found = p.Comments.stream().filter(c -> c.CommentId.equals(q.get("commentId"))).findFirst()
                .orElseThrow(() -> new ApiError(404, "Comment not found: " + q.get("commentId")));
        if (token == null || !(token.equals(found.Device) || appTokens.contains(token))) {
            throw new ApiError(403, "You can only delete your own comments");
        }
        p.Comments.remove(found);
        return result(true);
    }

    /** The posts that have photos, newest first. */
    synchronized JsonElement listAlbums(Map<String, String> q) {
        List<Post> albums = new ArrayList<>(postsNewestFirst());
        albums.removeIf(p -> p.PhotoList.isEmpty());
        return postArray(page(albums, q), q.get("accessToken"));
    }

    synchronized JsonElement listVideos(Map<String, String> q) {
        List<JsonObject> videos = new ArrayList<>();
        data.Posts.forEach(p -> videos.addAll(p.VideoList));
        videos.sort(newestFirst(v -> string(v, "CreateDate")));
        return gson.toJsonTree(page(videos, q));
    }

    synchronized JsonElement listLinks() {
        return gson.toJsonTree(data.Links);
    }

    synchronized JsonElement listPuzzles() {
        return gson.toJsonTree(data.Puzzles);
    }

    /** Histories whose CreateDate lies in [from, to], newest first; a missing bound is open. */
    synchronized JsonElement listHistories(Map<String, String> q) {
        OffsetDateTime from = bound(q, "from"), to = bound(q, "to");
        List<JsonObject> list = new ArrayList<>(data.Histories);
        list.removeIf(h -> {
            OffsetDateTime d = parseDate(string(h, "CreateDate"));
            return d == null || (from != null && d.isBefore(from)) || (to != null && d.isAfter(to));
        });
        list.sort(newestFirst(h -> string(h, "CreateDate")));
        return gson.toJsonTree(list);
    }

    private static OffsetDateTime bound(Map<String, String> q, String name) {
        OffsetDateTime d = parseDate(q.get(name));
        if (d == null && !isEmpty(q.get(name))) {
            throw new ApiError(400, "Invalid " + name + " date: " + q.get(name));
        }
        return d;
    }

    synchronized JsonElement subscribe(JsonObject body) {
        String email = string(body, "Email");
        if (isEmpty(string(body, "Name"))) {
            throw new ApiError(400, "Name is required");
        } else if (isEmpty(email)) {
            throw new ApiError(400, "Email is required");
        } else if (!email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ApiError(400, "Email is not valid: " + email);
        } else if (isEmpty(string(body, "Comment"))) {
            throw new ApiError(400, "Comment is required");
        }
        JsonObject entry = body.deepCopy();
        entry.addProperty("CreateDate", now());
        subscribers.add(entry);
        return result(true);
    }

    /** The admin's credentials give a new app token; anything else gives "". */
    synchronized JsonElement login(JsonObject body) {
        String email = string(body, "Email"), password = string(body, "Password");
        if (email == null || !email.trim().equalsIgnoreCase(string(data.Admin, "Email"))
                || password == null || !password.equals(string(data.Admin, "Password"))) {
            return result("");
        }
        String token = UUID.randomUUID().toString();
        appTokens.add(token);
        return result(token);
    }

    synchronized JsonElement logout(Map<String, String> q) {
        return result(q.get("accessToken") != null && appTokens.remove(q.get("accessToken")));
    }

    /** The same push id keeps its access token; a non-empty user name replaces the old one. */
    synchronized JsonElement registerDevice(Map<String, String> q) {
        String pushId = q.get("deviceToken"), name = q.get("userName");
        if (isEmpty(pushId)) {
            throw new ApiError(400, "deviceToken is required");
        }
        Device d = devicesByPushId.get(pushId);
        if (d == null) {
            d = new Device();
            d.accessToken = UUID.randomUUID().toString();
            devicesByPushId.put(pushId, d);
            devicesByToken.put(d.accessToken, d);
        }
        if (!isEmpty(name) && !"null".equals(name)) {
            d.userName = name.trim();
        }
        d.platform = q.get("platform");
        return result(d.accessToken);
    }

    // ---- Google paths --------------------------------------------------------------------

    /** Great-circle distance in metres. */
    static double distance(double[] a, Place p) {
        double p1 = Math.toRadians(a[0]), p2 = Math.toRadians(p.lat), dl = Math.toRadians(p.lng - a[1]);
        double h = Math.pow(Math.sin((p2 - p1) / 2), 2) + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(dl / 2), 2);
        return 6371000.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    /** "LAT,LNG", or null. */
    private static double[] latLng(String s) {
        String[] parts = s == null ? new String[0] : s.split(",");
        double[] point = parts.length == 2 ? new double[] {number(parts[0]), number(parts[1])} : null;
        return point == null || Double.isNaN(point[0] + point[1]) ? null : point;
    }

    private static JsonObject googleAnswer(List<Place> places, String status, boolean address) {
        JsonArray results = new JsonArray();
        for (Place p : places) {
            JsonObject location = new JsonObject(), geometry = new JsonObject(), o = new JsonObject();
            location.addProperty("lat", p.lat);
            location.addProperty("lng", p.lng);
            geometry.add("location", location);
            o.addProperty("name", p.name);
            o.addProperty("vicinity", p.vicinity);
            if (address) {
                o.addProperty("formatted_address", p.name + ", " + p.vicinity);
            }
            o.add("geometry", geometry);
            results.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", status != null ? status : places.isEmpty() ? "ZERO_RESULTS" : "OK");
        o.add("results", results);
        return o;
    }

    /** Reverse geocoding: the address of the data place nearest to latlng. */
    synchronized JsonElement geocode(Map<String, String> q) {
        double[] point = latLng(q.get("latlng"));
        // At most one result comes back: the single nearest data place, however far away, with
        // formatted_address built from its name and vicinity. Google's reverse geocoding answers
        // the addresses around the point, usually several.
        return point == null ? googleAnswer(new ArrayList<>(), "INVALID_REQUEST", true) : googleAnswer(data.Places.stream()
                .sorted(Comparator.comparingDouble(p -> distance(point, p))).limit(1).collect(Collectors.toList()), null, true);
    }

    /** Places within radius metres of location, nearest first, whose name or vicinity holds keyword. */
    synchronized JsonElement nearby(Map<String, String> q) {
        double[] point = latLng(q.get("location"));
        // A missing radius becomes 50000 m here, and no upper limit is applied; Google's nearby
        // search requires a radius unless it ranks by distance, and caps it at 50000 m.
        double radius = q.get("radius") == null ? 50000 : number(q.get("radius"));
        // The keyword only has to be a lowercase substring of the name or the vicinity; Google
        // matches it against everything it has indexed for a place.
        String keyword = q.get("keyword") == null ? "" : q.get("keyword").trim().toLowerCase();
        if (point == null || Double.isNaN(radius)) {
            return googleAnswer(new ArrayList<>(), "INVALID_REQUEST", false);
        }
        // Every match comes back in one answer, nearest first; Google ranks by prominence unless
        // told otherwise, and pages its results twenty at a time with a next_page_token.
        return googleAnswer(data.Places.stream()
                .filter(p -> p.name.toLowerCase().contains(keyword) || p.vicinity.toLowerCase().contains(keyword))
                .filter(p -> distance(point, p) <= radius)
                .sorted(Comparator.comparingDouble(p -> distance(point, p))).collect(Collectors.toList()), null, false);
    }
}

// Stand-in for the app's REST API server (the "<host>.service.example/rest/" hosts that
// RetrofitFactory names). It listens on 127.0.0.1 on a free port, serves templates, categories,
// banners, videos, music, masks, users and the start-up config from the JSON files in
// stubs/app/restserver/data, and keeps follow, block, like, favourite, feedback, report, share and
// push-token state in memory, with the business-event log lines (applog/log) and the client-log
// batches (log/client/collect) the app uploads.
// Tests and the launcher start it with RestServer.start(), which sets the system property
// "app.rest.url" that RetrofitFactory reads as its base URL.
package app.restserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

/** Loopback REST server: one router by path over state kept in memory. */
public final class RestServer {

    /** The setting the app's RetrofitFactory reads: the base URL ending in "/rest/". */
    public static final String URL_PROPERTY = "app.rest.url";

    /** Result code the app's ResponseCheckConsumer takes as success. */
    static final int OK = 100200;

    private static RestServer running;

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Map<String, Function<Request, Object>> routes = new LinkedHashMap<>();

    private final JsonArray templates, categories, banners, videos, users, music, musicCategories, masks;
    /** Start-up config: the cold-start and hot-start answers. */
    private final JsonObject config;
    private final long me;

    // State changed by the app's calls.
    private final Map<Long, Set<Long>> following = new HashMap<>();
    private final Set<Long> blocked = new LinkedHashSet<>();
    private final Set<Long> likedVideos = new LinkedHashSet<>();
    private final Map<Long, Integer> shares = new HashMap<>();
    private final List<Long> favoriteTemplates = new ArrayList<>();
    private final List<Long> favoriteMusic = new ArrayList<>();
    private final List<Long> usedMusic = new ArrayList<>();
    /** Devices (the "did" header) that were sent a round of find-friends cards. */
    private final Set<String> socialRoundEnded = new LinkedHashSet<>();
    final List<JsonObject> feedback = new ArrayList<>();
    final List<JsonObject> reports = new ArrayList<>();
    final Map<Integer, String> pushTokens = new HashMap<>();
    /** Lines of the business-event log files the app uploaded (applog/log), in arrival order. */
    final List<String> logLines = new ArrayList<>();
    /** Log events the app sent at once (mv/log/sync: heartbeats), in arrival order. */
    final List<JsonObject> syncedLogEvents = new ArrayList<>();
    /** Client-log batches (protobuf BatchReportEvent bodies) the Kanas uploader posted, in arrival order. */
    final List<byte[]> clientLogBatches = new ArrayList<>();
    /** Uploaded and shipped media files, uploaded videos and their state (MediaStore). */
    final MediaStore media;
    /** Phone codes, sign-ins and tickets (Passport). */
    final Passport passport;

    /** Starts one server per class loader (once per test sandbox) and points the app at it. */
    public static synchronized RestServer start() {
        if (running == null) {
            try {
                running = new RestServer(new File(System.getProperty("app.rest.data", "stubs/app/restserver/data")));
            } catch (IOException e) {
                throw new IllegalStateException("rest server did not start", e);
            }
        }
        System.setProperty(URL_PROPERTY, running.baseUrl());
        return running;
    }

    public RestServer(File dataDir) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String self = "http://127.0.0.1:" + server.getAddress().getPort();
        templates = read(dataDir, "templates.json", self);
        categories = read(dataDir, "categories.json", self);
        banners = read(dataDir, "banners.json", self);
        videos = read(dataDir, "videos.json", self);
        users = read(dataDir, "users.json", self);
        music = read(dataDir, "music.json", self);
        musicCategories = read(dataDir, "music_categories.json", self);
        masks = read(dataDir, "masks.json", self);
        config = JsonParser.parseString(text(dataDir, "config.json", self)).getAsJsonObject();
        // The first user in users.json is the signed-in user.
        me = users.get(0).getAsJsonObject().get("userId").getAsLong();
        for (JsonElement u : users) {
            Set<Long> set = new LinkedHashSet<>();
            for (JsonElement id : u.getAsJsonObject().getAsJsonArray("following")) {
                set.add(id.getAsLong());
            }
            following.put(u.getAsJsonObject().get("userId").getAsLong(), set);
        }
        routes();
        media = new MediaStore(dataDir);
        media.register(server, routes);
        // New accounts are numbered after the largest user id of users.json.
        long lastUserId = 0;
        for (JsonElement u : users) {
            lastUserId = Math.max(lastUserId, u.getAsJsonObject().get("userId").getAsLong());
        }
        passport = new Passport(lastUserId + 1);
        passport.register(routes);
        new QuoteStore(dataDir).register(routes);
        new MakeStore(dataDir, self, templates).register(routes);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/rest/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Reads one data file; "${server}" in it becomes this server's own address. */
    private static JsonArray read(File dir, String name, String self) throws IOException {
        return JsonParser.parseString(text(dir, name, self)).getAsJsonArray();
    }

    private static String text(File dir, String name, String self) throws IOException {
        return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8)
                .replace("${server}", self);
    }

    private void routes() {
        // Start-up config (MasterApiService.coldStart/hotStart); the cold start names the signed-in user.
        routes.put("GET mv/config/coldStart", r -> {
            JsonObject c = config.getAsJsonObject("coldStart").deepCopy();
            c.addProperty("userId", me);
            return c;
        });
        routes.put("GET mv/config/hotStart", r -> config.getAsJsonObject("hotStart"));
        // Web container config (HybridManagerImpl): the web businesses and offline packages it serves.
        routes.put("POST zt/appsupport/hybrid/biz/checkupdate", r -> config.getAsJsonObject("hybrid"));
        routes.put("POST zt/appsupport/hybrid/pkg/checkupdate", r -> config.getAsJsonObject("hybridPackages"));
        // Templates and the home screen.
        routes.put("GET mv/templates/library/v5/*", r -> page(r,
                filter(templates, t -> inList(t, "categoryIds", r.pathLong(4)) && allowed(t, r, "filterPayTemplate"))));
        routes.put("GET mv/templates/libraryForYou/v5", r -> page(r, recommendTags()));
        routes.put("GET mv/forYou/categories", r -> list(filter(categories,
                c -> !(r.bool("excludePayCategory") && flag(c, "pay")))));
        routes.put("GET mv/get/templates/new", r -> list(newest(filter(templates, t -> fits(t, r)), 20)));
        routes.put("GET mv/get/all/templates", r -> list(filter(templates, t -> fits(t, r))));
        routes.put("GET mv/templates/candidate/v5", r -> page(r,
                filter(templates, t -> flag(t, "candidate") && fits(t, r) && allowed(t, r, "filterPayTemplate"))));
        // Templates by id (comma-separated), as a deep link or the test settings name them.
        routes.put("GET mv/template/query", r -> list(filter(byIds(templates, "templateId",
                ids(r.param("templateIds"))), t -> allowed(t, r, "filterPayTemplate"))));
        routes.put("GET mv/template/search", r -> list(filter(templates, t -> allowed(t, r, "filterPayTemplate")
                && str(t, "name").toLowerCase().contains(r.param("key").toLowerCase()))));
        routes.put("GET mv/operation/banners", r -> list(filter(banners,
                b -> str(b, "location").equals(r.param("location")))));
        routes.put("GET mv/hot/featured/v3", r -> page(r, filter(videos(), v -> flag(v, "featured"))));
        routes.put("GET mv/feed/following/list", r -> page(r,
                filter(videos(), v -> following.get(me).contains(ownerOf(v)))));
        // Find-friends cards: one per other user (not blocked), with that user's newest video. The
        // request names no cursor: a device gets the cards, then one empty page (the end of the
        // round), then the cards again.
        routes.put("GET mv/recommend/social/list", r -> page(r,
                socialRoundEnded.remove(r.device) ? new ArrayList<>() : recommendTo(r.device)));
        // Favourite templates.
        routes.put("GET mv/template/user/favorites", r -> page(r, filter(byIds(templates, "templateId",
                reversed(favoriteTemplates)), t -> allowed(t, r, "filterPayTemplate"))));
        routes.put("POST mv/template/user/add/favorite", r -> addOnce(favoriteTemplates, r.longParam("templateId")));
        routes.put("POST mv/template/user/delete/favorite", r -> ok(favoriteTemplates.remove(r.longParam("templateId"))));
        // Users: follow, block, profile.
        routes.put("POST mv/opfollow/follow", r -> ok(following.get(me).add(r.longParam("targetUser"))));
        routes.put("POST mv/opfollow/unFollow", r -> ok(following.get(me).remove(r.longParam("targetUser"))));
        routes.put("GET mv/opfollow/following/list", r -> page(r, byIds(users(), "userId",
                new ArrayList<>(following.getOrDefault(r.longParam("targetUser"), new LinkedHashSet<>())))));
        routes.put("GET mv/opfollow/fans/list", r -> page(r, filter(users(),
                u -> following.get(u.get("userId").getAsLong()).contains(r.longParam("targetUser")))));
        routes.put("POST mv/oppeopleblock/block", r -> ok(blocked.add(r.longParam("targetUser"))));
        routes.put("POST mv/oppeopleblock/unblock", r -> ok(blocked.remove(r.longParam("targetUser"))));
        routes.put("GET mv/oppeopleblock/people/sheBlock", r -> page(r, byIds(users(), "userId", new ArrayList<>(blocked))));
        routes.put("GET mv/user/info", r -> user(me));
        routes.put("GET mv/visitor/info", r -> user(r.longParam("target_user_id")));
        // A user's published videos (profile works tab).
        routes.put("GET mv/video/user/list", r -> page(r, filter(videos(), v -> ownerOf(v) == r.longParam("targetUser"))));
        // Videos: like and share.
        routes.put("POST mv/oplike/like", r -> ok(likedVideos.add(r.longParam("videoId"))));
        routes.put("POST mv/oplike/unLike", r -> ok(likedVideos.remove(r.longParam("videoId"))));
        // The videos a user liked (profile likes tab): likes are kept for the signed-in user only.
        routes.put("GET mv/oplike/list", r -> page(r, filter(videos(), v -> r.longParam("targetUser") == me
                && likedVideos.contains(v.get("videoId").getAsLong()))));
        routes.put("POST mv/ugc/share", r -> ok(shares.merge(r.longParam("videoId"), 1, Integer::sum) > 0));
        // Music.
        routes.put("GET mv/music/categories", r -> list(musicCategories));
        // One track by id (the magic-face template's music, ElreRixApiService.getMusicById).
        routes.put("GET mv/get/music/*", r -> list(filter(music, m -> m.get("musicId").getAsLong() == r.pathLong(3))));
        routes.put("GET mv/music/category/*", r -> page(r, filter(music, m -> allowedMusic(m, r)
                && inList(m, "categoryIds", r.pathLong(3)))));
        routes.put("GET mv/music/search", r -> list(filter(music, m -> allowedMusic(m, r)
                && str(m, "name").toLowerCase().contains(r.param("key").toLowerCase()))));
        routes.put("GET mv/music/user/history/get", r -> page(r, filter(byIds(music, "musicId",
                reversed(usedMusic)), m -> allowedMusic(m, r))));
        routes.put("POST mv/music/user/favorite/add", r -> addOnce(favoriteMusic, r.longParam("musicId")));
        routes.put("POST mv/music/user/favorite/delete", r -> ok(favoriteMusic.remove(r.longParam("musicId"))));
        routes.put("POST mv/music/user/used/add", r -> {
            usedMusic.remove(r.longParam("musicId"));
            return ok(usedMusic.add(r.longParam("musicId")));
        });
        // Masks.
        routes.put("GET mv/mask", r -> list(filter(masks, m -> !(r.bool("excludeVipMask") && m.get("showTag").getAsInt() == 1))));
        routes.put("GET mv/mask/id", r -> list(filter(masks, m -> m.get("maskId").getAsLong() == r.longParam("ids"))));
        // Feedback, reports, rating, push tokens, host speed test.
        routes.put("POST mv/custom/feedback", r -> list(record(feedback, r, "content", "email")));
        routes.put("GET mv/store/comment/feedback", r -> ok(record(feedback, r, "action", "score").size() > 0));
        routes.put("POST mv/feature/report", r -> ok(record(reports, r, "videoId", "featureId", "reportType").size() > 0));
        routes.put("POST mv/oppeopleblock/report", r -> ok(record(reports, r, "targetUser", "videoId", "reportReason").size() > 0));
        routes.put("POST push/token/upload", r -> ok(pushTokens.put(r.intParam("channel"), r.param("token")) == null));
        routes.put("POST push/token/unbind", r -> {
            pushTokens.clear();
            return ok(true);
        });
        routes.put("GET mv/speed", r -> ok(true));
        routes.put("OPTIONS mv/speed", r -> ok(true));
        // Log hosts for the log service, and the gzipped log files it uploads.
        routes.put("GET mv/domain/configs", r -> domainConfigs());
        routes.put("POST applog/log", r -> ok(logLines.addAll(r.gunzippedLines())));
        // Events sent at once (LogApiService.syncLog): a JSON list of log events, kept as received.
        routes.put("POST mv/log/sync", r -> {
            for (JsonElement e : JsonParser.parseString(r.param("events")).getAsJsonArray()) {
                syncedLogEvents.add(e.getAsJsonObject());
            }
            return ok(true);
        });
        // Client-log batches: kept as received; the answer sets the period before the next upload.
        routes.put("POST log/client/collect", r -> {
            clientLogBatches.add(r.body);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("nextRequestPeriodInMs", CLIENT_LOG_PERIOD_MS);
            return data;
        });
    }

    /** The hosts the log service may use: this server for every kind. */
    private Object domainConfigs() {
        String self = baseUrl().replace("http://", "").replace("/rest/", "");
        JsonArray hosts = new JsonArray();
        hosts.add(self);
        JsonObject domain = new JsonObject();
        domain.add("logDomain", hosts);
        domain.add("uploadDomain", hosts);
        domain.add("apiDomain", hosts);
        JsonObject data = new JsonObject();
        data.add("domain", domain);
        return data;
    }

    /** The code the server last sent to this phone number (the text a phone would receive). */
    public synchronized String sentPhoneCode(String countryCode, String phone) {
        return passport.sentCode(countryCode, phone);
    }

    /** The security ticket last issued to this user (plain, as the app should store it); null when none. */
    public synchronized String issuedTicket(long userId) {
        return passport.ticket(userId);
    }

    /** What the server keeps of an uploaded video (its fields and publish and feature state), or null. */
    public synchronized JsonObject uploadedVideo(long videoId) {
        JsonObject v = media.videos.get(videoId);
        return v == null ? null : v.deepCopy();
    }

    /** Makes every handed-out security ticket stale, as time does on the real server. */
    public synchronized void expireTickets() {
        passport.expireTickets();
    }

    /** Milliseconds the client-log uploader is told to wait before its next upload. */
    static final long CLIENT_LOG_PERIOD_MS = 10_000L;

    /** The client-log batches received so far. */
    public synchronized List<byte[]> clientLogBatches() {
        return new ArrayList<>(clientLogBatches);
    }

    /** The log events sent through mv/log/sync so far. */
    public synchronized List<JsonObject> syncedLogEvents() {
        return new ArrayList<>(syncedLogEvents);
    }

    /** The uploaded log lines kept so far. */
    public synchronized List<String> logLines() {
        return new ArrayList<>(logLines);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String body;
        try {
            Request r = new Request(ex);
            Function<Request, Object> route = find(ex.getRequestMethod() + " " + r.path);
            if (route == null) {
                status = 404;
                body = envelope(404, "no such path: " + r.path, null);
            } else {
                Object data;
                synchronized (this) {
                    data = r.path.startsWith("mv/passport/") || r.path.equals("mv/security/ticket") ? null
                            : passport.checkTicket(ex.getRequestHeaders().getFirst("uid"),
                                    ex.getRequestHeaders().getFirst("auth-ticket"));
                    data = data != null ? data : route.apply(r);
                }
                body = data instanceof Reply ? envelope(((Reply) data).code, ((Reply) data).msg, null) : envelope(OK, "", data);
            }
        } catch (RuntimeException e) {
            body = envelope(400, String.valueOf(e), null);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Function<Request, Object> find(String key) {
        Function<Request, Object> exact = routes.get(key);
        if (exact != null) {
            return exact;
        }
        for (Map.Entry<String, Function<Request, Object>> e : routes.entrySet()) {
            if (e.getKey().endsWith("/*") && key.startsWith(e.getKey().substring(0, e.getKey().length() - 1))) {
                return e.getValue();
            }
        }
        return null;
    }

    private String envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("err_code", code);
        o.addProperty("err_msg", msg);
        if (data != null) {
            o.add("data", gson.toJsonTree(data));
        }
        return gson.toJson(o);
    }

    /** One parsed request: path below /rest/, query and form parameters. */
    static final class Request {
        final String path;
        final Map<String, String> params = new HashMap<>();
        byte[] body = new byte[0];

        /** The device id the app sends in its "did" header ("null" when absent). */
        final String device;

        Request(HttpExchange ex) throws IOException {
            device = String.valueOf(ex.getRequestHeaders().getFirst("did"));
            String p = ex.getRequestURI().getPath();
            path = p.startsWith("/rest/") ? p.substring(6) : p.substring(1);
            parse(ex.getRequestURI().getRawQuery());
            try (InputStream in = ex.getRequestBody()) {
                String ct = ex.getRequestHeaders().getFirst("Content-Type");
                body = in.readAllBytes();
                String text = new String(body, StandardCharsets.UTF_8);
                if (ct != null && (ct.contains("gzip") || ct.contains("protobuf"))) {
                    return;
                }
                if (ct != null && ct.contains("json") && text.startsWith("{")) {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                        params.put(e.getKey(), e.getValue().getAsString());
                    }
                } else {
                    parse(text);
                }
            }
        }

        private void parse(String s) throws IOException {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i);
                String v = i < 0 ? "" : pair.substring(i + 1);
                params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }

        /** The body as gzip-compressed text, split into lines. */
        List<String> gunzippedLines() {
            try (java.util.zip.GZIPInputStream in = new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(body))) {
                String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                List<String> lines = new ArrayList<>();
                for (String line : text.split("\n")) {
                    if (!line.isEmpty()) {
                        lines.add(line);
                    }
                }
                return lines;
            } catch (IOException e) {
                throw new IllegalArgumentException("body is not gzip: " + e);
            }
        }

        String param(String name) {
            String v = params.get(name);
            if (v == null) {
                throw new IllegalArgumentException("missing parameter " + name);
            }
            return v;
        }

        String path(int segment) {
            return path.split("/")[segment];
        }

        long pathLong(int segment) {
            return Long.parseLong(path(segment));
        }

        long longParam(String name) {
            return Long.parseLong(param(name));
        }

        int intParam(String name) {
            return Integer.parseInt(param(name));
        }

        long longParam(String name, long dflt) {
            return params.containsKey(name) ? longParam(name) : dflt;
        }

        boolean bool(String name) {
            return Boolean.parseBoolean(params.get(name));
        }
    }

    /** A reply with another result code and no data. */
    static final class Reply {
        final int code;
        final String msg;

        Reply(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    // ---- answers ----

    /** StringResponse data: "ok" when the call changed the state, an error code when it did not. */
    private static Object ok(boolean changed) {
        return changed ? "ok" : new Reply(100409, "nothing changed");
    }

    private static Object addOnce(List<Long> list, long id) {
        if (list.contains(id)) {
            return new Reply(100409, "already added");
        }
        list.add(id);
        return "ok";
    }

    private static List<JsonElement> list(Iterable<JsonElement> items) {
        List<JsonElement> out = new ArrayList<>();
        items.forEach(out::add);
        return out;
    }

    /** PagedResponse data: startCursor is an offset, endCursor the offset of the next page. */
    private static Map<String, Object> page(Request r, List<JsonElement> all) {
        int start = (int) Math.min(r.longParam("startCursor", 0), all.size());
        int size = (int) r.longParam("size", 20);
        int end = Math.min(all.size(), start + size);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("llsid", (long) all.hashCode() & 0xffffffL);
        data.put("endCursor", (long) end);
        data.put("list", new ArrayList<>(all.subList(start, end)));
        return data;
    }

    private List<JsonElement> record(List<JsonObject> into, Request r, String... names) {
        JsonObject o = new JsonObject();
        for (String n : names) {
            o.addProperty(n, r.params.get(n));
        }
        into.add(o);
        List<JsonElement> ids = new ArrayList<>();
        ids.add(gson.toJsonTree(String.valueOf(into.size())));
        return ids;
    }

    private static List<JsonElement> filter(Iterable<JsonElement> items, Predicate<JsonObject> keep) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : items) {
            if (keep.test(e.getAsJsonObject())) {
                out.add(e);
            }
        }
        return out;
    }

    private static List<JsonElement> byIds(Iterable<JsonElement> items, String key, List<Long> ids) {
        List<JsonElement> out = new ArrayList<>();
        for (Long id : ids) {
            for (JsonElement e : items) {
                if (e.getAsJsonObject().get(key).getAsLong() == id) {
                    out.add(e);
                }
            }
        }
        return out;
    }

    private static List<Long> ids(String commaSeparated) {
        List<Long> out = new ArrayList<>();
        for (String id : commaSeparated.split(",")) {
            out.add(Long.parseLong(id.trim()));
        }
        return out;
    }

    private static List<Long> reversed(List<Long> ids) {
        List<Long> out = new ArrayList<>(ids);
        java.util.Collections.reverse(out);
        return out;
    }

    private static List<JsonElement> newest(List<JsonElement> items, int n) {
        items.sort((a, b) -> Long.compare(b.getAsJsonObject().get("createTime").getAsLong(),
                a.getAsJsonObject().get("createTime").getAsLong()));
        return items.subList(0, Math.min(n, items.size()));
    }

    private static boolean flag(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private static boolean inList(JsonObject o, String key, long id) {
        for (JsonElement c : o.getAsJsonArray(key)) {
            if (c.getAsLong() == id) {
                return true;
            }
        }
        return false;
    }

    /** A template needs an editor no newer than the app's sdk_version. */
    private static boolean fits(JsonObject t, Request r) {
        return !r.params.containsKey("sdk_version") || !t.has("minSdkVersion")
                || t.get("minSdkVersion").getAsLong() <= r.longParam("sdk_version");
    }

    /** Pay (ad-unlocked) items are left out when the app asks to filter them. */
    private static boolean allowed(JsonObject t, Request r, String filterParam) {
        return fits(t, r) && !(r.bool(filterParam) && flag(t, "pay"));
    }

    private static boolean allowedMusic(JsonObject m, Request r) {
        return !(r.bool("excludeVipMusic") && m.get("showTag").getAsInt() == 1);
    }

    /** RecommendTag list: each category with its templates. */
    private List<JsonElement> recommendTags() {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement c : categories) {
            long id = c.getAsJsonObject().get("categoryId").getAsLong();
            JsonObject tag = new JsonObject();
            tag.add("category", c);
            JsonArray list = new JsonArray();
            for (JsonElement t : templates) {
                if (inList(t.getAsJsonObject(), "categoryIds", id)) {
                    list.add(t);
                }
            }
            tag.add("templates", list);
            out.add(tag);
        }
        return out;
    }

    private long ownerOf(JsonObject video) {
        return video.getAsJsonObject("user").get("userId").getAsLong();
    }

    /** Videos with their owner, like and share state filled in from what the app did. */
    private List<JsonElement> videos() {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : videos) {
            JsonObject v = e.deepCopy().getAsJsonObject();
            long owner = v.get("userId").getAsLong();
            if (blocked.contains(owner)) {
                continue;
            }
            long id = v.get("videoId").getAsLong();
            JsonObject social = v.has("social") ? v.getAsJsonObject("social") : new JsonObject();
            boolean liked = likedVideos.contains(id);
            social.addProperty("liked", liked);
            social.addProperty("likedCount", (social.has("likedCount") ? social.get("likedCount").getAsInt() : 0) + (liked ? 1 : 0));
            social.addProperty("sharedWhatsppCount", (social.has("sharedWhatsppCount") ? social.get("sharedWhatsppCount").getAsInt() : 0)
                    + shares.getOrDefault(id, 0));
            v.add("social", social);
            v.add("user", user(owner));
            out.add(v);
        }
        return out;
    }

    private List<JsonElement> recommendTo(String device) {
        socialRoundEnded.add(device);
        return socialCards();
    }

    /** SocialWork list: each user other than the signed-in one, with their newest video. */
    private List<JsonElement> socialCards() {
        Map<Long, JsonObject> newest = new LinkedHashMap<>();
        for (JsonElement e : videos()) {
            JsonObject v = e.getAsJsonObject();
            long owner = ownerOf(v);
            JsonObject seen = newest.get(owner);
            if (owner != me && (seen == null || v.get("createTime").getAsLong() > seen.get("createTime").getAsLong())) {
                newest.put(owner, v);
            }
        }
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject v : newest.values()) {
            JsonObject card = new JsonObject();
            card.add("video", v);
            card.add("user", v.get("user"));
            card.addProperty("lastActiveMs", v.get("createTime").getAsLong());
            out.add(card);
        }
        return out;
    }

    private List<JsonElement> users() {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement u : users) {
            out.add(user(u.getAsJsonObject().get("userId").getAsLong()));
        }
        return out;
    }

    /** A user with follow, block and count fields taken from the state. */
    private JsonObject user(long id) {
        for (JsonElement e : users) {
            if (e.getAsJsonObject().get("userId").getAsLong() == id) {
                JsonObject u = e.deepCopy().getAsJsonObject();
                u.remove("following");
                u.addProperty("isFollowing", following.get(me).contains(id));
                u.addProperty("blocking", blocked.contains(id));
                u.addProperty("followingCount", following.get(id).size());
                int fans = 0;
                for (Set<Long> f : following.values()) {
                    fans += f.contains(id) ? 1 : 0;
                }
                u.addProperty("fansCount", fans);
                return u;
            }
        }
        throw new IllegalArgumentException("no user " + id);
    }
}

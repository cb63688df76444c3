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
    private final JsonObject adConfig;
    private final long me;

    // State changed by the app's calls.
    private final Map<Long, Set<Long>> following = new HashMap<>();
    private final Set<Long> blocked = new LinkedHashSet<>();
    /** Who blocked each user of blocked: the "uid" header of the block call (me without one). */
    private final Map<Long, Long> blockers = new HashMap<>();
    private final Set<Long> likedVideos = new LinkedHashSet<>();
    private final Map<Long, Integer> shares = new HashMap<>();
    private final List<Long> favoriteTemplates = new ArrayList<>();
    /** Templates the signed-in user started making a video with (mv/template/user/using/add), newest last. */
    private final List<Long> usingTemplates = new ArrayList<>();
    private final List<Long> favoriteMusic = new ArrayList<>();
    private final List<Long> usedMusic = new ArrayList<>();
    /** Devices (the "did" header) that were sent a round of find-friends cards. */
    private final Set<String> socialRoundEnded = new LinkedHashSet<>();
    final List<JsonObject> feedback = new ArrayList<>();
    final List<JsonObject> reports = new ArrayList<>();
    final Map<Integer, String> pushTokens = new HashMap<>();
    /** Push messages not pulled yet (push/pull/list hands each out once), and the push logs the app sent. */
    private final List<JsonElement> pendingPushes = new ArrayList<>();
    final List<JsonObject> pushLogs = new ArrayList<>();
    /** Users whose push tokens the app unbound (push/token/unbind), in arrival order. */
    final List<Long> unboundPushUsers = new ArrayList<>();
    /** Notices: who followed a user or liked their video (id, to, notificationType, userId, videoId, time, status). */
    private final List<JsonObject> notices = new ArrayList<>();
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
        adConfig = JsonParser.parseString(text(dataDir, "ad_config.json", self)).getAsJsonObject();
        // The first user in users.json is the signed-in user.
        me = users.get(0).getAsJsonObject().get("userId").getAsLong();
        for (JsonElement u : users) {
            Set<Long> set = new LinkedHashSet<>();
            for (JsonElement id : u.getAsJsonObject().getAsJsonArray("following")) {
                set.add(id.getAsLong());
            }
            following.put(u.getAsJsonObject().get("userId").getAsLong(), set);
        }
        // The follows the data starts with were noticed by the followed users.
        for (Map.Entry<Long, Set<Long>> f : following.entrySet()) {
            for (long to : f.getValue()) {
                notice(to, 2, f.getKey(), 0);
            }
        }
        config.getAsJsonArray("pushMessages").forEach(pendingPushes::add);
        routes();
        media = new MediaStore(dataDir, videos);
        media.register(server, routes);
        // New accounts are numbered after the largest user id of users.json.
        long lastUserId = 0;
        for (JsonElement u : users) {
            lastUserId = Math.max(lastUserId, u.getAsJsonObject().get("userId").getAsLong());
        }
        passport = new Passport(lastUserId + 1);
        passport.register(routes);
        new QuoteStore(dataDir).register(routes);
        new VideoStore(dataDir, videos, templates, users, me).register(routes);
        new MakeStore(dataDir, self, templates).register(routes);
        new EditorStore(dataDir).register(routes, self);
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
        // The ad SDK's placement config (AdConfigApi): every placement of data/ad_config.json is on.
        routes.put("GET o/ad/config/adConfig", r -> adConfig);
        // Web container config (HybridManagerImpl): the web businesses and offline packages it serves.
        routes.put("POST zt/appsupport/hybrid/biz/checkupdate", r -> config.getAsJsonObject("hybrid"));
        routes.put("POST zt/appsupport/hybrid/pkg/checkupdate", r -> config.getAsJsonObject("hybridPackages"));
        // Templates and the home screen.
        routes.put("GET mv/templates/library/v5/*", r -> page(r,
                filter(templates, t -> inList(t, "categoryIds", r.pathLong(4)) && allowed(t, r, "filterPayTemplate"))));
        routes.put("GET mv/templates/libraryForYou/v5", r -> page(r, recommendTags()));
        routes.put("GET mv/forYou/categories", r -> list(filter(categories,
                c -> !(r.bool("excludePayCategory") && flag(c, "pay")))));
        routes.put("GET mv/template/categories", r -> list(filter(categories,
                c -> !(r.bool("filterPayTemplate") && flag(c, "pay")))));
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
        // The hot feed has no end: the app starts each refresh at the cursor it saved after the last
        // page it got, and a cursor past the last video starts a new round from the first.
        routes.put("GET mv/hot/featured/v3", r -> {
            List<JsonElement> featured = filter(videos(), v -> flag(v, "featured"));
            if (r.longParam("startCursor", 0) >= featured.size()) {
                r.params.put("startCursor", "0");
            }
            return page(r, featured);
        });
        routes.put("GET mv/feed/following/list", r -> page(r,
                filter(videos(), v -> following.get(me).contains(ownerOf(v)))));
        // Find-friends cards: one per other user (not blocked), with that user's newest video. The
        // request names no cursor: a device gets the cards, then one empty page (the end of the
        // round), then the cards again.
        routes.put("GET mv/recommend/social/list", r -> page(r,
                socialRoundEnded.remove(r.device) ? new ArrayList<>() : recommendTo(r.device)));
        // Say hi: greetings picked at random from the config's list, as many as asked.
        routes.put("GET mv/text/random/sayhello", r -> {
            List<JsonElement> all = list(config.getAsJsonArray("sayHello"));
            java.util.Collections.shuffle(all);
            List<JsonElement> out = new ArrayList<>();
            for (JsonElement text : all.subList(0, (int) Math.min(all.size(), r.longParam("size", 1)))) {
                JsonObject o = new JsonObject();
                o.add("text", text);
                out.add(o);
            }
            return out;
        });
        // Favourite templates.
        routes.put("GET mv/template/user/favorites", r -> page(r, filter(byIds(templates, "templateId",
                reversed(favoriteTemplates)), t -> allowed(t, r, "filterPayTemplate"))));
        routes.put("POST mv/template/user/add/favorite", r -> addOnce(favoriteTemplates, r.longParam("templateId")));
        routes.put("POST mv/template/user/delete/favorite", r -> ok(favoriteTemplates.remove(r.longParam("templateId"))));
        // Templates the editor was opened with, and the AI recommendation matched from them: the
        // favourite templates first (matchedType 1), then the used ones (matchedType 2).
        routes.put("POST mv/template/user/using/add", r -> {
            usingTemplates.remove(r.longParam("templateId"));
            return ok(usingTemplates.add(r.longParam("templateId")));
        });
        routes.put("GET mv/templates/recommend/ai/get/matched", r -> matched());
        // The AI's picks by picture count: each template with how many pictures it takes (its photo elements).
        routes.put("GET mv/templates/recommend/ai/get/sameMaterialCount", r -> {
            List<JsonElement> out = new ArrayList<>();
            for (JsonElement t : templates) {
                JsonObject item = new JsonObject();
                item.add("template", t);
                JsonObject tpl = t.getAsJsonObject();
                item.addProperty("materialCount", tpl.has("elements") ? tpl.getAsJsonArray("elements").size() : 0);
                out.add(item);
            }
            return out;
        });
        // Users: follow, block, profile.
        routes.put("POST mv/opfollow/follow", r -> ok(following.get(me).add(r.longParam("targetUser"))
                && notice(r.longParam("targetUser"), 2, me, 0)));
        routes.put("POST mv/opfollow/unFollow", r -> ok(following.get(me).remove(r.longParam("targetUser"))));
        routes.put("GET mv/opfollow/following/list", r -> page(r, byIds(users(), "userId",
                new ArrayList<>(following.getOrDefault(r.longParam("targetUser"), new LinkedHashSet<>())))));
        routes.put("GET mv/opfollow/fans/list", r -> page(r, filter(users(),
                u -> following.get(u.get("userId").getAsLong()).contains(r.longParam("targetUser")))));
        routes.put("POST mv/oppeopleblock/block", r -> {
            blockers.put(r.longParam("targetUser"), r.user == null || r.user.isEmpty() ? me : Long.parseLong(r.user));
            return ok(blocked.add(r.longParam("targetUser")));
        });
        routes.put("POST mv/oppeopleblock/unblock", r -> ok(blocked.remove(r.longParam("targetUser"))));
        routes.put("GET mv/oppeopleblock/people/sheBlock", r -> page(r, byIds(users(), "userId", new ArrayList<>(blocked))));
        routes.put("GET mv/user/info", r -> user(me));
        routes.put("GET mv/visitor/info", r -> user(r.longParam("target_user_id")));
        // Edit profile: the signed-in user's name, avatar and attributes (gender, birthday, bio, location).
        routes.put("POST mv/user/profile/update", r -> updateProfile(r.user == null || r.user.isEmpty() ? me : Long.parseLong(r.user), r));
        // A user's published videos (profile works tab).
        routes.put("GET mv/video/user/list", r -> page(r, filter(videos(), v -> ownerOf(v) == r.longParam("targetUser"))));
        // A video by its feed id (the /videodetail?feedId= deep link).
        routes.put("GET mv/video/byFeedId", r -> list(filter(videos(), v -> v.get("feedId").getAsLong() == r.longParam("feedId"))));
        // Videos: like and share.
        routes.put("POST mv/oplike/like", r -> ok(likedVideos.add(r.longParam("videoId"))
                && notice(byIds(videos, "videoId", ids(r.param("videoId"))).get(0).getAsJsonObject().get("userId").getAsLong(),
                        3, me, r.longParam("videoId"))));
        routes.put("POST mv/oplike/unLike", r -> ok(likedVideos.remove(r.longParam("videoId"))));
        // The videos a user liked (profile likes tab): likes are kept for the signed-in user only.
        routes.put("GET mv/oplike/list", r -> page(r, filter(videos(), v -> r.longParam("targetUser") == me
                && likedVideos.contains(v.get("videoId").getAsLong()))));
        routes.put("POST mv/ugc/share", r -> ok(shares.merge(r.longParam("videoId"), 1, Integer::sum) > 0));
        // Notices of the signed-in user, newest first; feedback type 1 marks the named ones read.
        routes.put("GET mv/notify/notifications", r -> page(r, noticesTo(me)));
        routes.put("GET mv/notify/newsCount", r -> (int) noticesTo(me).stream()
                .filter(n -> n.getAsJsonObject().get("status").getAsInt() == 0).count());
        routes.put("POST mv/notify/feedback/*", r -> {
            List<Long> read = ids(r.param("notificationIds"));
            for (JsonObject n : notices) {
                if (r.pathLong(3) == 1 && read.contains(n.get("id").getAsLong())) {
                    n.addProperty("status", 1);
                }
            }
            return ok(true);
        });
        // Music.
        routes.put("GET mv/music/categories", r -> list(musicCategories));
        // One track by id (the magic-face template's music, ElreRixApiService.getMusicById).
        routes.put("GET mv/get/music/*", r -> list(filter(music, m -> m.get("musicId").getAsLong() == r.pathLong(3))));
        routes.put("GET mv/music/category/*", r -> page(r, withRelation(filter(music, m -> allowedMusic(m, r)
                && inList(m, "categoryIds", r.pathLong(3))))));
        routes.put("GET mv/music/search", r -> list(withRelation(filter(music, m -> allowedMusic(m, r)
                && str(m, "name").toLowerCase().contains(r.param("key").toLowerCase())))));
        routes.put("GET mv/music/user/history/get", r -> page(r, filter(byIds(music, "musicId",
                reversed(usedMusic)), m -> allowedMusic(m, r))));
        routes.put("GET mv/music/user/favorite/get", r -> page(r, withRelation(filter(byIds(music, "musicId",
                reversed(favoriteMusic)), m -> allowedMusic(m, r)))));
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
            unboundPushUsers.add(r.longParam("userId"));
            return ok(true);
        });
        // Push display policy, the pull fallback and the push state logs (shown, clicked...).
        routes.put("GET push/pull/config", r -> config.getAsJsonObject("pushPolicy"));
        routes.put("GET push/pull/list", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("messages", new ArrayList<>(pendingPushes));
            pendingPushes.clear();
            return data;
        });
        routes.put("POST push/feedback/log", r -> {
            JsonObject log = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject();
            return ok(pushLogs.add(log));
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

    /** Announces a release in the cold-start notice (notifyConfig): its version code and message. */
    public synchronized void release(int versionCode, String message) {
        JsonObject notify = config.getAsJsonObject("coldStart").getAsJsonObject("notifyConfig");
        notify.addProperty("notifyId", "release-" + versionCode);
        notify.addProperty("notifyMessage", message);
        notify.addProperty("versionCode", versionCode);
    }

    /** Whether blocker blocks target on the running server (the link server refuses their messages); false when none runs. */
    static boolean blocks(long blocker, long target) {
        RestServer s;
        synchronized (RestServer.class) {
            s = running;
        }
        if (s == null) {
            return false;
        }
        synchronized (s) {
            return s.blocked.contains(target) && s.blockers.getOrDefault(target, s.me) == blocker;
        }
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

    /** The users whose push tokens were unbound so far. */
    public synchronized List<Long> unboundPushUsers() {
        return new ArrayList<>(unboundPushUsers);
    }

    /** The push state logs (push/feedback/log bodies: messages, action, reason) received so far. */
    public synchronized List<JsonObject> pushLogs() {
        return new ArrayList<>(pushLogs);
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
                body = data instanceof Reply ? envelope(((Reply) data).code, ((Reply) data).msg, null)
                        : data instanceof Envelope ? envelopeWith((Envelope) data) : envelope(OK, "", data);
                body = r.path.startsWith("push/") ? pushEnvelope(body) : body;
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

    /** The push server's form of a reply: result 1 on success (else the code), error_msg and data. */
    private static String pushEnvelope(String body) {
        JsonObject o = JsonParser.parseString(body).getAsJsonObject();
        int code = o.remove("err_code").getAsInt();
        o.addProperty("result", code == OK ? 1 : code);
        o.add("error_msg", o.remove("err_msg"));
        return o.toString();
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

    /** An answer's data with more fields beside it in the envelope (a comment page's "page"). */
    private String envelopeWith(Envelope data) {
        JsonObject o = JsonParser.parseString(envelope(OK, "", data.data)).getAsJsonObject();
        data.fields.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return gson.toJson(o);
    }

    /** Data and the fields that go beside it. */
    static final class Envelope {
        final Object data;
        final JsonObject fields;

        Envelope(Object data, JsonObject fields) {
            this.data = data;
            this.fields = fields;
        }
    }

    /** One parsed request: path below /rest/, query and form parameters. */
    static final class Request {
        final String path;
        final Map<String, String> params = new HashMap<>();
        byte[] body = new byte[0];

        /** The device id the app sends in its "did" header ("null" when absent). */
        final String device;
        /** The signed-in user the app names in its "uid" header (null when absent). */
        final String user;

        Request(HttpExchange ex) throws IOException {
            device = String.valueOf(ex.getRequestHeaders().getFirst("did"));
            user = ex.getRequestHeaders().getFirst("uid");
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
                        params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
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

    /** Copies of the tracks with the signed-in user's relation to each: 2 for one in the favourites. */
    private List<JsonElement> withRelation(List<JsonElement> tracks) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement t : tracks) {
            JsonObject m = t.getAsJsonObject().deepCopy();
            m.addProperty("userRelation", favoriteMusic.contains(m.get("musicId").getAsLong()) ? 2 : 0);
            out.add(m);
        }
        return out;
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

    /** MatchedTypeItem list: each favourite template (type 1), then each other used template (type 2). */
    private List<JsonElement> matched() {
        List<JsonElement> out = new ArrayList<>();
        List<Long> seen = new ArrayList<>();
        for (int type = 1; type <= 2; type++) {
            for (JsonElement t : byIds(templates, "templateId", reversed(type == 1 ? favoriteTemplates : usingTemplates))) {
                long id = t.getAsJsonObject().get("templateId").getAsLong();
                if (!seen.contains(id)) {
                    seen.add(id);
                    JsonObject item = new JsonObject();
                    item.add("template", t);
                    item.addProperty("matchedType", type);
                    out.add(item);
                }
            }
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

    /** Notes that user "from" followed "to" (type 2) or liked their video (type 3); none to oneself. */
    private boolean notice(long to, int type, long from, long videoId) {
        if (to != from) {
            JsonObject n = new JsonObject();
            n.addProperty("id", notices.size() + 1L);
            n.addProperty("to", to);
            n.addProperty("notificationType", type);
            n.addProperty("userId", from);
            n.addProperty("videoId", videoId);
            n.addProperty("time", System.currentTimeMillis());
            n.addProperty("status", 0);
            notices.add(n);
        }
        return true;
    }

    /** A user's notices, newest first, with the other user's name and avatar and the video's cover; none from blocked users. */
    private List<JsonElement> noticesTo(long to) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject n : notices) {
            long from = n.get("userId").getAsLong();
            if (n.get("to").getAsLong() != to || blocked.contains(from)) {
                continue;
            }
            JsonObject shown = n.deepCopy();
            JsonObject user = user(from);
            shown.addProperty("name", str(user, "name"));
            shown.addProperty("icon", str(user, "avatar"));
            shown.addProperty("latestActiveTime", n.get("time").getAsLong());
            for (JsonElement v : byIds(videos, "videoId", java.util.Collections.singletonList(n.get("videoId").getAsLong()))) {
                shown.addProperty("rightIcon", str(v.getAsJsonObject(), "coverUrl"));
            }
            out.add(0, shown);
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

    /** Writes the edited fields into the user's entry; later user answers carry them. */
    private Object updateProfile(long id, Request r) {
        String name = r.param("name").trim();
        if (name.isEmpty() || name.length() > 20) {
            return new Reply(100400, "name must be 1 to 20 characters");
        }
        for (JsonElement e : users) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("userId").getAsLong() == id) {
                u.addProperty("name", name);
                if (!r.params.getOrDefault("avatar", "").isEmpty()) {
                    u.addProperty("avatar", r.param("avatar"));
                }
                JsonObject attr = new JsonObject();
                attr.addProperty("sex", r.param("gender"));
                attr.addProperty("birthday", r.param("birthday"));
                attr.addProperty("description", r.param("bio"));
                attr.addProperty("locationId", r.longParam("locationId"));
                u.add("attr", attr);
                return "ok";
            }
        }
        return new Reply(100404, "no user " + id);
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

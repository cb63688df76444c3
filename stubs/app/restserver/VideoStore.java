// Part of the REST replacement server (stands in for the app's video, comment and search API that
// MasterApiService and SearchApiService call): a video's comments (mv/comment/list, seeded from
// data/comments.json, and mv/comment/post), the signed-in user's changes to their own videos
// (mv/video/privacy/update, mv/video/desc/update, mv/video/delete), templates by id
// (mv/templates/ids/v5) and the search hot words (mv/template/hotKey: the keys searched most, then
// the template names). It changes the server's video list in place, so the other routes show it.
package app.restserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class VideoStore {
    /** How many hot words the search screen is given. */
    static final int HOT_WORDS = 10;

    private final JsonArray videos, templates, users;
    private final long me;
    /** Comments by video id, newest first (CommentModel fields). */
    private final Map<Long, List<JsonObject>> comments = new HashMap<>();
    /** Times each search key was asked for, in first-asked order. */
    private final Map<String, Integer> searches = new LinkedHashMap<>();
    /** Ids of the videos deleted here. */
    private final List<Long> deleted = new ArrayList<>();
    private long lastCommentId;

    VideoStore(File dataDir, JsonArray videos, JsonArray templates, JsonArray users, long me) throws IOException {
        this.videos = videos;
        this.templates = templates;
        this.users = users;
        this.me = me;
        for (JsonElement e : JsonParser.parseString(new String(Files.readAllBytes(
                new File(dataDir, "comments.json").toPath()), StandardCharsets.UTF_8)).getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            lastCommentId = Math.max(lastCommentId, c.get("commentId").getAsLong());
            comments.computeIfAbsent(c.get("videoId").getAsLong(), id -> new ArrayList<>()).add(withAuthor(c));
        }
    }

    void register(Map<String, Function<RestServer.Request, Object>> routes) {
        // CommentListResponse: the page in data, the next page's offset in "page.cursor".
        routes.put("GET mv/comment/list", r -> {
            List<JsonObject> all = comments.getOrDefault(r.longParam("videoId"), new ArrayList<>());
            int start = (int) Math.min(r.longParam("startCursor", 0), all.size());
            int end = (int) Math.min(all.size(), start + r.longParam("size", 20));
            JsonObject page = new JsonObject();
            page.addProperty("cursor", end);
            JsonObject fields = new JsonObject();
            fields.add("page", page);
            return new RestServer.Envelope(new ArrayList<>(all.subList(start, end)), fields);
        });
        // PostCommentResponse: the new comment's id beside the data.
        routes.put("POST mv/comment/post", r -> {
            JsonObject v = video(r.longParam("videoId"));
            JsonObject c = new JsonObject();
            c.addProperty("commentId", ++lastCommentId);
            c.addProperty("videoId", r.longParam("videoId"));
            c.addProperty("userId", me);
            c.addProperty("comment", r.param("comment"));
            c.addProperty("createTime", System.currentTimeMillis());
            comments.computeIfAbsent(r.longParam("videoId"), id -> new ArrayList<>()).add(0, withAuthor(c));
            JsonObject social = v.getAsJsonObject("social");
            social.addProperty("commentCount", social.get("commentCount").getAsInt() + 1);
            JsonObject fields = new JsonObject();
            fields.addProperty("commentId", lastCommentId);
            return new RestServer.Envelope("ok", fields);
        });
        // The app's flag: true makes the video public (status 2), false private (status 0).
        routes.put("POST mv/video/privacy/update", r -> {
            own(r.longParam("videoId")).addProperty("status", r.bool("isPrivate") ? 2 : 0);
            return "ok";
        });
        routes.put("POST mv/video/desc/update", r -> {
            own(r.longParam("videoId")).addProperty("description", r.param("description"));
            return "ok";
        });
        routes.put("POST mv/video/delete", r -> {
            JsonObject v = own(r.longParam("videoId"));
            if (r.longParam("userId") != me) {
                throw new IllegalArgumentException("user " + r.param("userId") + " is not signed in");
            }
            videos.remove(v);
            deleted.add(r.longParam("videoId"));
            comments.remove(r.longParam("videoId"));
            return "ok";
        });
        // Videos by id (a notice's cover), with their owner; a deleted one is its id with status 1.
        routes.put("GET mv/video/ugc/ids", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (String id : r.param("ids").split(",")) {
                long videoId = Long.parseLong(id.trim());
                for (JsonElement e : videos) {
                    JsonObject v = e.getAsJsonObject();
                    if (v.get("videoId").getAsLong() == videoId) {
                        JsonObject shown = v.deepCopy();
                        for (JsonElement u : users) {
                            if (u.getAsJsonObject().get("userId").getAsLong() == v.get("userId").getAsLong()) {
                                shown.add("user", u);
                            }
                        }
                        out.add(shown);
                    }
                }
                if (deleted.contains(videoId)) {
                    JsonObject gone = new JsonObject();
                    gone.addProperty("videoId", videoId);
                    gone.addProperty("status", 1);
                    out.add(gone);
                }
            }
            return out;
        });
        routes.put("GET mv/templates/ids/v5", r -> {
            List<JsonElement> out = new ArrayList<>();
            for (String id : r.param("templateIds").split(",")) {
                for (JsonElement t : templates) {
                    if (t.getAsJsonObject().get("templateId").getAsString().equals(id.trim())) {
                        out.add(t);
                    }
                }
            }
            return out;
        });
        // Searches are counted as the search route answers them.
        Function<RestServer.Request, Object> search = routes.get("GET mv/template/search");
        routes.put("GET mv/template/search", r -> {
            searches.merge(r.param("key").trim().toLowerCase(), 1, Integer::sum);
            return search.apply(r);
        });
        routes.put("GET mv/template/hotKey", r -> {
            List<String> hot = new ArrayList<>(searches.keySet());
            hot.removeIf(String::isEmpty);
            hot.sort((a, b) -> searches.get(b) - searches.get(a));
            for (JsonElement t : templates) {
                String name = t.getAsJsonObject().get("name").getAsString();
                if (!hot.contains(name.toLowerCase())) {
                    hot.add(name);
                }
            }
            return hot.subList(0, Math.min(HOT_WORDS, hot.size()));
        });
    }

    /** A comment with its author's name and avatar from the user list. */
    private JsonObject withAuthor(JsonObject c) {
        for (JsonElement u : users) {
            if (u.getAsJsonObject().get("userId").getAsLong() == c.get("userId").getAsLong()) {
                c.add("userName", u.getAsJsonObject().get("name"));
                c.add("avatar", u.getAsJsonObject().get("avatar"));
            }
        }
        return c;
    }

    private JsonObject video(long id) {
        for (JsonElement e : videos) {
            if (e.getAsJsonObject().get("videoId").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("no video " + id);
    }

    /** One of the signed-in user's videos. */
    private JsonObject own(long id) {
        JsonObject v = video(id);
        if (v.get("userId").getAsLong() != me) {
            throw new IllegalArgumentException("video " + id + " is not the signed-in user's");
        }
        return v;
    }
}

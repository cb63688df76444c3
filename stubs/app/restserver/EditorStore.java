// Part of the REST replacement server (stands in for the app's editor API: mv/watermark/list,
// mv/text/limit, mv/beats/all, mv/beats/id and mv/filters): the watermarks, suggested words, music
// effect beats and colour filters of data/editor.json, whose packages are shipped in data/media.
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
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class EditorStore {
    private final JsonArray watermarks;
    /** Suggested words (id, text) for the word effect editor's random button. */
    private final JsonArray words;
    /** Beats (beatId, name, coverUrl, resourceUrl, resourceMd5, score, showTag 1 = VIP). */
    private final JsonArray beats;
    private final JsonArray filters;
    /** Where the next round of suggested words starts, so each call gives the next ones. */
    private int nextWord;

    EditorStore(File dataDir) throws IOException {
        JsonObject all = JsonParser.parseString(new String(
                Files.readAllBytes(new File(dataDir, "editor.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        watermarks = all.getAsJsonArray("watermarks");
        words = all.getAsJsonArray("words");
        beats = all.getAsJsonArray("beats");
        filters = all.getAsJsonArray("filters");
    }

    /** Registers the routes; "${server}" in the data becomes the server's address given here. */
    void register(Map<String, Function<RestServer.Request, Object>> routes, String self) {
        replace(watermarks, self);
        replace(beats, self);
        replace(filters, self);
        routes.put("GET mv/watermark/list", r -> list(watermarks));
        routes.put("GET mv/filters", r -> list(filters));
        routes.put("GET mv/beats/all", r -> {
            List<JsonElement> out = new ArrayList<>();
            for (JsonElement b : beats) {
                if (!(r.bool("excludeVipBeats") && b.getAsJsonObject().get("showTag").getAsInt() == 1)) {
                    out.add(b);
                }
            }
            return out;
        });
        routes.put("GET mv/beats/id", r -> {
            List<JsonElement> out = new ArrayList<>();
            for (JsonElement b : beats) {
                if (b.getAsJsonObject().get("beatId").getAsLong() == r.longParam("ids")) {
                    out.add(b);
                }
            }
            return out;
        });
        // size words of at most limit characters, going on through the list from the last call.
        routes.put("GET mv/text/limit", r -> {
            List<JsonElement> fit = new ArrayList<>();
            for (JsonElement w : words) {
                if (w.getAsJsonObject().get("text").getAsString().length() <= r.longParam("limit")) {
                    fit.add(w);
                }
            }
            List<JsonElement> out = new ArrayList<>();
            for (int i = 0; i < r.longParam("size") && !fit.isEmpty(); i++) {
                out.add(fit.get(nextWord++ % fit.size()));
            }
            return out;
        });
    }

    private static List<JsonElement> list(JsonArray items) {
        List<JsonElement> out = new ArrayList<>();
        items.forEach(out::add);
        return out;
    }

    private static void replace(JsonArray items, String self) {
        for (int i = 0; i < items.size(); i++) {
            items.set(i, JsonParser.parseString(items.get(i).toString().replace("${server}", self)));
        }
    }
}

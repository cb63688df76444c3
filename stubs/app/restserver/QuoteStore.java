// Part of the REST replacement server (stands in for the app's quote API that MasterApiService
// calls: mv/text/catalogs and mv/text/quotes): the quote catalogs and the quotes of each, read from
// data/quotes.json and paged by offset like the other lists.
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class QuoteStore {
    /** Catalogs as the app's Catalog reads them (categoryId, categoryName, categoryIcon). */
    private final JsonArray catalogs;
    /** Quotes (id, text) each with the catalogId it belongs to. */
    private final JsonArray quotes;

    QuoteStore(File dataDir) throws IOException {
        JsonObject all = JsonParser.parseString(new String(
                Files.readAllBytes(new File(dataDir, "quotes.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        catalogs = all.getAsJsonArray("catalogs");
        quotes = all.getAsJsonArray("quotes");
    }

    void register(Map<String, Function<RestServer.Request, Object>> routes) {
        routes.put("GET mv/text/catalogs", r -> {
            List<JsonElement> out = new ArrayList<>();
            catalogs.forEach(out::add);
            return out;
        });
        // PagedResponse data: startCursor is an offset, endCursor the offset of the next page.
        routes.put("GET mv/text/quotes", r -> {
            long catalogId = r.longParam("catalogId");
            List<JsonElement> inCatalog = new ArrayList<>();
            for (JsonElement q : quotes) {
                if (q.getAsJsonObject().get("catalogId").getAsLong() == catalogId) {
                    inCatalog.add(q);
                }
            }
            int start = (int) Math.min(r.longParam("startCursor", 0), inCatalog.size());
            int end = (int) Math.min(inCatalog.size(), start + r.longParam("size", 20));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("llsid", 0L);
            data.put("endCursor", (long) end);
            data.put("list", new ArrayList<>(inCatalog.subList(start, end)));
            return data;
        });
    }
}

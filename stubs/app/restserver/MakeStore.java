// Part of the REST replacement server (stands in for the make flow's API): the album's online
// material library (mv/picResource/*), the face-capture tips (mv/template/zao/tip), the magic-face
// template tabs and lists (mv/magicFace/*, mv/templates/magic_face/*, the magic-face templates of
// templates.json by their magicFaceCategories) and the expression models (mv/magic_expression/models),
// read from data/make.json.
package app.restserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class MakeStore {
    private final JsonObject data;
    private final JsonArray templates;

    MakeStore(File dataDir, String self, JsonArray templates) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, "make.json").toPath()),
                StandardCharsets.UTF_8).replace("${server}", self)).getAsJsonObject();
        this.templates = templates;
    }

    void register(Map<String, Function<RestServer.Request, Object>> routes) {
        routes.put("GET mv/picResource/categories", r -> all("picCategories"));
        // PagedResponse data: startCursor is an offset, endCursor the offset of the next page.
        routes.put("GET mv/picResource/category/*", r -> {
            List<JsonElement> inCategory = new ArrayList<>();
            for (JsonElement p : data.getAsJsonArray("pictures")) {
                if (p.getAsJsonObject().get("categoryId").getAsLong() == r.pathLong(3)) {
                    inCategory.add(p);
                }
            }
            int start = (int) Math.min(r.longParam("startCursor", 0), inCategory.size());
            int end = (int) Math.min(inCategory.size(), start + r.longParam("size", 20));
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("llsid", 0L);
            page.put("endCursor", (long) end);
            page.put("list", new ArrayList<>(inCategory.subList(start, end)));
            return page;
        });
        routes.put("GET mv/template/zao/tip", r -> data.getAsJsonObject("zaoTip"));
        routes.put("GET mv/magicFace/template/categories", r -> all("magicFaceCategories"));
        routes.put("GET mv/magicFace/dynamicPic/template/categories", r -> all("dynamicPicCategories"));
        routes.put("GET mv/templates/magic_face/*", r -> {
            List<JsonElement> inCategory = new ArrayList<>();
            for (JsonElement t : templates) {
                JsonArray categories = t.getAsJsonObject().getAsJsonArray("magicFaceCategories");
                if (categories != null && categories.contains(new JsonPrimitive(r.pathLong(3)))) {
                    inCategory.add(t);
                }
            }
            return inCategory;
        });
        routes.put("GET mv/magic_expression/models", r -> all("magicExpressionModels"));
    }

    private List<JsonElement> all(String name) {
        List<JsonElement> out = new ArrayList<>();
        data.getAsJsonArray(name).forEach(out::add);
        return out;
    }
}

// Stand-in for the vendor RPC network kit: sends the body parameters of a call as one JSON object
// instead of form fields.
package com.android.kwai.foundation.network.core.serializers;

import com.google.gson.Gson;
import java.util.Map;

public class JsonSerializer {
    private static final Gson GSON = new Gson();

    public String serialize(Map<String, Object> params) {
        return GSON.toJson(params);
    }
}

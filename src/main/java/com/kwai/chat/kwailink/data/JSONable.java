package com.kwai.chat.kwailink.data;

import org.json.JSONObject;

/** A link record that is stored as JSON text and read back from it. */
public interface JSONable {
    boolean parseJSONString(String jsonStr);

    JSONObject toJSONObject();

    String toJSONString();
}

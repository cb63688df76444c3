package com.app.middleware.azeroth.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter of {@link CustomJsonType}: writes its text as a raw JSON value (null when the value
 * or its text is null) and reads any JSON value back as its text.
 */
public class CustomJsonTypeAdapter extends TypeAdapter<CustomJsonType> {

    @Override
    public void write(JsonWriter out, CustomJsonType value) throws IOException {
        if (value == null || value.json == null) {
            out.nullValue();
        } else {
            out.jsonValue(value.json);
        }
    }

    @Override
    public CustomJsonType read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        JsonElement element = JsonParser.parseReader(in);
        return new CustomJsonType(element.toString());
    }
}

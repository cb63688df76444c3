package com.app.middleware.azeroth.json;

/**
 * A value that is already JSON text: it is written into a Gson document as JSON (not as a quoted
 * string) and read back as the text of whatever JSON value stands in its place.
 */
public class CustomJsonType {
    public final String json;

    public CustomJsonType(String json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return json;
    }
}

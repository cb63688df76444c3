package app.util3;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;

public class JsonUtils {

  public static final JsonParser PARSER = new JsonParser();

  /**
   * Returns null for a missing key or a JSON null. A primitive is re-parsed from its string text; on
   * JsonSyntaxException the element is returned unparsed.
   */
  public static JsonElement getElement(final JsonObject joc, final String key) {
    if (joc.has(key)) {
      JsonElement elem = joc.get(key);
      if (elem.isJsonNull()) {
        return null;
      }
      if (elem instanceof JsonPrimitive) {
        try {
          elem = PARSER.parse(elem.getAsString());
        } catch (final JsonSyntaxException e) {
          // do nothing
        }
      }
      return elem;
    }
    return null;
  }

  public static String getText(final JsonObject joc, final String key, final String def) {
    final JsonElement elem = joc.get(key);
    if (elem == null) {
      return def;
    }
    if (elem instanceof JsonPrimitive) {
      return elem.getAsString();
    }
    // Unlike getStringOrDefault, objects and arrays give their toString() text; other types give
    // def.
    if (elem instanceof JsonObject || elem instanceof JsonArray) {
      return elem.toString();
    }
    return def;
  }

  public static boolean getBooleanOrDefault(final JsonObject joc, final String key, final boolean def) {
    final JsonElement elem = joc.get(key);
    // A primitive that is not a Boolean also gives def.
    if (elem == null || !(elem instanceof JsonPrimitive) || !((JsonPrimitive)elem).isBoolean()) {
      return def;
    } else {
      return elem.getAsBoolean();
    }
  }

  public static int getIntOrDefault(final JsonObject joc, final String key, final int def) {
    final JsonElement elem = joc.get(key);
    if (elem == null || !(elem instanceof JsonPrimitive) || !((JsonPrimitive)elem).isNumber()) {
      return def;
    } else {
      return elem.getAsInt();
    }
  }

  public static String getStringOrDefault(final JsonObject joc, final String key, final String def) {
    final JsonElement elem = joc.get(key);
    if (elem == null || !(elem instanceof JsonPrimitive)) {
      return def;
    } else {
      return elem.getAsString();
    }
  }

}

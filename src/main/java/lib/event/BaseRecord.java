package lib.event;

import lib.log.LogHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Common part of a recorded event or performance entry: its type, name and count. Subclasses add
 * their own keys to the object built by {@link #toJson()}.
 */
public class BaseRecord {
  public int type;
  public String name;
  public int count;

  /**
   * The record as a JSON object; null after logging when a put fails. A null name leaves the key
   * out.
   */
  public JSONObject toJson() {
    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("type", type);
      jsonObject.put("name", name);
      jsonObject.put("count", count);
      return jsonObject;
    } catch (JSONException e) {
      LogHelper.error(e);
      return null;
    }
  }

  /** The JSON text of {@link #toJson()}, or null when it could not be built. */
  public String toJsonString() {
    JSONObject jsonObject = toJson();
    return jsonObject == null ? null : jsonObject.toString();
  }
}

/*
 * Adds event fields to the JSON built by BaseRecord.
 */
package lib.event;

import lib.log.LogHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class EventRecord extends BaseRecord {

  public String eventId;
  public int eventType;
  public long eventTime;
  public String eventContent;

  /**
   * Returns null if the superclass JSON is null or a put throws JSONException; the exception is
   * logged through LogHelper.error.
   */
  @Override
  public JSONObject toJson() {
    try {
      JSONObject jsonObject = super.toJson();
      // Without this check the puts below would throw a NullPointerException on a missing base
      // object.
      if (jsonObject == null) {
        return null;
      }
      jsonObject.put("eventId", eventId);
      jsonObject.put("eventType", eventType);
      jsonObject.put("eventTime", eventTime);
      jsonObject.put("eventContent", eventContent);
      return jsonObject;
    } catch (JSONException e) {
      LogHelper.error(e);
      return null;
    }
  }

  /**
   * Delegates to the superclass.
   */
  @Override
  public String toJsonString() {
    return super.toJsonString();
  }
}

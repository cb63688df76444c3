/*
 * Adds a result code and two performance measures to the base record's JSON.
 */
package lib.event;

import lib.log.LogHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class PerfRecord extends BaseRecord {
  public int code;
  /**
   * These keep -1 unless assigned, so -1 appears in the JSON when no value was set.
   */
  public long perfCounts = -1;
  public long perfLatencies = -1;

  /**
   * Like EventRecord, this returns null when the base JSON is null or a put fails.
   */
  @Override
  public JSONObject toJson() {
    try {
      JSONObject jsonObject = super.toJson();
      if (jsonObject == null) {
        return null;
      }
      jsonObject.put("code", code);
      jsonObject.put("perfCounts", perfCounts);
      jsonObject.put("perfLatencies", perfLatencies);
      return jsonObject;
    } catch (JSONException e) {
      // The exception is reported with an empty message through the static helper.
      LogHelper.error(e);
      return null;
    }
  }

  @Override
  public String toJsonString() {
    return super.toJsonString();
  }
}

package com.kwai.chat.kwailink.data;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;

/**
 * How often the link service has crashed on one day: the day (as yyyyMMdd) and the count. Stored
 * as JSON by CrashCountUtils.
 */
public class CrashCountInfo {
    public static final String KEY_DAY = "day";
    public static final String KEY_COUNT = "count";

    public int day;
    public int count;

    public CrashCountInfo() {
        this.day = today();
    }

    /** Reads a stored record; missing keys leave day and count at 0, which is never today. */
    public CrashCountInfo(JSONObject json) {
        this.day = json.optInt(KEY_DAY);
        this.count = json.optInt(KEY_COUNT);
    }

    public boolean isToday() {
        return day == today();
    }

    public int getCount() {
        return count;
    }

    public void increaseCount() {
        count++;
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_DAY, day);
            json.put(KEY_COUNT, count);
        } catch (JSONException ignored) {
        }
        return json;
    }

    private static int today() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }
}

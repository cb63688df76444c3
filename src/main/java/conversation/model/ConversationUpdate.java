/*
 * Collects optional changes to a stored conversation and turns them into ContentValues column
 * updates. Each numeric field starts at a sentinel and is written only if changed from it;
 * sortTime and conversation are never written.
 */
package conversation.model;

import android.content.ContentValues;

import app.media.message.BaseMessage;

import com.kwai.imsdk.internal.dataobj.KwaiRemindBody;

import java.util.List;

import org.json.JSONArray;

public class ConversationUpdate {
    /**
     * Sentinel for an unset field; updatedTime is compared with this int, which widens to the same
     * long value.
     */
    private static final int INVALID_INT_VALUE = -2147389650;
    private static final long INVALID_LONG_VALUE = -2147389650L;
    public int unreadCount = INVALID_INT_VALUE;
    public long updatedTime = INVALID_LONG_VALUE;
    public int priority = INVALID_INT_VALUE;
    public int accountType = INVALID_INT_VALUE;
    public long sortTime;
    public List<KwaiRemindBody> reminders;
    public int muteState = INVALID_INT_VALUE;
    public BaseMessage conversation;


    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues(6);
        if (unreadCount != INVALID_INT_VALUE)
            cv.put("unreadCount", Integer.valueOf(unreadCount));
        if (updatedTime != INVALID_INT_VALUE)
            cv.put("updatedTime", Long.valueOf(updatedTime));
        if (priority != INVALID_INT_VALUE)
            cv.put("priority", Integer.valueOf(priority));
        if (accountType != INVALID_INT_VALUE)
            cv.put("accountType", Integer.valueOf(accountType));
        // A null list leaves the column out, an empty one writes an empty string, and otherwise
        // each reminder's toJSONObject goes into a JSON array string.
        if (reminders != null) {
            String s = "";
            if (reminders != null && reminders.size() > 0) {
                JSONArray array = new JSONArray();
                for (JsonConvertible item : reminders) {
                    array.put(item.toJSONObject());
                }
                s = array.toString();
            }
            cv.put("reminder", s);
        }
        if (muteState != INVALID_INT_VALUE)
            cv.put("mute", muteState);
        return cv;
    }
}

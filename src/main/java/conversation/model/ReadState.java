/*
 * Read position for one conversation target: the read and maximum sequence numbers plus whether
 * the read acknowledgement was sent, convertible to and from JSON.
 */
package conversation.model;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ReadState implements Serializable, JsonConvertible {

    /**
     * -1 marks an unknown sequence; the JSON constructor uses the same default for missing keys.
     */
    public long readSeq = -1;
    public long maxSeq = -1;
    public String target = "";
    public int targetType = -1;
    public boolean sendReadAckSuccess = true;


    public ReadState() {
    }

    /**
     * A JSONException is only logged, so the object returned may lack keys.
     */
    @Override
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("readSeq", readSeq);
            json.put("maxSeq", maxSeq);
            json.put("target", target);
            json.put("targetType", targetType);
            json.put("sendReadAckSuccess", sendReadAckSuccess);
        } catch (JSONException e) {
            MyLog.e(e);
        }
        return json;
    }

    public ReadState(String target, int targetType) {
        this.target = target;
        this.targetType = targetType;
    }

    /**
     * An empty or null string keeps the field defaults; malformed JSON is logged and leaves them
     * too, while each missing key falls back to its default.
     */
    public ReadState(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                readSeq = jsonObj.optLong("readSeq", -1);
                maxSeq = jsonObj.optLong("maxSeq", -1);
                target = jsonObj.optString("target", "");
                targetType = jsonObj.optInt("targetType", -1);
                sendReadAckSuccess = jsonObj.optBoolean("sendReadAckSuccess", true);
            } catch (JSONException e) {
                MyLog.e(e);
            }

        }
    }
}

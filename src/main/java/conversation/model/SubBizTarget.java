/*
 * Identifies a target and target type within a sub-business, serializable and convertible to and
 * from JSON.
 */
package conversation.model;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SubBizTarget implements Serializable, JsonConvertible {

    public String subBiz;
    public String target;
    public int targetType;


    public SubBizTarget(String subBiz, String target, int type) {
        this.subBiz = subBiz;
        this.target = target;
        this.targetType = type;
    }

    /**
     * Null subBiz or target are simply left out, since JSONObject.put removes a key for a null
     * value.
     */
    @Override
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("subBiz", subBiz);
            json.put("target", target);
            json.put("targetType", targetType);
        } catch (JSONException e) {
            MyLog.e(e);
        }
        return json;
    }

    /**
     * Missing keys give "" and -1, but an empty string or malformed JSON leaves subBiz and target
     * null and targetType 0, since no assignment runs.
     */
    public SubBizTarget(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                subBiz = jsonObj.optString("subBiz", "");
                target = jsonObj.optString("target", "");
                targetType = jsonObj.optInt("targetType", -1);
            } catch (JSONException e) {
                MyLog.e(e);
            }
        }
    }


}

package com.kwai.chat.kwailink.data;

import org.json.JSONObject;

/**
 * One push notice of the link, parsed from its JSON text {"type": action, "data": extra}. The
 * action "uploadlog" asks the client to upload its logs; the extra is then the task id.
 */
public class PushNotifierData {
    public static final String ACTION_UPLOAD_LOG = "uploadlog";

    public String action = "";
    public String extraData = "";

    /** Text that is not a JSON object leaves action and extra empty. */
    public PushNotifierData(String json) {
        try {
            JSONObject object = new JSONObject(json);
            action = object.optString("type");
            extraData = object.optString("data");
        } catch (Exception ignored) {
        }
    }

    public boolean isUploadLogAction() {
        return ACTION_UPLOAD_LOG.equalsIgnoreCase(action);
    }

    public String getAction() {
        return action;
    }

    public String getExtraData() {
        return extraData;
    }
}

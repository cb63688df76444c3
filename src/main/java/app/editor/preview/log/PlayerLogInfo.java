package app.editor.preview.log;

import app.editor.preview2.report.ExtraInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Extra fields of the preview player's log: the page name plus named values such as the template
 * id; each value goes in as its own key.
 */
public class PlayerLogInfo extends ExtraInfo {
    public Map<String, String> params;

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
        }
        return json;
    }
}

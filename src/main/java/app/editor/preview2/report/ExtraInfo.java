package app.editor.preview2.report;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the screen that owns a preview player adds to the player's reports: the page's name.
 */
public class ExtraInfo {
    public String pageName;

    /**
     * A null pageName leaves the key out.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("pageName", pageName);
        return json;
    }
}

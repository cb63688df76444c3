/*
 * Parses remote config text with Gson and passes a non-null result to the listener. Empty text and
 * malformed JSON are dropped after a warning in the log.
 */
package app.config2;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.kwai.logger.model.ObiwanConfig;

import app.config2.core.ObiwanConfigListener;

/** Turns the remote "obiwan" config text into an ObiwanConfig for the listener; bad text is dropped. */
public final class ConfigUpdateHandler {
    private static final Gson GSON = new Gson();

    private ConfigUpdateHandler() {
    }

    public static void handle(ObiwanConfigListener listener, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        ObiwanConfig config;
        try {
            // Gson returns null for JSON null. JsonSyntaxException is a JsonParseException, so it
            // is caught too.
            config = GSON.fromJson(value, ObiwanConfig.class);
        } catch (JsonParseException e) {
            Log.w("ConfigUpdateHandler", "bad obiwan config", e);
            return;
        }
        if (config != null) {
            listener.onConfigChanged(config);
        }
    }
}

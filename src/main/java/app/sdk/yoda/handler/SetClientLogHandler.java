package app.sdk.yoda.handler;

import app.analytics.Analytics;
import app.yoda.bridge.BridgeException;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kwai.yoda.bridge.YodaBaseWebView;

/**
 * tool.setClientLog: logs the page's event through the app's analytics: its action ("Click" when
 * absent), its name ("event") and its params.
 */
public class SetClientLogHandler extends SystemBridgeFunction {

    public SetClientLogHandler(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public JsonObject run(JsonObject params) throws BridgeException {
        String action = getString(params, "action");
        String event = requireString(params, "event");
        JsonElement eventParams = params.get("params");
        Analytics.logEvent(action == null ? "Click" : action, event,
                eventParams == null ? null : eventParams.toString());
        return null;
    }
}

package app.sdk.yoda.handler;

import app.yoda.bridge.BridgeException;
import app.yoda.event.EventDispatcher;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kwai.yoda.bridge.YodaBaseWebView;

/**
 * event.dispatchEvent: sends an event of the type, with its data, to the page's event callback
 * when the page listens to that type.
 */
public class DispatchEventHandler extends SystemBridgeFunction {

    public DispatchEventHandler(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public JsonObject run(JsonObject params) throws BridgeException {
        String type = requireString(params, "type");
        JsonElement data = params.get("data");
        if (EventDispatcher.getInstance().isRegistered(mWebView, type)) {
            EventDispatcher.getInstance().dispatch(mWebView, type, data == null ? null : data.toString());
        }
        return null;
    }
}

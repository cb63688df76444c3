package app.sdk.yoda.handler;

import app.yoda.bridge.BridgeException;
import app.yoda.event.EventDispatcher;

import com.google.gson.JsonObject;
import com.kwai.yoda.bridge.YodaBaseWebView;

/** event.addEventListener: the page listens to native events of the type from now on (EventDispatcher sends them). */
public class AddEventListenerHandler extends SystemBridgeFunction {

    public AddEventListenerHandler(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public JsonObject run(JsonObject params) throws BridgeException {
        EventDispatcher.getInstance().register(mWebView, requireString(params, "type"));
        return null;
    }
}

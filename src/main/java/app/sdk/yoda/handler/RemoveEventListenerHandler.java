/*
 * Stops native events of the given type from reaching this web view's page by unregistering the
 * view for that type with the shared EventDispatcher, undoing event.addEventListener.
 */
package app.sdk.yoda.handler;

import app.yoda.bridge.BridgeException;
import app.yoda.event.EventDispatcher;

import com.google.gson.JsonObject;
import com.kwai.yoda.bridge.YodaBaseWebView;

/** event.removeEventListener: the page stops listening to native events of the type. */
public class RemoveEventListenerHandler extends SystemBridgeFunction {

    public RemoveEventListenerHandler(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public JsonObject run(JsonObject params) throws BridgeException {
        EventDispatcher.getInstance().unregister(mWebView, requireString(params, "type"));
        return null;
    }
}

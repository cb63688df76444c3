/*
 * Answers whether a page may call a bridge function. run reads the required namespace and name,
 * looks the pair up first among the dispatcher's system handlers and then among its custom ones,
 * and returns true in the "canUse" field when either map holds it.
 */
package app.sdk.yoda.handler;

import app.yoda.bridge.BridgeException;
import app.yoda.bridge.JsBridgeDispatcher;
import app.yoda.handler.BridgeHandler;

import com.google.gson.JsonObject;
import com.kwai.yoda.bridge.YodaBaseWebView;

import java.util.Map;

/** tool.canIUse: whether a bridge function ("namespace", "name") is there for the page. */
public class CanIUseHandler extends SystemBridgeFunction {

    public CanIUseHandler(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public JsonObject run(JsonObject params) throws BridgeException {
        String namespace = requireString(params, "namespace");
        String name = requireString(params, "name");
        JsBridgeDispatcher bridge = mWebView.getJavascriptBridge();
        JsonObject data = new JsonObject();
        data.addProperty("canUse", has(bridge.getSystemHandlers(), namespace, name)
                || has(bridge.getCustomHandlers(), namespace, name));
        return data;
    }

    /**
     * A namespace missing from the map gives false rather than an error, so an unknown namespace
     * such as "foo" with any name simply reports that it cannot be used.
     */
    private static boolean has(Map<String, Map<String, BridgeHandler>> handlers, String namespace, String name) {
        Map<String, BridgeHandler> functions = handlers.get(namespace);
        return functions != null && functions.containsKey(name);
    }
}

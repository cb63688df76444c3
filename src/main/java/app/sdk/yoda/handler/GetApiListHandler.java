/*
 * Lists the callable bridge functions by flattening the dispatcher's two handler maps, system
 * first and then custom, into one array of "namespace.name" strings returned under "data".
 */
package app.sdk.yoda.handler;

import app.yoda.bridge.JsBridgeDispatcher;
import app.yoda.handler.BridgeHandler;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.kwai.yoda.bridge.YodaBaseWebView;

import java.util.Map;

/** tool.getApiList: every bridge function the page can call, as "namespace.name". */
public class GetApiListHandler extends SystemBridgeFunction {

    public GetApiListHandler(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public JsonObject run(JsonObject params) {
        JsonArray list = new JsonArray();
        JsBridgeDispatcher bridge = mWebView.getJavascriptBridge();
        add(list, bridge.getSystemHandlers());
        add(list, bridge.getCustomHandlers());
        JsonObject data = new JsonObject();
        data.add("data", list);
        return data;
    }

    /**
     * Walks namespaces and then the function names in each, so namespace "ui" holding "setTitle"
     * adds "ui.setTitle". Order follows each map's iteration order, and a pair present in both
     * maps is added twice.
     */
    private static void add(JsonArray list, Map<String, Map<String, BridgeHandler>> handlers) {
        for (Map.Entry<String, Map<String, BridgeHandler>> namespace : handlers.entrySet()) {
            for (String name : namespace.getValue().keySet()) {
                list.add(namespace.getKey() + "." + name);
            }
        }
    }
}

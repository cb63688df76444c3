package app.sdk.yoda.handler;

import app.device.PushUtils;

import com.google.gson.JsonObject;
import com.kwai.yoda.bridge.YodaBaseWebView;

/** system.getNetworkType: "WIFI", the mobile type's name, "unknown" or "DISABLE" when offline. */
public class GetNetworkTypeHandler extends SystemBridgeFunction {

    public GetNetworkTypeHandler(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public JsonObject run(JsonObject params) {
        JsonObject data = new JsonObject();
        data.addProperty("net", PushUtils.getNetworkName(getContext()));
        return data;
    }
}

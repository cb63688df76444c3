package app.sdk.yoda.handler;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.kwai.yoda.bridge.YodaBaseWebView;

/** webview.getLaunchParams: the launch model the page was opened with (empty when it has none). */
public class GetLaunchParamsHandler extends SystemBridgeFunction {
    private static final Gson GSON = new Gson();

    public GetLaunchParamsHandler(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public JsonObject run(JsonObject params) {
        if (mWebView.getLaunchModel() == null) {
            return new JsonObject();
        }
        return GSON.toJsonTree(mWebView.getLaunchModel()).getAsJsonObject();
    }
}

package app.sdk.yoda.handler;

import app.device.PushUtils;

import com.google.gson.JsonObject;
import com.kwai.yoda.bridge.YodaBaseWebView;

/** webview.close: closes the web page's screen. The screen's page action manager does it on the main thread. */
public class CloseWebViewHandler extends SystemBridgeFunction {

    public CloseWebViewHandler(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public JsonObject run(JsonObject params) {
        PushUtils.setPageAction(mWebView, "close");
        return null;
    }
}

package app.sdk.yoda.handler;

import app.device.PushUtils;

import com.google.gson.JsonObject;
import com.kwai.yoda.bridge.YodaBaseWebView;

/** webview.backOrClose: goes back in the page's history, or closes the screen at its first page. The screen's page action manager does it on the main thread. */
public class BackOrCloseHandler extends SystemBridgeFunction {

    public BackOrCloseHandler(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public JsonObject run(JsonObject params) {
        PushUtils.setPageAction(mWebView, "backOrClose");
        return null;
    }
}

package app.sdk.yoda.handler;

import app.device.PushUtils;
import app.sdk.yoda.config.StatusBarConfig;
import app.yoda.handler.EventParamsBuilder;

import com.kwai.yoda.bridge.YodaBaseWebView;

/** ui.setStatusBarStyle: applies the status bar's background, text colour type and position, on the main thread. */
public class SetStatusBarStyleHandler extends EventParamsBuilder {

    public SetStatusBarStyleHandler(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void handle(String nameSpace, String command, String params, String callbackId) {
        sendResult(nameSpace, command, callbackId, parseAndSubscribe(params, StatusBarConfig.class,
                config -> PushUtils.applyStatusBarConfig(mWebView, config)));
    }
}

package app.sdk.yoda.handler;

import app.device.PushUtils;
import app.sdk.yoda.config.TitleBarConfig;
import app.yoda.handler.EventParamsBuilder;

import com.kwai.yoda.bridge.YodaBaseWebView;

/** ui.setTopBarStyle: applies the title bar's position, background and border colour, then the status bar's style, on the main thread. */
public class SetTopBarStyleHandler extends EventParamsBuilder {

    public SetTopBarStyleHandler(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void handle(String nameSpace, String command, String params, String callbackId) {
        sendResult(nameSpace, command, callbackId, parseAndSubscribe(params, TitleBarConfig.class,
                config -> PushUtils.applyTitleBar(mWebView, config)));
    }
}

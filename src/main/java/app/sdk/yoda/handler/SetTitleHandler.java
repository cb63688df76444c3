package app.sdk.yoda.handler;

import app.device.PushUtils;
import app.sdk.yoda.config.TopBarButtonConfig;
import app.yoda.handler.EventParamsBuilder;

import com.kwai.yoda.bridge.YodaBaseWebView;

/** ui.setTitle: shows the page's title (and its text colour) in the centre of the title bar, on the main thread. */
public class SetTitleHandler extends EventParamsBuilder {

    public SetTitleHandler(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void handle(String nameSpace, String command, String params, String callbackId) {
        sendResult(nameSpace, command, callbackId, parseAndSubscribe(params, TopBarButtonConfig.class,
                config -> PushUtils.applyPageTitle(mWebView, config)));
    }
}

/*
 * Turns off the pull-to-refresh spinner once the page has refreshed. The params are not read; the
 * subscribeParams callback reaches the refresh layout through the web view's manager provider and
 * its page action manager.
 */
package app.sdk.yoda.handler;

import app.yoda.handler.EventParamsBuilder;
import app.yoda.manager.ManagerProvider;
import app.yoda.ui.PageActionHandler;

import com.kwai.yoda.bridge.YodaBaseWebView;

/** ui.stopPullDown: the page has refreshed; the pull-down spinner stops, on the main thread. */
public class StopPullDownHandler extends EventParamsBuilder {

    public StopPullDownHandler(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void handle(String nameSpace, String command, String params, String callbackId) {
        sendResult(nameSpace, command, callbackId, subscribeParams(params, json -> {
            ManagerProvider provider = mWebView.getManagerProvider();
            // instanceof is false for null as well, so a missing provider, a missing or different
            // page action manager, or an absent refreshLayout all make the call do nothing.
            if (provider != null && provider.getPageActionManager() instanceof PageActionHandler) {
                PageActionHandler handler = (PageActionHandler) provider.getPageActionManager();
                if (handler.refreshLayout != null) {
                    handler.refreshLayout.setRefreshing(false);
                }
            }
        }));
    }
}

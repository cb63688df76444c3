/*
 * Removes one title bar button in two places so that state and screen stay in step. It drops the
 * slot's entry from the runtime button configs and removes the slot's view from the toolbar. The
 * params are parsed into a TopBarButtonConfig, and the outcome goes back through sendResult.
 */
package app.sdk.yoda.handler;

import android.view.View;

import app.sdk.yoda.config.TopBarButtonConfig;
import app.yoda.handler.EventParamsBuilder;
import app.yoda.manager.ManagerProvider;
import app.yoda.ui.ToolbarHolder;

import com.kwai.yoda.bridge.YodaBaseWebView;

/** ui.removeTopBarButton: takes the button of the slot ("buttonId") off the title bar. */
public class RemoveTopBarButtonHandler extends EventParamsBuilder {

    public RemoveTopBarButtonHandler(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void handle(String nameSpace, String command, String params, String callbackId) {
        sendResult(nameSpace, command, callbackId, parseAndSubscribe(params, TopBarButtonConfig.class, config -> {
            // Throwing here stops the call before any state or view is touched.
            if (config.mButtonId == null) {
                throw new IllegalArgumentException("buttonId is empty");
            }
            if (mWebView.getRunTimeState().buttonConfigs != null) {
                mWebView.getRunTimeState().buttonConfigs.remove(config.mButtonId.mValue);
            }
            ManagerProvider provider = mWebView.getManagerProvider();
            if (provider != null && provider.getTitleBarManager() != null) {
                ToolbarHolder holder = (ToolbarHolder) provider.getTitleBarManager();
                // Position uses the same constant names as ButtonId, so LEFT1 maps to
                // Position.LEFT1's generated id, the id that slot's view got in the toolbar.
                View button = holder.toolbar.findViewById(
                        TopBarButtonConfig.Position.valueOf(config.mButtonId.name()).mPositionId);
                if (button != null) {
                    holder.toolbar.removeView(button);
                }
            }
        }));
    }
}

package app.sdk.yoda.handler;

import app.sdk.yoda.config.RunTimeState;
import app.sdk.yoda.config.TopBarButtonConfig;
import app.yoda.handler.EventParamsBuilder;
import app.yoda.manager.ManagerProvider;
import app.yoda.ui.ToolbarHolder;

import com.kwai.yoda.bridge.YodaBaseWebView;

import java.util.HashMap;

/**
 * ui.setTopBarButton: puts a button (image or text, with its page action) into its slot of the
 * title bar and keeps its config in the run-time state, on the main thread.
 */
public class SetTopBarButtonHandler extends EventParamsBuilder {

    public SetTopBarButtonHandler(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void handle(String nameSpace, String command, String params, String callbackId) {
        sendResult(nameSpace, command, callbackId, parseAndSubscribe(params, TopBarButtonConfig.class, config -> {
            if (config.mButtonId == null) {
                throw new IllegalArgumentException("buttonId is empty");
            }
            RunTimeState state = mWebView.getRunTimeState();
            if (state.buttonConfigs == null) {
                state.buttonConfigs = new HashMap<>(2);
            }
            state.buttonConfigs.put(config.mButtonId.mValue, config);
            ManagerProvider provider = mWebView.getManagerProvider();
            if (provider != null && provider.getTitleBarManager() != null) {
                ((ToolbarHolder) provider.getTitleBarManager()).addButton(config);
            }
        }));
    }
}

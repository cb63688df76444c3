package app.yoda.ui;

import app.yoda.config.TopBarButtonConfig;
import app.yoda.bean.TopBarButtonState;
import app.yoda.event.EventDispatcher;

import android.text.TextUtils;
import android.view.View;

import app.device.PushUtils;
import app.util6.CommonUtils;
import app.yoda.manager.ManagerProvider;
import app.yoda.manager.PageActionManager;

import com.kwai.yoda.bridge.YodaBaseWebView;

public class TopBarButtonClickListener implements View.OnClickListener {

    public final TopBarButtonConfig buttonInfo;
    public final ToolbarHolder holder;

    public TopBarButtonClickListener(ToolbarHolder holder, TopBarButtonConfig buttonInfo) {
        this.holder = holder;
        this.buttonInfo = buttonInfo;
    }

    @Override
    public void onClick(View v) {
        // Selection flips on every click before anything else runs.
        v.setSelected(!v.isSelected());
        YodaBaseWebView webView = holder.webView;
        TopBarButtonConfig config = buttonInfo;
        ManagerProvider managerProvider = webView.getManagerProvider();
        if (managerProvider != null) {
            PageActionManager pageActionManager = managerProvider.getPageActionManager();
            if (pageActionManager != null) {
                // Assumes the manager is a PageActionHandler. Any other type throws
                // ClassCastException.
                PageActionHandler pageActionHandler = (PageActionHandler) pageActionManager;
                if (!TextUtils.isEmpty(config.mPageAction)) {
                    pageActionHandler.handleAction(config.mPageAction);
                }
            }
        }
        // The click event is sent whether or not a page action ran. An empty action is reported as
        // behavior "none".
        TopBarButtonState state = new TopBarButtonState();
        // buttonInfo.mButtonId must be non-null.
        state.mId = buttonInfo.mButtonId.mValue;
        state.mViewType = buttonInfo.mViewType;
        state.mRole = buttonInfo.mRole;
        String pageAction = buttonInfo.mPageAction;
        state.mBehavior = CommonUtils.isEmptyText(pageAction) ? "none" : pageAction;
        EventDispatcher.getInstance().dispatch(holder.webView, "top-bar-button-click",
                PushUtils.toJson(state));
    }
}

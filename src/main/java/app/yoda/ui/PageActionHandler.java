/*
 * Handles page actions for an activity that hosts a YodaBaseWebView. The constructor attaches
 * swipe-back and, if the layout has a refresh view, connects pull-to-refresh to a "page-pull-down"
 * page event. Back and close actions finish the activity on the UI thread. The file chooser stores
 * the page's callbacks when the picker starts, and onFileChosen answers one of them and then
 * clears it.
 */
package app.yoda.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import app.yoda.ResourceIds;
import app.yoda.bean.PullRefreshConfig;
import app.yoda.event.EventDispatcher;

import android.app.Activity;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.device.PushUtils;
import app.swipeback.SwipeBackLayout;
import app.util3.AppUtils;
import app.util5.YodaLog;
import app.yoda.manager.PageActionManager;
import app.yoda.model.ResultType;

import com.kwai.yoda.bridge.YodaBaseWebView;

/**
 * 默认页面操作管理器实现
 *
 */
public class PageActionHandler extends PageActionManager {

    public Activity activity;
    /**
     * Set as obj on every delayed end-of-refresh message, so those messages carry this handler's
     * token.
     */
    public Object messageToken = new Object();
    public YodaBaseWebView webView;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Pending file chooser callbacks: set by openFileChooser, and cleared in onFileChosen after a
     * result is delivered.
     */
    public ValueCallback<Uri> fileCallback;
    public ValueCallback<Uri[]> fileCallbackArray;

    /**
     * 滑动返回帮助类
     */
    public SwipeBackLayout swipeBackHelper;

    public PageActionHandler(Activity activity, YodaBaseWebView webView) {
        this.activity = activity;
        this.webView = webView;
        //设置滑动返回
        swipeBackHelper = new SwipeBackLayout(this.activity);
        swipeBackHelper.attachToActivity(this.activity);
        //设置刷新组件
        refreshLayout = this.activity.findViewById(ResourceIds.refresh_layout);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(() -> {
                // After each pull, the page gets the event with empty params and the spinner is
                // turned off 5000 ms later.
                EventDispatcher.getInstance().dispatch(this.webView, "page-pull-down", "");
                Runnable endRefreshing = () -> refreshLayout.setRefreshing(false);
                Message message = Message.obtain(AppUtils.MAIN_HANDLER, endRefreshing);
                message.obj = messageToken;
                AppUtils.MAIN_HANDLER.sendMessageDelayed(message, 5000);
            });
            refreshLayout.setNestedScrollingEnabled(true);
            // Returns true while the page is scrolled down, so a pull gesture only starts
            // refreshing when scrollY is 0.
            refreshLayout.setOnChildScrollUpCallback((parent, child) -> this.webView.getScrollY() > 0);
        }
    }

    /**
     * 更新窗口状态
     */
    public final void updateWindowState() {
        // Only when the page's status bar mode is "none" is setFullscreen called with false before
        // the activity closes.
        if (webView != null && "none".equals(webView.getRunTimeState().statusBarMode)) {
            PushUtils.setFullscreen(activity.getWindow(), false);
        }
    }

    /**
     * 处理页面动作
     * @param action 页面动作
     */
    @Override
    public void handleAction(String action) {
        // Any action that arrives before the page has finished loading first reports the load as
        // USER_CANCEL, even an action the switch ignores.
        if (webView != null && !webView.getPageLoadFinished()) {
            PushUtils.reportWebViewLoad(webView, ResultType.USER_CANCEL, 0, null);
        }
        // action must be non-null, because switching on a null String throws. Unknown actions do
        // nothing further.
        switch (action) {
            case "backOrClose":
                // "backOrClose" steps back in the web history when it can, and otherwise closes
                // the activity like "close" does.
                AppUtils.runOnUiThread(() -> {
                    if (webView != null && webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        updateWindowState();
                        activity.finish();
                    }
                });
                break;
            case "close":

                AppUtils.runOnUiThread(() -> {
                    updateWindowState();
                    activity.finish();
                });
                break;
        }
    }

    @Override
    public void setSwipeMode(String mode) {
        if (!TextUtils.isEmpty(mode)) {
            applySwipeMode(mode);
        } else {
            // A null or empty mode falls back to "default", which turns swipe-back on.
            applySwipeMode("default");
        }
    }

    public void applySwipeMode(String mode) {
        // Only "none" and "default" are recognized; any other value leaves swipe-back as it was.
        switch (mode) {
            case "none": {
                swipeBackHelper.setSwipeBackEnable(false);
                break;
            }
            case "default": {
                swipeBackHelper.setSwipeBackEnable(true);
                break;
            }
        }
    }

    @Override
    public void applyRefreshConfig(PullRefreshConfig pullRefreshConfig) {
        if(refreshLayout == null) {
            return;
        }
        // Any behavior other than "enable" disables the refresh layout and skips the distance
        // settings. The config itself must be non-null.
        refreshLayout.setEnabled("enable".equals(pullRefreshConfig.mBehavior));
        if (refreshLayout.isEnabled()) {
            // The threshold is in dp and sets both distances: 80 gives dpToPx(80) for each. A
            // threshold of 0 sets the slingshot to 0 and the trigger to 65dp.
            if (pullRefreshConfig.mThreshold != 0) {
                refreshLayout.setSlingshotDistance(PushUtils.dpToPx(activity, pullRefreshConfig.mThreshold));
                refreshLayout.setDistanceToTriggerSync(PushUtils.dpToPx(activity, pullRefreshConfig.mThreshold));
            } else {
                refreshLayout.setSlingshotDistance(0);
                refreshLayout.setDistanceToTriggerSync(PushUtils.dpToPx(activity, 65.0F));
            }
        }
    }

    /**
     * Opens the system picker for the page's file input (request 0xc8; the activity hands the
     * result to onFileChosen). Without a picker app, the page gets no file at once.
     */
    public void openFileChooser(String acceptType, boolean allowMultiple, ValueCallback<Uri[]> filePathCallback,
                                ValueCallback<Uri> uploadMessage) {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // An empty or null accept type opens the picker for every MIME type.
            intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
            activity.startActivityForResult(Intent.createChooser(intent, null), 0xc8);
            // The callbacks are stored only after the picker starts, and a new call replaces any
            // callback still pending.
            fileCallbackArray = filePathCallback;
            fileCallback = uploadMessage;
        } catch (ActivityNotFoundException e) {
            if (filePathCallback != null) filePathCallback.onReceiveValue(null);
            if (uploadMessage != null) uploadMessage.onReceiveValue(null);
        }
    }

    @Override
    public void onFileChosen(Uri... uris) {
        // With no pending callback, the URIs are logged as unexpected and dropped.
        if (fileCallback == null && fileCallbackArray == null) {
            YodaLog.error("DefaultPageActionManager", "on file Choosed but callback is null.");
            return;
        }
        // When both callbacks are set, only the array one is answered and cleared, and the
        // single-Uri one stays pending.
        if (fileCallbackArray != null) {
            fileCallbackArray.onReceiveValue(uris);
            fileCallbackArray = null;
        } else {
            // The single-Uri callback gets the first URI or null, so two picked files deliver only
            // the first.
            fileCallback.onReceiveValue((uris == null || uris.length == 0) ? null : uris[0]);
            fileCallback = null;
        }
    }
}

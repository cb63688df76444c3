/*
 * Applies light or dark status bar styles to the activity and records the chosen style in the web
 * view's runtime state. "default" defers to the launch model's style. refreshStatusBarStyle
 * replaces a bare fullscreen flag with layout flags and reapplies the recorded style.
 * updateStatusBarHeight sizes the placeholder view to the system status bar.
 */
package app.yoda.ui;

import app.yoda.ResourceIds;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import app.device.PushUtils;
import app.yoda.manager.StatusBarManager;

import com.kwai.yoda.bridge.YodaBaseWebView;

public class StatusBarController implements StatusBarManager {

    public Activity activity;
    public View rootView;
    public YodaBaseWebView webView;

    public StatusBarController(Activity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
        // Looked up from the activity. Every style method dereferences it, so the activity must
        // contain yoda_web_view.
        this.webView = activity.findViewById(ResourceIds.yoda_web_view);
    }

    public final void applyStatusBarStyle(String statusBarStyle) {
        // 样式为空或状态栏模式为none时只记录样式
        if (TextUtils.isEmpty(statusBarStyle) || (webView.getRunTimeState() != null && TextUtils.equals(webView.getRunTimeState().statusBarMode, "none"))) {
            // In this branch, only "light" or "dark" is recorded; an empty or other value records
            // nothing.
            if ("light".equals(statusBarStyle) || "dark".equals(statusBarStyle)) {
                if (webView.getRunTimeState() != null) {
                    webView.getRunTimeState().statusBarStyle = statusBarStyle;
                }
            }
            return;
        }
        // Values other than "light", "dark" and "default" change nothing.
        switch (statusBarStyle) {
            case "light":
                if (webView.getRunTimeState() != null) {
                    webView.getRunTimeState().statusBarStyle = "light";
                }
                // "light" and "dark" differ only in the boolean passed to setSystemBars: false
                // here, true for dark.
                PushUtils.setSystemBars(activity, -1, false);
                break;
            case "dark":
                if (webView.getRunTimeState() != null) {
                    webView.getRunTimeState().statusBarStyle = "dark";
                }
                PushUtils.setSystemBars(activity, -1, true);
                break;
            case "default": {
                if (webView.getLaunchModel() != null) {
                    String launcherStatusBarStyle = webView.getLaunchModel().statusBarStyle;
                    // A launch style that is also "default" is skipped, which stops the recursion.
                    // A null or empty launch style recurses into the record-only branch and
                    // records nothing.
                    if (!TextUtils.equals(launcherStatusBarStyle, "default")) {
                        applyStatusBarStyle(launcherStatusBarStyle);
                    }
                }
                break;
            }
        }
    }

    public final void refreshStatusBarStyle() {
        View decorView = activity.getWindow().getDecorView();
        // Exact equality means this runs only when FULLSCREEN is the sole flag set; any
        // combination of flags leaves the window as it is.
        if (decorView.getSystemUiVisibility() == View.SYSTEM_UI_FLAG_FULLSCREEN) {
            // The new flags drop FULLSCREEN, so the status bar shows while content still lays out
            // beneath it, and then the recorded style is reapplied.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (webView.getRunTimeState() != null) {
                applyStatusBarStyle(webView.getRunTimeState().statusBarStyle);
            }
        }
    }

    /** Sizes the status bar placeholder (rootView) to the system status bar's height. */
    public final void updateStatusBarHeight() {
        // The placeholder must already have layout params, because the height is written into the
        // existing object.
        android.view.ViewGroup.LayoutParams params = rootView.getLayoutParams();
        params.height = PushUtils.getStatusBarHeight(activity);
        rootView.setLayoutParams(params);
    }
}

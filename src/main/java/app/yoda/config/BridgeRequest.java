package app.yoda.config;

import java.io.Serializable;
import java.util.Set;

/**
 * What a web page is opened with: its url or biz id, the offline packages it needs and how its
 * title bar, status bar and page behave. Filled by the launcher, then by the interceptors (biz
 * config, {@code __launch_options__}), and passed to the web activity under the extra "model".
 */
public class BridgeRequest implements Serializable {
    /** Title bar and status bar colour used for the value "default". */
    public static final String DEFAULT_COLOR = "#FFFFFF";

    public String url;
    public String bizId;
    public Set<String> hyIds;
    public String title;
    public String titleColor;
    public String topBarBgColor;
    public String topBarBorderColor;
    public String topBarPosition;
    public String webviewBgColor;
    public String progressBarColor;
    public String statusBarColorType;
    public String statusBarStyle;
    public String slideBack;
    public String swipeMode;
    public int cacheMode;
    public boolean enableErrorPage;
    public boolean enableProgress;
    public boolean enableLoading;
    public String bounceStyle;
    /** Pull-down behaviour of the page ("enable" turns pull to refresh on). */
    public String behavior;
    public String pageType;
    public String params;

    public BridgeRequest() {
    }

    public BridgeRequest(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public void setStatusBarColorType(String statusBarColorType) {
        this.statusBarColorType = statusBarColorType;
    }

    public void setSlideBack(String slideBack) {
        this.slideBack = slideBack;
    }

    public void setWebviewBgColor(String webviewBgColor) {
        this.webviewBgColor = webviewBgColor;
    }

    public void setTopBarBorderColor(String topBarBorderColor) {
        this.topBarBorderColor = topBarBorderColor;
    }

    public void setTopBarBgColor(String topBarBgColor) {
        this.topBarBgColor = topBarBgColor;
    }

    public void setTopBarPosition(String topBarPosition) {
        this.topBarPosition = topBarPosition;
    }

    public void setProgressBarColor(String progressBarColor) {
        this.progressBarColor = progressBarColor;
    }

    /** Builds a request for a url with the page type and params the app's pages read. */
    public static class Builder {
        public final String url;
        public String pageType;
        public String params;
        public String bizId;
        public String title;

        public Builder(String url) {
            this.url = url;
        }

        public BridgeRequest build() {
            BridgeRequest request = new BridgeRequest(url);
            request.pageType = pageType;
            request.params = params;
            request.bizId = bizId;
            request.title = title;
            return request;
        }
    }
}

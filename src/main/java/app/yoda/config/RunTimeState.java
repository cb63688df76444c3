package app.yoda.config;

import java.util.Map;

/**
 * What a web view shows now, as the bridge calls left it: url, title bar position, status bar
 * mode and style, back behaviour, swipe and cache mode and the top bar buttons by id.
 */
public class RunTimeState {
    public String url;
    public String position;
    public String backBehavior;
    public String statusBarMode;
    public String statusBarStyle;
    public String swipeMode;
    public int cacheMode;
    public Map<String, TopBarButtonConfig> buttonConfigs;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}

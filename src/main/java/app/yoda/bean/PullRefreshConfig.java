package app.yoda.bean;

/** Pull-to-refresh of a page: "enable" turns it on; the threshold is the pull distance in dp. */
public class PullRefreshConfig {
    public String mBehavior;
    public float mThreshold;
}

package app.yoda.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Answer of the hybrid biz check-update: the web businesses (their URL, version and launch
 * options) and the domain settings (which JS bridge APIs each domain may call, offline packages
 * and WebView preload). A degraded answer keeps the stored config.
 */
public class HybridConfig implements Serializable {

    @SerializedName("degraded")
    public boolean mDegraded;

    @SerializedName("domainInfo")
    public DomainInfo mDomainInfo;

    @SerializedName("bizInfoList")
    public List<BizInfo> mBizInfoList;

    /** One web business, found by its id when a page is opened for it. */
    public static class BizInfo implements Serializable {
        @SerializedName("bizId")
        public String mBizId;

        @SerializedName("version")
        public int mVersion;

        @SerializedName("url")
        public String mUrl;

        @SerializedName("launchOptions")
        public LaunchOptions mLaunchOptions;
    }

    /** Domain settings: API name to the URL patterns allowed to call it, and the switches. */
    public static class DomainInfo implements Serializable {
        @SerializedName("jsBridgeApiMap")
        public Map<String, List<String>> mJsBridgeApiMap;

        @SerializedName("enableOfflinePackage")
        public boolean enableOfflinePackage;

        @SerializedName("enablePreloadWebView")
        public boolean enablePreloadWebView;
    }
}

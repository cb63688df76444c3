package app.yoda.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * How a web business wants its page opened: title, bar colours and positions, back behaviour,
 * the offline package id and the loading/error/progress switches. Sent with the hybrid config or
 * in a page URL's "__launch_options__" parameter; absent values keep the request's own.
 */
public class LaunchOptions implements Serializable {
    @SerializedName("title")
    public String mTitle;

    @SerializedName("titleColor")
    public String mTitleColor;

    @SerializedName("statusBarColorType")
    public String mStatusBarColorType;

    @SerializedName("slideBack")
    public String mSlideBack;

    @SerializedName("webviewBgColor")
    public String mWebviewBgColor;

    @SerializedName("topBarBgColor")
    public String mTopBarBgColor;

    @SerializedName("topBarBorderColor")
    public String mTopBarBorderColor;

    @SerializedName("topBarPosition")
    public String mTopBarPosition;

    @SerializedName("progressBarColor")
    public String mProgressBarColor;

    @SerializedName("hyId")
    public String mHyId;

    @SerializedName("enableErrorPage")
    public Boolean mEnableErrorPage;

    @SerializedName("enableProgress")
    public Boolean mEnableProgress;

    @SerializedName("enableLoading")
    public Boolean mEnableLoading;

    @SerializedName("bounceStyle")
    public String mBounceStyle;
}

/*
 * Gson-mapped set of download URL templates for one resource rule, with a verification flag and a
 * type; pickUrl chooses a template.
 */
package app.download.config;

import java.io.Serializable;

public class ResourceUrls implements Serializable {
    @com.google.gson.annotations.SerializedName("url")
    public String mUrl;
    @com.google.gson.annotations.SerializedName("scale")
    public String mScalePart;
    @com.google.gson.annotations.SerializedName("webpUrl")
    public String mWebpUrl;
    @com.google.gson.annotations.SerializedName("webpScaleUrl")
    public String mWebpScaleUrl;
    @com.google.gson.annotations.SerializedName("needVerify")
    public boolean mNeedVerify;
    @com.google.gson.annotations.SerializedName("type")
    public int mType;

    /**
     * Webp requests take a prebuilt template; otherwise a scaled URL is mUrl with mScalePart
     * appended, e.g. ...resourceId={RESOURCE_ID} followed by &w={w}&h={h}.
     */
    public String pickUrl(boolean needSupportWebp, boolean needScale) {
        if (needSupportWebp) {
            return needScale ? mWebpScaleUrl : mWebpUrl;
        } else {
            return needScale ? (mUrl + mScalePart) : mUrl;
        }
    }
}

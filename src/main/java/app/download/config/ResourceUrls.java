package app.download.config;

import java.io.Serializable;

public class ResourceUrls implements Serializable {
    @a.m.f.d0.c("url")
    public String mUrl;
    @a.m.f.d0.c("scale")
    public String mScalePart;
    @a.m.f.d0.c("webpUrl")
    public String mWebpUrl;
    @a.m.f.d0.c("webpScaleUrl")
    public String mWebpScaleUrl;
    @a.m.f.d0.c("needVerify")
    public boolean mNeedVerify;
    @a.m.f.d0.c("type")
    public int mType;

    /**
     * The webp branches return their stored URLs as they are; only the plain URL gets mScalePart
     * appended.
     */
    public String pickUrl(boolean needSupportWebp, boolean needScale) {
        if (needSupportWebp) {
            return needScale ? mWebpScaleUrl : mWebpUrl;
        } else {
            return needScale ? (mUrl + mScalePart) : mUrl;
        }
    }
}

// Stand-in for Google Mobile Ads' native ad base (play-services-ads, on Google's Maven, not Maven
// Central): the image and AdChoices types a native ad carries.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.util.List;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract Uri getUri();

        public abstract double getScale();
    }

    public abstract static class AdChoicesInfo {
        public abstract CharSequence getText();

        public abstract List<Image> getImages();
    }
}

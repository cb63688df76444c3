// Stand-in for Google Mobile Ads' media content (play-services-ads, on Google's Maven, not Maven
// Central).
package com.google.android.gms.ads.formats;

public interface MediaContent {
    float getAspectRatio();
}

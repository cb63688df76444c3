// Stand-in for Google Mobile Ads' native MediaView (play-services-ads, on Google's Maven, not
// Maven Central): a plain container.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}

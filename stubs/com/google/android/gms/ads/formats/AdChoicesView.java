// Stand-in for Google Mobile Ads' AdChoicesView (play-services-ads, on Google's Maven, not Maven
// Central): a plain container.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

public class AdChoicesView extends FrameLayout {
    public AdChoicesView(Context context) {
        super(context);
    }
}

/*
 * Opens the promo site through PromoLauncher, then logs a RateLike click with no arguments.
 */
package app.dialog;

import android.view.View;

import app.analytics.Analytics;
import app.util2.PromoLauncher;

import java.util.Map;

public final class RateLikeClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        PromoLauncher.Companion.openPromoSite();
        Analytics.logClick("RateLike", (Map) null);
    }
}

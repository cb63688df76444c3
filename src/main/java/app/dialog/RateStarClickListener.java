/*
 * Opens the promo site and logs a RateStar click, the same steps as the like listener under a
 * different event name.
 */
package app.dialog;

import android.view.View;

import app.analytics.Analytics;
import app.util2.PromoLauncher;

import java.util.Map;

public final class RateStarClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        PromoLauncher.Companion.openPromoSite();
        Analytics.logClick("RateStar", (Map) null);
    }
}

/*
 * Logs a RateClose click with no extra arguments and takes no other action.
 */
package app.dialog;

import android.view.View;

import app.analytics.Analytics;

import java.util.Map;

public final class RateCloseClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        Analytics.logClick("RateClose", (Map) null);
    }
}

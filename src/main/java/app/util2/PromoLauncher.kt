/*
 * Opens the app's own store page and, only when that reports failure, opens the promo website in a
 * browser instead.
 */
package app.util2

import android.content.Intent
import android.net.Uri
import app.AppContext
import app.util4.MarketLauncher

class PromoLauncher {
    companion object {
        fun openPromoSite() {
            val openMarket = MarketLauncher.openInMarket(AppContext.getApp(), AppContext.getApp().packageName)
            if (!openMarket) {
                try {
                    // NEW_TASK is needed because the activity is started from the application
                    // context, not an activity.
                    val intent = Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://www.promo-site.example")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    AppContext.getApp().startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }


        }
    }
}

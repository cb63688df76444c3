package app.util4

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.profile.album.MiscUtils

/**
 * Provides functions for opening apps in Google Play Store or similar markets.
 */
class MarketLauncher {

  companion object {

    /**
     * Opens the given Android app in Google Play Store or similar markets.
     *
     * @param context   the parent context
     * @param packageId the id of the package being to open in market
     * @return `true` if app was found and could be opened on the market,
     * `false` otherwise
     */
    fun openInMarket(context: Context, packageId: String): Boolean {
      var success = false

      // An empty id skips the launch, so the method returns false without touching the context.
      if (packageId.isNotEmpty()) {
        try {
          val intent = Intent(Intent.ACTION_VIEW)

          // prefer the Google Play Store when it is installed
          if (MiscUtils.isPackageInstalled("com.android.vending")) {
            intent.setPackage("com.android.vending")
          }

          // NEW_TASK allows starting from a non-activity context; without a market app
          // startActivity throws and the catch below leaves false.
          intent
              .setData(Uri.parse("market://details?id=$packageId"))
              .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
              .apply(context::startActivity)

          // Only reached when startActivity returned normally.
          success = true
        } catch (ex: Exception) {
          ex.printStackTrace()
        }
      }

      return success
    }

  }

}

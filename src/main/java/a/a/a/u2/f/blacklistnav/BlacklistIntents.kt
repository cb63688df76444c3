/*
 * Builds the home intent from the registered home navigator, as a fallback target for blacklist
 * navigation.
 */
package a.a.a.u2.f.blacklistnav

import android.content.Context
import android.content.Intent
import app.dimens.DefaultHomeNavigator
import app.dimens.HomeNavigator
import app.service.ServiceLocator

class BlacklistIntents {
  companion object {
    fun createFallbackIntent(context: Context): Intent {
      // The looked-up service must be a DefaultHomeNavigator for this cast to succeed.
      val homeNavigator = ServiceLocator.get(HomeNavigator::class.java) as DefaultHomeNavigator
      return homeNavigator.createHomeIntent(context)
    }
  }
}

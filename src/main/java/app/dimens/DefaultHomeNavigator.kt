/*
 * Decides which activity classes, intent and tab URI the home screen uses. It reads lazily cached
 * FeatureFlags, looks up SocialEntry and ProfileListener services from ServiceLocator, and casts
 * them to their concrete classes.
 */
package app.dimens

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.profile.ProfileListener
import app.profile.ProfileNavigatorImpl
import app.res.drawable.SocialEntry
import app.res.drawable.SocialEntryImpl
import com.kwai.mv.home.HomeActivity
import com.kwai.mv.home.india.video.VideoFeedActivity
import home.flags.FeatureFlags
import app.service.ServiceLocator

class DefaultHomeNavigator : HomeNavigator {
    fun createHomeIntent(context: Context): Intent {
        return Intent(context, HomeActivity::class.java)
    }

    fun isIndiaTabEnabled(): Boolean {
        return FeatureFlags.isTabEnabled
    }

    fun getHomeActivityClass(): Class<out Activity> {
        // With the social tab on, home is HomeActivity; otherwise the social entry supplies the
        // class. A registered SocialEntry that is not SocialEntryImpl makes the cast throw
        // ClassCastException.
        if (FeatureFlags.isSocialTabEnabled) return HomeActivity::class.java
        val socialEntry = ServiceLocator.get(SocialEntry::class.java) as SocialEntryImpl
        return socialEntry.getActivityClass()
    }

    fun getFeedActivityClass(): Class<out Activity> {
        return if (FeatureFlags.isFeedTabEnabled) {
            HomeActivity::class.java
        } else {
            VideoFeedActivity::class.java
        }
    }

    fun getDefaultActivityClass(): Class<out Activity> {
        return HomeActivity::class.java
    }

    fun getHomeUri(isIndia: Boolean): Uri {
        val profileNavigator = ServiceLocator.get(ProfileListener::class.java) as ProfileNavigatorImpl
        return profileNavigator.buildTabUri(isIndia)
    }
}

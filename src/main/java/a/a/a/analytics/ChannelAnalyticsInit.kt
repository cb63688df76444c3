/*
 * At application creation, records the install channel as the Firebase Analytics user property
 * CHANNEL, only for a non-empty channel that is neither Google Play nor an internal build.
 */
package a.a.a.analytics

import android.app.Application
import app.AppContext
import app.channel.ChannelHelper
import app.init.LifecycleCallback
import com.google.firebase.analytics.FirebaseAnalytics

class ChannelAnalyticsInit : LifecycleCallback() {
    override fun onApplicationCreate2(application: Application) {
        val channel = ChannelHelper.instance.channel
        if (channel.isNotEmpty() && !ChannelHelper.instance.isGooglePlay() && !ChannelHelper.isInternalBuild()) {
            FirebaseAnalytics.getInstance(AppContext.app).setUserProperty("CHANNEL", channel)
        }
    }
}

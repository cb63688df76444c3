/*
 * Holds home-tab switches, each computed once on first read through lazy and then fixed for the
 * life of the process.
 */
package home.flags

import app.AppConfig
import app.config.AbConfigs
import app.misc.ApiTestConfig
import app.res.drawable.SocialEntry
import app.res.drawable.SocialEntryImpl
import app.service.ServiceLocator

object FeatureFlags {

    val isTabEnabled: Boolean by lazy {
        AppConfig.indiaBuild || isIndiaTabEnabled
    }

    /**
     * Feed and social tabs split on isSocialEnabled, so at most one of them is true, and both are
     * false when isTabEnabled is false.
     */
    val isFeedTabEnabled: Boolean by lazy {
        isTabEnabled && !(ServiceLocator.get(SocialEntry::class.java) as SocialEntryImpl)
                .isSocialEnabled()
    }

    val isSocialTabEnabled: Boolean by lazy {
        isTabEnabled && (ServiceLocator.get(SocialEntry::class.java) as SocialEntryImpl)
                .isSocialEnabled()
    }

    val isIndiaTabEnabled: Boolean by lazy {
        // India builds already turn the tab on through isTabEnabled, so the test override is
        // ignored there.
        if (AppConfig.indiaBuild) {
            false
        } else {
            // Test override: "1" forces off, "2" forces on, anything else defers to the AB config
            when (ApiTestConfig.prefs.getString("india_home_tab", "0")) {
                "1" -> false
                "2" -> true
                else -> AbConfigs.isIndiaHomeTabEnabled()
            }
        }
    }
}

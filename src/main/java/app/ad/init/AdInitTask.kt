/*
 * Runs ad setup when the application is created. It first gives Azeroth the app's common
 * parameters, then starts the ad SDK if canInitAd allows. Next it copies the stored
 * commercialization config into AdConfig2 and UnlockAdManager, and last it registers the activity
 * callback that preloads ads for each screen. The config values are applied whether or not the SDK
 * was initialized.
 */
package app.ad.init

import android.app.Application
import android.os.Build
import app.AppFlags
import app.DeviceInfo
import app.ad.api.Environment2
import app.ad.manager.AdConfig2
import app.ad.manager.AdLifecycleCallbacks
import app.ad.manager.UnlockAdManager
import app.AppConfig
import app.channel.ChannelHelper
import app.init.LifecycleCallback
import app.util2.ConfigPreferences
import middleware.lib.azeroth.core.Azeroth
import xyz.fenverio.ad.KwaiAd
import xyz.fenverio.ad.core.InitializationConfig

class AdInitTask : LifecycleCallback() {
    override fun onApplicationCreate2(app: Application) {
        // The ad SDK reads the app's parameters from Azeroth when it asks for its config.
        Azeroth.get().init(AdCommonParams(app))
        if (canInitAd) {
            // The product name and device id match what AdCommonParams reports. AppConfig.debug
            // fills three of the positions and also picks the Debug environment over Online.
            val config =
                InitializationConfig(
                    "MV_MASTER",
                    DeviceInfo.getDeviceId2(),
                    AppConfig.debug,
                    null,
                    if (AppConfig.debug) Environment2.Debug else Environment2.Online,
                    AppConfig.debug,
                    AppConfig.debug,
                )
            KwaiAd.initialize(app, config)
        }
        // Null lists in the stored config become empty lists, because these setters take non-null
        // lists.
        val config = ConfigPreferences.commercializationConfig
        AdConfig2.setAdEnabled(config.canShowAd)
        AdConfig2.setCategoryAdModels(config.categoryAdModelList ?: emptyList())
        AdConfig2.setTargetNativeAdPreloadPage(config.targetNativeAdPreloadPage ?: emptyList())
        AdConfig2.setOrdinaryAdType(config.ordinaryAdType)
        // The pelreTia type feeds serverAdType, and AdConfig2.isServerAdType is true only when
        // this value is 0.
        AdConfig2.setServerAdType(config.pelreTiaAdType)
        UnlockAdManager.setUnlockedIds(config.inactiveRewardAdList ?: emptyList())
        // This is registered after the config is applied, so the per-activity preload checks in
        // AdLoader read the flags set above.
        app.registerActivityLifecycleCallbacks(AdLifecycleCallbacks())
    }

    /** The app's parameters as the ad SDK's config request sends them. */
    private class AdCommonParams(private val app: Application) : Azeroth.CommonParams {
        override fun getProductName(): String = "MV_MASTER"

        override fun getDeviceId(): String = DeviceInfo.getDeviceId2()

        override fun isDebug(): Boolean = AppConfig.debug

        /**
         * Language and country are read from the resources' current locale on each call.
         */
        override fun getLanguage(): String = app.resources.configuration.locale.language

        /**
         * A device with MANUFACTURER "Maker" and MODEL "M1" reports "Maker(M1)".
         */
        override fun getManufacturerAndModel(): String = Build.MANUFACTURER + "(" + Build.MODEL + ")"

        override fun getSysRelease(): String = "Android " + Build.VERSION.RELEASE

        override fun getVersion(): String = AppConfig.getVersionName()

        /**
         * Returns the same version name as getVersion.
         */
        override fun getAppVersion(): String = AppConfig.getVersionName()

        override fun getChannel(): String = ChannelHelper.channel

        override fun getCountryIso(): String = app.resources.configuration.locale.country
    }

    /**
     * True when AppFlags forces it, when the stored config allows the SDK, or on any API level
     * above 23 (M). For example, on API 24 it is true even when both flags are false.
     */
    private val canInitAd: Boolean
        get() = (AppFlags.forceAdInit || ConfigPreferences.commercializationConfig.canInitSdk) ||
                Build.VERSION.SDK_INT > Build.VERSION_CODES.M
}

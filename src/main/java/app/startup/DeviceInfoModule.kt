package app.startup

import android.app.Application
import android.content.Context
import android.location.Location
import app.AppConfig
import app.AppContext
import app.DeviceInfo
import app.channel.ChannelHelper
import app.config.AbConfigs
import app.init.LifecycleCallback
import app.locale.LocaleHelper
import app.log3.LogManager
import app.user.session.UserManager
import app.util2.MvPrefs
import org.json.JSONObject
import java.util.Locale

class DeviceInfoModule : LifecycleCallback() {
    override fun isEnabled(): Boolean {
        return true
    }

    override fun onApplicationCreate2(application: Application) {
        // Each getter reads current state on every call, so login and locale changes show up
        // without registering again.
        LogManager.setAppInfo(DeviceInfoProvider())
    }

    class DeviceInfoProvider : LogManager.AppInfoProvider {
        override fun getContext(): Context? =
            AppContext.getApp()

        /**
         * Because of toString, this never returns null.
         */
        override fun getUserId(): String? =
            MvPrefs.getUserId().toString()

        override fun getDeviceId(): String? =
            DeviceInfo.getDeviceId2()

        /**
         * With no top activity this returns "", not null.
         */
        override fun getCurrentPage(): String? =
            AppContext.getTopActivity()?.javaClass?.name ?: ""

        /**
         * Always null.
         */
        override fun getReferPage(): String? =
            null

        override fun getVersionName(): String? =
            AppConfig.getVersionName()

        override fun getVersionCode(): Int =
            AppConfig.getVersionCode()

        override fun getPackageName(): String? =
            AppConfig.getApplicationId()

        override fun getChannel(): String =
            ChannelHelper.channel

        /**
         * This produces JSON such as {"islogined":true,"locale":"en_US"}. Any exception is printed
         * and gives "", so callers always get a string.
         */
        override fun getExtra(): String =
            try {
                val jsonObject = JSONObject()
                jsonObject.put("islogined", UserManager.getInstance().isLogin())
                jsonObject.put("locale", LocaleHelper.loadLocale().toString())
                jsonObject.toString()
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }

        override fun getLocale(): Locale =
            LocaleHelper.loadLocale()

        override fun isInternalBuild(): Boolean =
            ChannelHelper.isInternalBuild()

        override fun getAbVersion(): String =
            AbConfigs.configVersion

        /**
         * Always null.
         */
        override fun getLocation(): Location? =
            null
    }
}

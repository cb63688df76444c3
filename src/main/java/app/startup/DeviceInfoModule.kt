/*
 * Builds one DeviceInfoProvider when the application is created and registers it both as
 * LogManager's app info and as the runtime holder's provider, so both read identity, build and
 * locale data from the same object. The provider keeps no state: each getter reads current values
 * from preferences, device info, channel and config singletons on every call, so a changed user id
 * or locale shows up on the next read.
 */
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
import app.mv.template.MvConfig
import app.mv.util.CommonHeaders
import app.runtime.AppRuntimeHolder
import app.runtime.info.CommonInfoProvider
import app.user.session.UserManager
import app.util2.MvPrefs
import org.json.JSONObject
import java.util.Locale

class DeviceInfoModule : LifecycleCallback() {
    override fun isEnabled(): Boolean {
        return true
    }

    override fun onApplicationCreate2(application: Application) {
        // One instance backs both registrations, so the two cannot hand out different values.
        val info = DeviceInfoProvider()
        LogManager.setAppInfo(info)
        AppRuntimeHolder.Holder.INSTANCE.setProvider(info)
    }

    /** Also the common info the SDK parts (IM, uploads) send, the same values as the request headers. */
    class DeviceInfoProvider : LogManager.AppInfoProvider, CommonInfoProvider {
        /**
         * The stored user id is turned into text with toString, so getUid and getUserId return the
         * same string; getUserId is nullable in type but never returns null here.
         */
        override fun getUid(): String = MvPrefs.getUserId().toString()

        override fun getC(): String = ChannelHelper.channel

        override fun getKpn(): String = "MV_MASTER"

        /**
         * getDid, getAppId and getDeviceId all return the same DeviceInfo.getDeviceId2 value.
         */
        override fun getDid(): String = DeviceInfo.getDeviceId2()

        /** The SDK services know this install by its device id. */
        override fun getAppId(): String = DeviceInfo.getDeviceId2()

        override fun getKpf(): String = "ANDROID_PHONE"

        override fun getMod(): String = DeviceInfo.manufacturer

        override fun getSys(): String = DeviceInfo.release

        override fun getAppVer(): String = AppConfig.getVersionName()

        override fun getVer(): String = MvConfig.code.toString()

        override fun getLanguage(): String = CommonHeaders.getLanguage()

        override fun getCountryCode(): String = MvPrefs.getCountryIso()

        /**
         * Longitude and latitude are always empty strings and getLocation returns null, so this
         * provider reports no location.
         */
        override fun getLon(): String = ""

        override fun getLat(): String = ""

        override fun getContext(): Context? =
            AppContext.getApp()

        override fun getUserId(): String? =
            MvPrefs.getUserId().toString()

        override fun getDeviceId(): String? =
            DeviceInfo.getDeviceId2()

        /**
         * Gives the top activity's class name, or an empty string when there is no top activity,
         * so this never returns null.
         */
        override fun getCurrentPage(): String? =
            AppContext.getTopActivity()?.javaClass?.name ?: ""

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
         * Builds a small JSON object such as {"islogined":true,"locale":"en_US"}; any exception
         * while building it is printed and an empty string is returned instead.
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

        override fun getLocation(): Location? =
            null
    }
}

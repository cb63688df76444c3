package app.mv.util

import android.os.Build
import app.channel.ChannelHelper
import app.locale.LanguageManager
import app.media.cache.NetworkUtils
import app.mv.template.MvConfig
import app.preference.PreferenceUtils
import app.DeviceInfo
import app.MvBuildConfig
import app.http.adapter.Reusable

object CommonHeaders : Reusable.ReusableMarker {

    /**
     * A locale of en_US gives "en-us" and plain "en" gives "en". Only the country part is
     * lowercased.
     */
    fun getLanguage(): String {
        val locale = LanguageManager.getAppLocale()
        var language: String = locale.language
        val country: String? = locale.country
        // Language tag in the form "en" or "en-us"
        if (!country.isNullOrEmpty()) {
            language = language + "-" + country.toLowerCase()
        }
        return language
    }

    /**
     * A new map is built on each call, so the values follow the current preferences and locale.
     */
    override fun getHeaders(): Map<String, String> {
        val common = mutableMapOf<String, String>()

        common["os"] = "android"
        common["osSdk"] = Build.VERSION.SDK_INT.toString()
        common["sys"] = DeviceInfo.release2
        common["mod"] = DeviceInfo.manufacturer2
        common["did"] = DeviceInfo.deviceId2
        // Always the fixed value "1".
        common["clientPlatform"] = 1.toString()
        common["net"] = NetworkUtils.getActiveNetworkTypeName()
        // Always sent, but with empty values.
        common["longitude"] = ""
        common["latitude"] = ""
        common["country-code"] = PreferenceUtils.getCountryIso()
        common["language"] = getLanguage()
        // If this throws, only the locale header is dropped and every other header is still sent.
        try {
            common["locale"] = LanguageManager.getAppLocale().toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        common["packageName"] = MvBuildConfig.APPLICATION_ID
        common["appvername"] = MvBuildConfig.VERSION_NAME
        common["appvercode"] = MvBuildConfig.VERSION_CODE.toString()
        common["c"] = ChannelHelper.channel
        common["uid"] = PreferenceUtils.getUserId().toString()
        common["auth-ticket"] = PreferenceUtils.getTicket()
        common["sdk-version"] = MvConfig.getSdkVersion().toString()
        return common
    }

    /**
     * Does nothing, so the headers pass through unchanged.
     */
    override fun processHeaders(headers: MutableMap<String, String>) {}
}

/*
 * Assembles the header map sent with requests from device info, build constants, saved preferences
 * and the current locale.
 */
package app.mv.util

import android.os.Build
import app.channel.ChannelHelper
import app.locale.LocaleHelper
import app.media.cache.CacheUtils
import app.mv.template.MvConfig
import app.util2.MvPrefs
import app.DeviceInfo
import app.MvBuildConfig
import app.http.adapter.Reusable

object CommonHeaders : Reusable.ReusableMarker {

    /**
     * Example: a locale en_US gives "en-us", while a locale with no country gives just "en"; only
     * the country part is lowercased.
     */
    fun getLanguage(): String {
        val locale = LocaleHelper.loadLocale()
        var language: String = locale.language
        val country: String? = locale.country
        // Language tag in the form "en" or "en-us"
        if (!country.isNullOrEmpty()) {
            language = language + "-" + country.lowercase()
        }
        return language
    }

    override fun getHeaders(): Map<String, String> {
        // A new map is made on each call, so values such as uid and auth-ticket reflect the
        // preferences at that moment.
        val common = mutableMapOf<String, String>()

        common["os"] = "android"
        common["osSdk"] = Build.VERSION.SDK_INT.toString()
        common["sys"] = DeviceInfo.release
        common["mod"] = DeviceInfo.manufacturer
        common["did"] = DeviceInfo.deviceId
        common["clientPlatform"] = 1.toString()
        common["net"] = CacheUtils.getNetworkType()
        // Location keys are always sent with empty values.
        common["longitude"] = ""
        common["latitude"] = ""
        common["country-code"] = MvPrefs.getCountryIso()
        common["language"] = getLanguage()
        // If reading the locale throws, the key is left out and the other headers are still
        // returned.
        try {
            common["locale"] = LocaleHelper.loadLocale().toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        common["packageName"] = MvBuildConfig.APPLICATION_ID
        common["appvername"] = MvBuildConfig.VERSION_NAME
        common["appvercode"] = MvBuildConfig.VERSION_CODE.toString()
        common["c"] = ChannelHelper.channel
        common["uid"] = MvPrefs.getUserId().toString()
        common["auth-ticket"] = MvPrefs.getTicket()
        common["sdk-version"] = MvConfig.code.toString()
        return common
    }

    /**
     * Does nothing; getHeaders supplies everything.
     */
    override fun processHeaders(headers: MutableMap<String, String>) {}
}

/*
 * Persists parts of the cold-start response in the "cold_start_config" preferences and reads them
 * back as typed values. saveColdStartResponse writes each field as its own JSON string. Each
 * getter reparses its string with a new Gson on every access, so nothing is cached in memory.
 * Until a save has stored a value, getters read the defaults "", "[]" or "{}".
 */
package app.util2

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import android.content.SharedPreferences
import app.storage.StorageProvider
import com.braderia.drabelia.bean.ColdStartResponse
import com.braderia.drabelia.bean.CommercializationConfig
import com.braderia.drabelia.bean.FeatureRedDotConfig
import com.braderia.drabelia.bean.PendantConfig
import com.braderia.drabelia.bean.RateConfig
import com.braderia.drabelia.bean.VideoPreloadConfig

object ConfigPreferences {
    /**
     * The preferences are opened through ColdStartConfigSupplier on first access, not when the
     * object loads.
     */
    private val preferenceLazy = lazy(ColdStartConfigSupplier)

    private val preference: SharedPreferences
        get() = preferenceLazy.value

    /**
     * Empty until a cold start has supplied a non-empty key.
     */
    val appListKey: String
        get() = preference.getString("appListKey", "") ?: ""

    val resizeHosts: List<String>
        get() {
            val gson = Gson()
            val jsonText = preference.getString("resizeHosts", "[]")
            // With nothing saved, "[]" parses to an empty list.
            return gson.fromJson(jsonText, ResizeHostsToken().type)
        }

    val rateConfig: RateConfig
        get() {
            val gson = Gson()
            val jsonText = preference.getString("rateConfig", "{}")
            // A cold start without a rate config stores "null": that reads as the defaults (no
            // rate prompt).
            return gson.fromJson<RateConfig?>(jsonText, RateConfigToken().type) ?: RateConfig()
        }

    val videoPreloadConfig: VideoPreloadConfig
        get() {
            val gson = Gson()
            val jsonText = preference.getString("videoPreloadConfig", "{}")
            // With nothing saved, "{}" parses to an object that holds only its default field
            // values.
            return gson.fromJson(jsonText, VideoPreloadConfigToken().type)
        }

    val pendantConfig: PendantConfig
        get() {
            val gson = Gson()
            val jsonText = preference.getString("pendantConfig", "{}")
            return gson.fromJson(jsonText, PendantConfigToken().type)
        }
    val commercializationConfig: CommercializationConfig
        get() {
            val gson = Gson()
            val jsonText = preference.getString("commercializationConfig", "{}")
            return gson.fromJson(jsonText, CommercializationConfigToken().type)
        }
    val featureRedDotConfig: FeatureRedDotConfig
        get() {
            val gson = Gson()
            // The stored key is "featureConfig", not the property name, and saveColdStartResponse
            // writes the same key.
            val jsonText = preference.getString("featureConfig", "{}")
            return gson.fromJson(jsonText, FeatureRedDotConfigToken().type)
        }

    /**
     * Each present field is written in its own apply edit, and a null field leaves its earlier
     * value in place. The exception is rateConfig, which is always overwritten.
     */
    fun saveColdStartResponse(response: ColdStartResponse) {
        response.appListKey?.let { appListKey ->
            if (appListKey.isNotEmpty()) {
                preference.edit().putString("appListKey", appListKey).apply()
            }
        }

        response.resizeHosts?.let { resizeHosts ->
            preference.edit().putString("resizeHosts", Gson().toJson(resizeHosts)).apply()
        }

        // Unlike the other fields, this one is written even when null, replacing any earlier
        // value.
        preference.edit().putString("rateConfig", Gson().toJson(response.rateConfig)).apply()

        response.pendantConfig?.let { pendantConfig ->
            preference.edit()
                .putString("pendantConfig", Gson().toJson(pendantConfig)).apply()
        }

        response.commercializationConfig?.let { commercializationConfig ->
            preference.edit()
                .putString("commercializationConfig", Gson().toJson(commercializationConfig))
                .apply()
        }
        response.featureRedDotConfig?.let { featureRedDotConfig ->
            preference.edit()
                .putString("featureConfig", Gson().toJson(featureRedDotConfig)).apply()
        }
        response.videoPreloadConfig?.let { videoPreloadConfig ->
            preference.edit()
                .putString("videoPreloadConfig", Gson().toJson(videoPreloadConfig)).apply()
        }
    }

    private object ColdStartConfigSupplier : () -> SharedPreferences {
        override fun invoke(): SharedPreferences {
            return StorageProvider.openPreferences("cold_start_config")
        }
    }

    /**
     * Each TypeToken subclass keeps its full generic type, such as List<String>, for Gson at run
     * time; a plain class literal would lose it to erasure.
     */
    private class ResizeHostsToken : TypeToken<List<String>>()
    private class CommercializationConfigToken : TypeToken<CommercializationConfig>()
    private class RateConfigToken : TypeToken<RateConfig>()

    private class VideoPreloadConfigToken : TypeToken<VideoPreloadConfig>()

    private class PendantConfigToken : TypeToken<PendantConfig>()

    private class FeatureRedDotConfigToken : TypeToken<FeatureRedDotConfig>()


}

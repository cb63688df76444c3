/*
 * Keeps one process-wide A/B config. On first use, loadConfig merges three sources into mConfigMap
 * and configJson: hard-coded defaults, JSON stored by AbConfigPreference, and device-hashed groups
 * from AbExperimentGroups. Every read goes through ensureLoaded, so any getter can trigger the
 * load; initAsync only starts it earlier on the app scheduler. updateAsync saves a new map through
 * AbConfigPreference but leaves mConfigMap unchanged, because initialized is never reset. Stored
 * updates therefore only appear when a later process loads again. Loading and updating both run
 * under this object's monitor.
 */
package a.a.a.abconfig

import app.GsonHolder
import app.net.client.RxSchedulers
import com.tencent.bugly.crashreport.CrashReport
import org.json.JSONObject
import java.util.HashMap

object AbConfigManager {
    /**
     * Set last in loadConfig; volatile so that ensureLoaded's unlocked check sees a load finished
     * on another thread.
     */
    @Volatile
    private var initialized = false
    /**
     * Hard-coded defaults overlaid with the stored map; applyUpdate compares incoming maps against
     * it.
     */
    private val defaultConfigMap = HashMap<String, String>()
    private val mConfigMap = HashMap<String, String>()
    /**
     * JSON object text of mConfigMap, built once at the end of loadConfig; empty until then.
     */
    var configJson: String = ""
        private set

    /** The merged config (experiment groups, defaults, stored values); AbConfigs copies it. */
    val configMap: Map<String, String>
        get() = mConfigMap

    fun updateAsync(map: Map<String, String>) {
        RxSchedulers.AppSchedulers.scheduleDirect {
            synchronized(this@AbConfigManager) {
                applyUpdate(map)
            }
        }
    }

    fun initAsync() {
        RxSchedulers.AppSchedulers.scheduleDirect {
            synchronized(this@AbConfigManager) {
                loadConfig()
            }
        }
    }

    fun getConfigValue(key: String) = getConfigValueSync(key)

    /**
     * Loads on demand, then throws IllegalStateException when the key is in no source, so callers
     * should ask only for keys from the default list, the stored JSON or the experiment maps.
     */
    fun getConfigValueSync(key: String): String {
        ensureLoaded()
        return checkNotNull(mConfigMap[key])
    }

    /**
     * Double-checked: the volatile flag skips the lock once loaded, and loadConfig checks it again
     * inside the lock so racing callers load only once.
     */
    fun ensureLoaded() {
        if (initialized) {
            return
        }

        synchronized(this@AbConfigManager) {
            loadConfig()
        }
    }

    fun loadConfig() {
        if (initialized) {
            return
        }

        defaultConfigMap.clear()
        defaultConfigMap.putAll(
                mapOf(
                        "exportQualityKey" to "-1",
                        "isSocialMode" to "false",
                        "zaoEffectShareSwitch" to "false",
                        "isEditMenuTop" to "false",
                        "isTemplateVideoEnabled" to "true",
                        "templateShowTagType" to "0",
                        "isHomeRewardAdEnabled" to "false",
                        "isLibraryRewardAdEnabled" to "false",
                        "isSearchRewardAdEnabled" to "false",
                        "isFavoriteRewardAdEnabled" to "false",
                        "isLibraryNativeAdEnabled" to "false",
                        "isPhotoSelectorBannerAdEnabled" to "false",
                        "isExportInterstitialsAdEnabled" to "false",
                        "isSaveInterstitialsAdEnabled" to "false",
                        "isSaveRewardAdEnabled" to "false",
                        "isPelreTiaSaveInterstitialsAdEnabled" to "false",
                        "isPelreTiaSaveRewardAdEnabled" to "false",
                        "isWatermarkRewardAdEnabled" to "false",
                        "isMaskRewardAdEnabled" to "false",
                        "isBeatsRewardAdEnabled" to "false",
                        "isMusicRewardAdEnabled" to "false",
                        "video_stream_enabled" to "false"
                )
        )

        try {
            // Migration runs before the read, so a legacy file's contents are picked up in this
            // same load.
            AbConfigPreference.migrateOldConfig()
            val configString = AbConfigPreference.loadConfig()
            if (configString.isNotEmpty()) {
                // Stored keys replace hard-coded defaults of the same name; malformed JSON throws
                // into the catch below, leaving only the defaults.
                val configs: Map<String, String> = GsonHolder.gson.fromJson(configString, AbConfigMapType().type)
                defaultConfigMap.putAll(configs)
            } else {
                // An empty store is reported as a caught exception, but loading continues with the
                // defaults.
                val exception = IllegalStateException("read invalid ab config $configString")
                try {
                    CrashReport.postCatchedException(exception)
                } catch (t: Throwable) {
                    t.printStackTrace()
                }

            }
        } catch (e: Exception) {
            val exception = IllegalStateException("read ab config error ${e.message}")
            try {
                CrashReport.postCatchedException(exception)
            } catch (t: Throwable) {
                t.printStackTrace()
            }
            e.printStackTrace()
        }

        // Order sets precedence: experiment keys go in first, then defaults and stored values on
        // top, so a stored key of the same name wins.
        mConfigMap.putAll(AbExperimentGroups.indiaHomeTabMap)
        // Example: a stored "true" gives isSocialModeClient "true" without hashing.
        val isSocialMode = defaultConfigMap["isSocialMode"] == "true"
        mConfigMap.putAll(AbExperimentGroups.getSocialModeMap(isSocialMode))
        mConfigMap.putAll(defaultConfigMap)

        configJson = JSONObject(mConfigMap).toString()

        // Set only after both maps and configJson are complete, so a reader passing the unlocked
        // check sees the finished map.
        initialized = true
    }

    /**
     * Loads first so the comparison sees current defaults and stored values; an empty map, or one
     * equal to defaultConfigMap, writes nothing.
     */
    private fun applyUpdate(newAbMap: Map<String, String>) {
        ensureLoaded()
        if (newAbMap.isNotEmpty() && newAbMap != defaultConfigMap) {
            if (newAbMap["isSocialMode"] != defaultConfigMap["isSocialMode"]) {
                // isSocialMode changed, keep the current value
                val newAbHashMap = HashMap<String, String?>(newAbMap).apply {
                    put("isSocialMode", defaultConfigMap["isSocialMode"])
                }
                AbConfigPreference.saveConfig(GsonHolder.gson.toJson(newAbHashMap))
            } else {
                AbConfigPreference.saveConfig(GsonHolder.gson.toJson(newAbMap))
            }
        }
    }
}

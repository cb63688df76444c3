/*
 * Holds export quality parameter groups keyed by an integer and loaded from a JSON file in the app
 * cache folder. Creating the object schedules a background load, and updateConfig schedules a
 * write followed by a reload. Map access goes through the object's own monitor, so readers never
 * see the map between clear and refill. The params getters pick the group for the key from
 * AbConfigs and fall back to built-in defaults.
 */
package app.export

import com.google.gson.reflect.TypeToken
import com.google.gson.Gson
import android.annotation.SuppressLint
import app.AppContext
import app.GsonHolder
import app.config.AbConfigs
import app.net.client.RxSchedulers
import app.util2.MvPrefs
import com.braderia.drabelia.bean.ExportParams
import com.braderia.drabelia.bean.ExportQualityConfig
import com.braderia.drabelia.bean.ExportQualityGroup
import com.braderia.drabelia.bean.DefaultHighQualityExportParams
import com.braderia.drabelia.bean.DefaultLowQualityExportParams
import com.braderia.drabelia.bean.DefaultMiddleQualityExportParams
import java.io.File
import java.io.IOException
import app.util.FileUtils2

object ExportQualityManager {

    @SuppressLint("UseSparseArrays")
    val qualityGroups = HashMap<Int, ExportQualityGroup>()
    private val configFile = File(AppContext.app.cacheDir, "export_quality_config")

    init {
        RxSchedulers.execute(ExportCacheClearTask)
    }

    fun updateConfig(config: ExportQualityConfig) {
        RxSchedulers.execute(SaveConfigTask(config))
        Gson().toJson(config)
    }

    class SaveConfigTask(private val config: ExportQualityConfig) : Runnable {
        override fun run() {
            synchronized(ExportQualityManager) {
                // qualityConfigs must be non-null here or the task throws. Save and reload share
                // one lock, so no read falls between them.
                saveConfigFile(config.qualityConfigs!!)
                loadConfigFile()
            }
        }
    }

    val qualityKey: Int
        get() = AbConfigs.getExportQualityKey()

    val qualityName: String
        get() {
            val size = MvPrefs.getLastChooseExportSize()
            // 2 maps to middleQuality, 3 to lowQuality, and any other value, such as 1, to
            // heightQuality.
            return if (size == 2) {
                "middleQuality"
            } else if (size == 3) {
                "lowQuality"
            } else {
                "heightQuality"
            }
        }

    val highQualityParams: ExportParams
        get() = currentGroup?.mHighQuality ?: DefaultHighQualityExportParams

    val lowQualityParams: ExportParams
        get() = currentGroup?.mLowQuality ?: DefaultLowQualityExportParams

    val middleQualityParams: ExportParams
        get() = currentGroup?.mMiddleQuality ?: DefaultMiddleQualityExportParams

    /**
     * Null when no group was loaded for the current key, for example before the first load
     * finishes or after a failed read.
     */
    val currentGroup: ExportQualityGroup?
        get() {
            val key = qualityKey
            return synchronized(this) { qualityGroups[key] }
        }

    @Synchronized
    fun loadConfigFile() {
        // Cleared first, so an IOException leaves the map empty and every params getter returns
        // its default.
        qualityGroups.clear()
        try {
            val json = FileUtils2.readText(configFile)
            val type = object : TypeToken<Map<Int, ExportQualityGroup>>() {}.type
            val map = GsonHolder.gson.fromJson<Map<Int, ExportQualityGroup>>(json, type)
            qualityGroups.putAll(map)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun saveConfigFile(map: Map<Int, ExportQualityGroup>) {
        try {
            val json = GsonHolder.gson.toJson(map)
            FileUtils2.writeText(configFile, json)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}

/*
 * Persists the A/B config JSON under key "ab" in a preference file and moves a legacy
 * cache-directory file into it once. AbConfigManager calls migrateOldConfig before loadConfig, so
 * migrated contents are read in the same load.
 */
package a.a.a.abconfig

import android.util.Log
import app.AppContext
import app.storage.StorageProvider
import com.tencent.bugly.crashreport.CrashReport
import app.util.FileUtils2
import java.io.File

internal object AbConfigPreference {
    private val abConfigFile: File = File(AppContext.app.cacheDir, "ab_config")
    private val mPreference by lazy {
        StorageProvider.openPreferences("ab_config")
    }

    /**
     * Empty strings are ignored, so an empty legacy file never overwrites the store; commit writes
     * synchronously before returning.
     */
    fun saveConfig(configString: String) {
        if (configString.isNotEmpty()) {
            mPreference.edit().putString("ab", configString).commit()
        }
    }
    /**
     * Returns "" when nothing is stored, which AbConfigManager treats as a missing config.
     */
    fun loadConfig(): String {
        return mPreference.getString("ab", "")!!
    }
    /**
     * Runs whenever the legacy file exists; the file is deleted even when reading it failed, so a
     * failed migration is not retried.
     */
    fun migrateOldConfig() {
        if (!abConfigFile.exists()) {
            return
        }
        Log.i("AbPreference", "old ab config exist")
        // 只有新配置为空时才迁移旧文件内容
        val configString = loadConfig()

        if (configString.isEmpty()) {
            try {
                Log.i("AbPreference", "new ab config is empty, try to compat")
                val json = FileUtils2.readText(abConfigFile)
                saveConfig(json)
                Log.i("AbPreference", "compat ab config success")
            } catch (e: Exception) {
                e.printStackTrace()
                val exception = IllegalStateException("compat old ab config error ${e.message}")
                try {
                    CrashReport.postCatchedException(exception)
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }
        }

        // 删除旧的配置文件
        FileUtils2.delete(abConfigFile)
        Log.i("AbPreference", "delete old ab config")
    }
}

/*
 * Reports how much disk space the app uses, running later through postDelayed10s after the
 * application is created. collectDiskUsage measures the parent of the external cache dir and the
 * parent of the internal cache dir, and records each non-empty subdirectory of the latter by name.
 * The result is serialized with Gson and logged as a Click/StorageUsage event.
 */
package app.startup

import android.app.Application
import android.content.Context
import app.GsonHolder
import app.analytics.Analytics
import app.init.LifecycleCallback
import app.media.cache.CacheUtils
import com.google.gson.annotations.SerializedName
import java.io.File

class StorageUsageModule : LifecycleCallback() {
    override fun onApplicationCreate2(application: Application) {
        postDelayed10s {
            val json = GsonHolder.gson.toJson(collectDiskUsage(application))
            Analytics.getAnalytics().logEvent("Click", "StorageUsage", json)
        }
    }

    fun collectDiskUsage(context: Context): DiskUsage {
        val diskUsage = DiskUsage()
        // With no external cache dir, for example when external storage is unavailable, this gives
        // 0.
        diskUsage.externalDiskUsage =
            context.externalCacheDir?.parentFile?.let { CacheUtils.sizeOf(it) } ?: 0
        // The total is the size of the whole parent of cacheDir.
        diskUsage.dataDiskUsage = context.cacheDir.parentFile.let { dataDir ->
            CacheUtils.sizeOf(dataDir)
        }
        // Only direct subdirectories get an entry. Plain files at this level count only toward
        // dataDiskUsage, and directories of 0 bytes are left out.
        context.cacheDir.parentFile.listFiles().forEach {
            if (it.isDirectory) {
                val size = CacheUtils.sizeOf(it)
                if (size > 0) {
                    diskUsage.dataDiskDetail.put(it.name, size)
                }
            }
        }
        return diskUsage
    }

    /**
     * The SerializedName annotations pin the JSON keys, so renaming the properties does not change
     * the logged event.
     */
    class DiskUsage(
        @SerializedName("externalDiskUsage")
        var externalDiskUsage: Long = 0,
        @SerializedName("dataDiskUsage")
        var dataDiskUsage: Long = 0,
        @SerializedName("dataDiskDetail")
        var dataDiskDetail: MutableMap<String, Long> = HashMap()
    )
}

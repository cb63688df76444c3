package a.a.a.face.scan

import android.app.ActivityManager
import android.content.Context
import app.AppContext

object FaceImageConfig {

    val isFaceImageEnabled: Boolean by lazy {
        val memInfo = ActivityManager.MemoryInfo()
        val manager = AppContext.getApp().getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        manager?.getMemoryInfo(memInfo)
        val wantedMemory = memInfo.totalMem
        // totalMem is in bytes and becomes MiB here. For example, 2147483648 bytes gives 2048,
        // which enables the feature. If the service is missing, totalMem stays 0 and the feature
        // stays off. The result is computed once per process.
        val totalMemory = (wantedMemory.toFloat() / (1024 * 1024)).toLong()
        // 内存大于 1g 启用
        totalMemory > 1024
    }

    /** The same switch, as a static call for Java callers. */
    @JvmStatic
    fun isFaceImageEnabled2(): Boolean = isFaceImageEnabled
}

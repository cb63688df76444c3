package app.editor.preview2.provider

import android.app.ActivityManager
import android.content.Context

/**
 * Holds the device provider the editor asks about the phone it runs on.
 */
class ProviderRegistry {

    /**
     * Tells a low-end phone from its memory and CPU cores: the system's low-RAM flag, less than
     * 3 GiB of memory or fewer than 4 cores.
     */
    class DeviceProvider {
        fun isLowDevice(context: Context): Boolean {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            if (am.isLowRamDevice) return true
            val info = ActivityManager.MemoryInfo()
            am.getMemoryInfo(info)
            if (info.totalMem in 1 until LOW_MEMORY_BYTES) return true
            return Runtime.getRuntime().availableProcessors() < MIN_CORES
        }
    }

    object ProviderHolder {
        private val provider = DeviceProvider()

        @JvmStatic
        fun getProvider(): DeviceProvider = provider
    }

    companion object {
        private const val LOW_MEMORY_BYTES = 3L * 1024 * 1024 * 1024
        private const val MIN_CORES = 4
    }
}

package app

import android.os.Build
import app.util2.DeviceId

object DeviceInfo {

    val manufacturer: String by lazy {
        Build.MANUFACTURER + "(" + Build.MODEL + ")"
    }
    val release: String by lazy {
        "KWAI_ANDROID_" + Build.VERSION.RELEASE
    }
    /**
     * First access needs AppContext.init to have run, or the lateinit property throws. Each value
     * is cached after its first access.
     */
    val deviceId: String by lazy {
        DeviceId.getDeviceId(AppContext.appContext)
    }

    /** The device id, under the name its callers use. */
    @JvmStatic
    fun getDeviceId2(): String = deviceId
}

/*
 * Reads app facts from GalroRen.globalContext: package name, current process name and target SDK.
 * Both names are computed once and cached, and isMainProcess compares them.
 */
package app.push.log

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import app.push.log.DebugLogger.logError
import com.kwai.xyz.push.core.GalroRen

object AppInfoUtils {

    val packageName: String by lazy { GalroRen.globalContext.packageName }

    val currentProcessName: String? by lazy {
        val context = GalroRen.globalContext
        val currentProcessId = Process.myPid()
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // Null when the ActivityManager is missing or no running process has this pid;
        // isMainProcess is then false.
        activityManager?.runningAppProcesses?.firstOrNull { it.pid == currentProcessId }?.processName
    }

    fun getTargetApi(): Int {
        val context = GalroRen.globalContext
        try {
            // Uses the context's applicationInfo first, then asks the PackageManager; a missing
            // value gives 0.
            return context.applicationInfo?.targetSdkVersion ?: context.packageManager.getApplicationInfo(
                context.packageName,
                0
            )?.targetSdkVersion ?: 0
        } catch (e: Exception) {
            logError(tag = "XAppInfoUtils", msg = "getTargetApi: ", t = e)
        }
        // Also reached after a logged exception, so callers cannot tell failure from 0.
        return 0
    }


    /**
     * 是否主进程
     */
    val isMainProcess: Boolean
        get() = packageName == currentProcessName
}

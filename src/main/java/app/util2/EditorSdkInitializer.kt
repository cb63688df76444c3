/*
 * Initializes the editor SDK's native layer once per process. It gives the SDK a landmark model
 * path in app-private storage and a library loader backed by GodzillaLoader, and it routes SDK
 * logs into LogManager. A failed attempt is reported and can be retried. getVideoDurationMillis
 * reads a file's duration through the SDK.
 */
package app.util2

import android.content.Context
import app.AppContext
import app.config2.LogManager
import app.render2.LibraryLoaderHolder.LibraryLoader
import app.util4.GodzillaLoader
import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.kwai.video.editorsdk2.logger.EditorSdkDebugLogger
import com.kwai.video.editorsdk2.logger.EditorSdkLogger
import com.kwai.video.editorsdk2.model.nano.EditorSdk2
import com.tencent.bugly.crashreport.BuglyLog
import com.tencent.bugly.crashreport.CrashReport
import java.io.File
import java.util.concurrent.TimeUnit

object EditorSdkInitializer {
    private var initialized = false

    /**
     * Touching the object runs init here, so a later explicit call returns at once, or retries if
     * this attempt failed.
     */
    init {
        init()
    }

    @JvmStatic
    fun init() {
        // The unlocked check covers the common case; the second check under the lock stops two
        // threads from both initializing.
        if (initialized) return
        synchronized(this) {
            if (initialized) return
            try {
                val resourcePathConfig = EditorSdk2.ResourcePathConfig()
                val ylabModelPath =
                    File(AppContext.getApp().getDir("ycnn_landmark", Context.MODE_PRIVATE), "ycnn_landmark")
                resourcePathConfig.ylabModelDir = ylabModelPath.absolutePath
                EditorSdk2Utils.initJni(AppContext.getApp(), NativeLibraryLoader, resourcePathConfig)
                EditorSdkLogger.setDebugLogger(SdkLogBridge())
                // Set only after every step has succeeded, so a throw anywhere leaves the flag
                // false for the next call.
                initialized = true
            } catch (e: Throwable) {
                e.printStackTrace()
                try {
                    CrashReport.postCatchedException(e)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                BuglyLog.e("EditSdkUtils", "init", e)
            }
        }
    }

    private object NativeLibraryLoader : LibraryLoader {
        override fun loadLibrary(libName: String) {
            GodzillaLoader.loadLibrary(libName)
        }
    }

    class SdkLogBridge : EditorSdkDebugLogger {
        /**
         * Only error, info and warning messages reach LogManager, each with its own level number.
         * Verbose and debug messages are dropped, and the throwable is never passed on.
         */
        override fun e(msg: String, tag: String, tr: Throwable?) {
            LogManager.log(16, tag, msg)
        }

        override fun v(msg: String, tag: String, tr: Throwable?) {
        }

        override fun d(msg: String, tag: String, tr: Throwable?) {
        }

        override fun i(msg: String, tag: String, tr: Throwable?) {
            LogManager.log(4, tag, msg)
        }

        override fun w(msg: String, tag: String, tr: Throwable?) {
            LogManager.log(8, tag, msg)
        }
    }

    @JvmStatic
    fun getVideoDurationMillis(path: String): Long {
        // Any exception, such as an unreadable path, returns 0, so 0 also means the duration could
        // not be read.
        return try {
            // The SDK duration is multiplied by 1000 and truncated, so 2.5 becomes 2500.
            val memoryFile = EditorSdk2Utils.openFile(path)
            (memoryFile.duration * TimeUnit.SECONDS.toMillis(1)).toLong()
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }
}

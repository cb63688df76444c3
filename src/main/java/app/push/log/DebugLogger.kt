/*
 * Adds a fixed prefix to tags and passes messages to every logger in GalroRen.loggers. The info,
 * warning and error levels also write to Logcat. The debug flag is read once from
 * GalroRen.initConfig.
 */
package app.push.log

import android.util.Log
import app.startup.PushConfig2
import com.kwai.xyz.push.core.GalroRen

object DebugLogger {

    /**
     * Evaluated on first use and cached; a config that is not a PushConfig2 throws
     * ClassCastException here.
     */
    private val IS_DEBUG by lazy {
        val config = GalroRen.initConfig as PushConfig2
        config.isDebug()
    }

    val isDebug: Boolean
        get() = IS_DEBUG

    /**
     * For example, "Foo" becomes "X_PUSH->Foo".
     */
    private fun formatTag(tag: String): String {
        return "X_PUSH->$tag"
    }

    @JvmStatic
    fun logDebug(tag: String, msg: String) {
        val realTag = formatTag(tag)
        if (isDebug) {
            // Both branches forward to the loggers, and neither writes to Logcat directly.
            GalroRen.loggers.forEach { logger -> logger.logDebug(realTag, msg) }
            return
        }
        GalroRen.loggers.forEach { logger -> logger.logDebug(realTag, msg) }
    }

    @JvmStatic
    fun logInfo(tag: String, msg: String) {
        val realTag = formatTag(tag)
        Log.i(realTag, msg)
        GalroRen.loggers.forEach { logger -> logger.logInfo(realTag, msg) }
    }

    @JvmStatic
    fun logWarning(tag: String = "", msg: String, t: Throwable? = null) {
        val realTag = formatTag(tag)
        Log.w(realTag, msg, t)
        GalroRen.loggers.forEach { logger -> logger.logWarning(realTag, msg, t) }
    }

    @JvmStatic
    fun logError(tag: String, msg: String, t: Throwable? = null) {
        val realTag = formatTag(tag)
        Log.e(realTag, msg, t)
        GalroRen.loggers.forEach { logger -> logger.logError(realTag, msg, t) }
    }
}

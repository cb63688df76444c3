package app.ad.api.core.log

import android.util.Log

/**
 * The ad library's log: messages go to logcat under one tag, each prefixed with the calling
 * class and method. Lambdas are only run while logging is enabled.
 */
object AdLogger {
    private const val TAG = "AdSdk"

    /** Whether messages are written at all. */
    @JvmStatic
    var enabled: Boolean = true

    /** The tag and a "Class.method" prefix naming the code that called the logger. */
    @JvmStatic
    fun callerInfo(): Pair<String, String> {
        val frame = Throwable().stackTrace.firstOrNull { it.className != AdLogger::class.java.name }
        val caller = frame?.let { "${it.className.substringAfterLast('.')}.${it.methodName}" } ?: "?"
        return TAG to caller
    }

    @JvmStatic
    fun tagAndCaller(): Pair<String, String> = callerInfo()

    private inline fun write(level: Int, message: () -> Any?, error: Throwable? = null) {
        if (!enabled) return
        val (tag, caller) = callerInfo()
        val text = "$caller: ${message()}"
        when (level) {
            Log.VERBOSE -> Log.v(tag, text, error)
            Log.DEBUG -> Log.d(tag, text, error)
            Log.INFO -> Log.i(tag, text, error)
            Log.WARN -> Log.w(tag, text, error)
            else -> Log.e(tag, text, error)
        }
    }

    fun log(message: () -> Any?) = write(Log.DEBUG, message)

    /** Logs [message] (a text or a log record whose toString is the line) at debug level. */
    fun log(message: Any?) = write(Log.DEBUG, { message })

    fun logError(message: String, error: Throwable? = null) = write(Log.ERROR, { message }, error)

    fun error(message: String, error: Throwable?) = write(Log.ERROR, { message }, error)

    fun v(message: () -> Any?) = write(Log.VERBOSE, message)

    fun d(message: () -> Any?) = write(Log.DEBUG, message)

    fun d(message: Any?) = write(Log.DEBUG, { message })

    fun i(message: () -> Any?) = write(Log.INFO, message)

    fun w(message: () -> Any?) = write(Log.WARN, message)

    fun e(message: String, error: Throwable?) = write(Log.ERROR, { message }, error)
}

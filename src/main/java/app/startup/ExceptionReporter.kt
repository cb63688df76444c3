package app.startup

import app.media.MediaCacheSdk
import com.tencent.bugly.crashreport.CrashReport

/**
 * Hands the exceptions that the media cache SDK catches to Bugly as caught exceptions.
 */
class ExceptionReporter : MediaCacheSdk.ExceptionListener {
    override fun onException(t: Throwable) {
        CrashReport.postCatchedException(t)
    }
}

/*
 * Records a failed template package download in analytics, with elapsed time since startTime, the
 * retry flag, network type and error message; it only observes the error, which keeps flowing to
 * the subscriber.
 */
package app.template.download

import android.os.SystemClock
import app.analytics.Analytics
import app.download.exception.DownloadException
import app.media.cache.CacheUtils
import io.reactivex.functions.Consumer

/**
 * 失败日志记录
 */
class FailureLogger(val startTime: Long, val retry: Boolean) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        // DownloadException errors are skipped, matching the downloader, which treats them as
        // cancellation rather than failure.
        if (error !is DownloadException) {
            Analytics.getAnalytics().logClick(
                "State",
                "DownloadFailLiulishuo",
                mapOf(
                    "time" to SystemClock.elapsedRealtime() - startTime,
                    "retry" to retry,
                    "network" to CacheUtils.getNetworkType(),
                    "error" to error.message
                )
            )
        }
    }
}

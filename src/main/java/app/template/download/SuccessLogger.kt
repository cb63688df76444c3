/*
 * Logs a successful package download with elapsed time, retry flag and network type, then unpacks
 * the zip into the template's resource directory; this runs before the combined result emits, so
 * an unpack exception fails the whole download.
 */
package app.template.download

import android.os.SystemClock
import app.analytics.Analytics
import app.download.model.DownloadState
import app.media.cache.CacheUtils
import app.model2.MvTemplate
import io.reactivex.functions.Consumer

/**
 * 资源下载成功日志记录
 */
class SuccessLogger(val startTime: Long, val retry: Boolean, val template: MvTemplate) :
    Consumer<DownloadState> {
    override fun accept(result: DownloadState) {
        Analytics.getAnalytics().logClick(
            "State", "DownloadSuccessLiulishuo", mapOf(
                "time" to SystemClock.elapsedRealtime() - startTime,
                "retry" to retry,
                "network" to CacheUtils.getNetworkType()
            )
        )

        TemplateResourceDownloader.unpackTemplate(
            template,
            result.file!!,
            CacheUtils.getMvResDir(template.id)
        )
    }
}

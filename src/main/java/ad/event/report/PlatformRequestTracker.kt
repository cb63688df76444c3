/*
 * Wraps one ad platform request so that its outcome is reported. fetchPlatformRequest runs the
 * caller's block on the main thread, then reports an AD_PLATFORM_REQUEST event with status,
 * elapsed time and config fields, and logs a warning. On success it returns the block's result. On
 * failure it reports Fail and rethrows, wrapping any exception that is not an AdLoadError into
 * AdLoadError.InternalError.
 */
package ad.event.report

import android.os.SystemClock
import app.ad.api.core.log.AdLogger
import app.ad.api.core.result.AdLoadResult
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import xyz.fenverio.ad.core.exception.AdLoadError
import xyz.fenverio.ad.core.internal.config.AdPlatformConfig

object PlatformRequestTracker {

    /**
     * When Gson serializes these constants, it writes the lowercase names from SerializedName,
     * such as success, in place of the constant names.
     */
    enum class EventStatus {
        @SerializedName("success")
        Success,

        @SerializedName("fail")
        Fail,

        @SerializedName("start")
        Start,
    }

    /**
     * Runs [block] on the main dispatcher and reports the platform request outcome,
     * wrapping any non-[AdLoadError] failure into [AdLoadError.InternalError].
     */
    suspend fun <T : AdLoadResult> fetchPlatformRequest(
        adUnitId: String,
        config: AdPlatformConfig,
        block: suspend () -> T
    ): T {
        // The work runs in a GlobalScope coroutine, so it is not a child of the caller's job and
        // is not cancelled along with it; the caller only suspends on await.
        return GlobalScope.async {
            // Holds the start time, not a duration. elapsedRealtime is monotonic, so a start of
            // 1000 and an end of 1350 report 350 ms.
            val costTime = SystemClock.elapsedRealtime()
            try {
                withContext(Dispatchers.Main) {
                    block()
                }.also {
                    KanasReporter.report {
                        action by "AD_PLATFORM_REQUEST"
                        collectParams {
                            "status" with EventStatus.Success
                            "costTime" with SystemClock.elapsedRealtime() - costTime
                            "adType" with config.adType
                            "adPlatform" with config.platform
                            "adId" with config.adUnitRequestId
                            "adUnitId" with adUnitId
                            "adSource" with it.adSource
                        }
                    }
                    AdLogger.w { "平台${adUnitId} 请求成功，耗时: ${(SystemClock.elapsedRealtime() - costTime)}, $config" }
                }
            } catch (e: Exception) {
                kotlin.run {
                    KanasReporter.report {
                        action by "AD_PLATFORM_REQUEST"
                        // For exceptions that are not an AdLoadError, error is reported as null
                        // even though an InternalError is thrown.
                        collectParams {
                            "status" with EventStatus.Fail
                            "costTime" with SystemClock.elapsedRealtime() - costTime
                            "adType" with config.adType
                            "adPlatform" with config.platform
                            "adId" with config.adUnitRequestId
                            "adUnitId" with adUnitId
                            "error" with (e as? AdLoadError)?.name
                        }
                    }
                    AdLogger.w { "平台${adUnitId} 请求失败，耗时: ${(SystemClock.elapsedRealtime() - costTime)}, $config" }
                    throw when (e) {
                        is AdLoadError -> e
                        else -> AdLoadError.InternalError(config.platform, e.toString())
                    }
                }
            }
        }.await()
    }
}

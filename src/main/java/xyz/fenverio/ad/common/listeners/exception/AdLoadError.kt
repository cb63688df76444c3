/*
 * Models each ad-loading failure as one exhaustive sealed set of exceptions. Fixed reasons are
 * singleton objects, and cases with details are classes that fold their arguments into the
 * message.
 */
package xyz.fenverio.ad.common.listeners.exception

import androidx.annotation.Keep
import app.ad.api.core.AdPlatform
import adsdk.core.base.model.options.AdConfig2

@Keep
sealed class AdLoadError(msg: String? = null) : Exception(msg) {
    /**
     * This runs in the base constructor but reads the runtime subclass, so a FetchFailed gives
     * "FetchFailed"; the fallback covers classes without a simple name.
     */
    val name: String = this::class.simpleName ?: "Unknown"

    @Keep
    object NoConfig : AdLoadError("无配置")

    @Keep
    object NetworkError : AdLoadError("网络错误")

    @Keep
    object NoAd : AdLoadError("广告未填充")

    @Keep
    object NotEnable : AdLoadError("广告未启用")

    @Keep
    class FetchFailed(msg: String = "") : AdLoadError("拉取广告失败：$msg")

    @Keep
    class ShowLimited(type: Int) : AdLoadError("广告已经达到展示上限：$type 次")

    @Keep
    class PlatformUnsupported(platform: AdPlatform) : AdLoadError("$platform 该平台暂未支持")

    @Keep
    class RequestTimeout(timeoutMs: Long) : AdLoadError("请求超时：$timeoutMs")

    /**
     * With the default null platform, the message begins with the text null.
     */
    @Keep
    class InternalError(platform: AdPlatform? = null, msg: String = "") :
        AdLoadError("$platform SDK 内部错误 $msg")

    @Keep
    class InvalidRequest(platform: AdPlatform) : AdLoadError("$platform 广告请求错误")

    @Keep
    class CacheOnlyButNoCache(cacheKey: String, options: AdConfig2) :
        AdLoadError("there is no cache $cacheKey, options : $options or cache is inValid")

    @Keep
    object Canceled : AdLoadError("广告请求被取消")

    /**
     * The message gives the required interval before the actual one, so (200, 1000) reads required
     * 1000, actual 200.
     */
    @Keep
    class AdRequestThrottled(actualInterval: Long, requiredInterval: Long) : AdLoadError(
        StringBuilder().apply {
            append("广告请求过于频繁。要求 :")
            append(requiredInterval)
            append(", 实际请求间隔:")
            append(actualInterval)
        }.toString()
    )

}

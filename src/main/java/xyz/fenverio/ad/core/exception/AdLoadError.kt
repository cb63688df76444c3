/*
 * Sealed hierarchy of the ad-load failures that AdProvider's load methods declare. Stateless cases
 * are singleton objects, while parameterized cases are classes that fold their arguments into the
 * Exception message. Because the class is sealed, a when over AdLoadError can be exhaustive.
 */
package xyz.fenverio.ad.core.exception

import androidx.annotation.Keep
import app.ad.api.AdOptions
import app.ad.api.core.AdPlatform

@Keep
sealed class AdLoadError(message: String? = null) : Exception(message) {

  /**
   * Holds the simple name of the runtime subclass, so the NoAd object yields "NoAd". It falls back
   * to "Unknown" when simpleName is null, as with anonymous classes.
   */
  val name: String = this::class.simpleName ?: "Unknown"
  /**
   * 广告请求过于频繁
   */
  @Keep
  class AdRequestThrottled(assCount: Long, requestInterval: Long) : AdLoadError("广告请求过于频繁。要求 :$requestInterval" +
      ", 实际请求间隔:$assCount")

  @Keep
  object Canceled : AdLoadError("广告请求被取消")

  @Keep
  class CacheOnlyButNoCache(adRequestKey: String, adOptions: AdOptions) : AdLoadError("$adRequestKey, options : $adOptions")

  @Keep
  class ShowLimited(showCount: Int) : AdLoadError("广告已经达到展示上限：$showCount 次")

  @Keep
  class PlatformUnsupported(adPlatform: AdPlatform?) : AdLoadError("$adPlatform 该平台暂未支持")

  @Keep
  object NotEnable : AdLoadError("广告未启用")

  @Keep
  class RequestTimeout(timeout: Int) : AdLoadError("请求超时：$timeout")

  @Keep
  class FetchFailed(forceFetch: String = "") : AdLoadError("拉取广告失败：$forceFetch")

  @Keep
  class InternalError(adPlatform: AdPlatform?, extra: String = "") : AdLoadError("$adPlatform SDK 内部错误 $extra")

  @Keep
  object NoConfig : AdLoadError("无配置")

  @Keep
  object NetworkError : AdLoadError("网络错误")

  @Keep
  class InvalidRequest(adPlatform: AdPlatform) : AdLoadError("$adPlatform 广告请求错误")

  @Keep
  object NoAd : AdLoadError("广告未填充")

}

/*
 * Abstract listener that implements AdLoadListener with empty bodies and adds open, no-op hooks
 * for load start, impression, click, open and close, so a subclass overrides only the events it
 * needs. Its companion holds integer error codes.
 */
package xyz.fenverio.ad.core

import androidx.annotation.Keep
import xyz.fenverio.ad.core.exception.AdLoadError

@Keep
abstract class AdListener : AdLoadListener {

  override fun onLoaded() {

  }

  override fun onError(error: AdLoadError) {

  }

  /**加载开始*/
  @Keep
  open fun onLoadStart() {
  }

  /**广告展示时回调*/
  @Keep
  open fun onAdImpression() {
  }

  /**广告被点击时回调*/
  @Keep
  open fun onAdClicked() {
  }

  /**广告页面关闭时回调*/
  @Keep
  open fun onAdClosed() {
  }

  /**广告页面打开时回调*/
  @Keep
  open fun onAdOpened() {
  }

  companion object {
    /**无广告*/
    @Keep
    const val ERROR_NO_AD = 0

    /**没有配置*/
    @Keep
    const val ERROR_NO_CONFIG = 1

    /**拉取失败*/
    @Keep
    const val ERROR_FETCH_FAILED = 2

    /**SDK内部错误*/
    @Keep
    const val ERROR_INTERNAL_ERROR = 3

    /**请求超时*/
    @Keep
    const val ERROR_REQUEST_TIMEOUT = 4

    /**广告未启用*/
    const val ERROR_NOT_ENABLE = 5

    /**广告平台不支持*/
    const val ERROR_PLATFORM_UNSUPPORTED = 6

    /**广告展示限制*/
    const val ERROR_SHOW_LIMITED = 7
  }
}

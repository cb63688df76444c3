/*
 * Contract that each ad platform backend implements. initialize takes a Context and an
 * InitializationConfig without suspending, makeSureInitComplete suspends until initialization is
 * done, and getPlatform names the AdPlatform served. The four suspending load methods build an ad
 * from an AdPlatformConfig and return a format-specific result, and native loads also take
 * NativeAdOptions.
 */
package xyz.fenverio.ad.core

import android.content.Context
import androidx.annotation.Keep
import app.ad.api.core.AdPlatform
import app.ad.api.core.result.AdmobAdResult
import app.ad.api.core.result.CachedAdResult
import app.ad.api.core.result.InterstitialAdResult
import app.ad.api.core.result.RewardedAdDelegate
import app.ad.api.AdOptions.NativeAdOptions
import xyz.fenverio.ad.core.exception.AdLoadError
import xyz.fenverio.ad.core.internal.config.AdPlatformConfig

@Keep
interface AdProvider {

  fun initialize(context: Context, setting: InitializationConfig)

  /**等待初始化完成*/
  suspend fun makeSureInitComplete()

  fun getPlatform(): AdPlatform

  @Throws(AdLoadError::class)
  suspend fun createAndLoadBannerAd(context: Context,
                                            config: AdPlatformConfig): AdmobAdResult

  /**
   * Same error rule as banner loading.
   */
  @Throws(AdLoadError::class)
  suspend fun createAndLoadInterstitialAd(context: Context,
                                                  config: AdPlatformConfig): InterstitialAdResult

  /**---- 福利视频广告 --------*/
  @Throws(AdLoadError::class)
  suspend fun createAndLoadRewardedAd(context: Context,
                                              config: AdPlatformConfig): RewardedAdDelegate

  /**---- 原生广告 --------*/
  @Throws(AdLoadError::class)
  suspend fun createAndLoadNativeAd(context: Context,
                                            config: AdPlatformConfig,
                                            options: NativeAdOptions): CachedAdResult

}

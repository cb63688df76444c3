/*
 * Declares the contract that each ad network adapter fulfils. Initialization reports back through
 * a callback, and each ad format then has its own suspend loader that receives that platform's
 * slice of the config. The loaders are declared to throw AdLoadError, and platform tells callers
 * which network an implementation serves.
 */
package xyz.fenverio.ad.common

import android.content.Context

import androidx.annotation.Keep

import adsdk.ad.core.common.listener.nativead.AdListener
import app.ad.api.core.AdPlatform
import adsdk.ad.core.common.model.ads.BannerAd
import adsdk.ad.core.common.model.ads.InterstitialAd
import adsdk.ad.core.common.model.ads.NativeAd
import adsdk.ad.core.common.model.ads.RewardedAd

import xyz.fenverio.ad.common.internal.config.AdPlatformConfig
import xyz.fenverio.ad.common.listeners.exception.AdLoadError

@Keep
interface AdProvider {

  fun initialize(
    context: Context, initializationConfig: InitializationConfig,
    callback: (result: Long, msg: String?) -> Unit
  )

  @Throws(AdLoadError::class)
  suspend fun provideInterstitialAd(
    context: Context,
    adPlatformConfig: AdPlatformConfig
  ): InterstitialAd

  @Throws(AdLoadError::class)
  suspend fun provideRewardedAd(
    context: Context,
    adPlatformConfig: AdPlatformConfig
  ): RewardedAd

  /**
   * Unlike the other loaders, native loading also takes an AdListener.
   */
  @Throws(AdLoadError::class)
  suspend fun provideNativeAd(
    context: Context,
    adPlatformConfig: AdPlatformConfig,
    adListener: AdListener
  ): NativeAd

  @Throws(AdLoadError::class)
  suspend fun provideBannerAd(
    context: Context,
    adPlatformConfig: AdPlatformConfig
  ): BannerAd

  suspend fun makeSureInitComplete()

  val platform: AdPlatform
}

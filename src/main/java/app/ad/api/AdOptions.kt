/*
 * Load options for each ad format, as a sealed hierarchy. isCompatible decides whether two option
 * sets match and ignores cacheOnly in every case. Banner, interstitial and rewarded options match
 * any options of their own class. Native options also need an equal AdChoices placement and an
 * equal media aspect ratio.
 */
package app.ad.api

import app.ad.api.core.type.AdType

/**
 * 广告加载选项。
 */
sealed class AdOptions {

    /**
     * 是否只获取缓存的广告。
     */
    abstract val cacheOnly: Boolean

    /**
     * Example: NativeAdOptions(cacheOnly = true) matches NativeAdOptions(), but not
     * NativeAdOptions(mediaAspectRatio = Square), and not BannerAdOptions. Two null placements
     * count as equal.
     */
    internal abstract fun isCompatible(other: AdOptions): Boolean

    /**
     * 原生广告加载选项。
     *
     * @param adChoicesPlacement AdChoices 组件位置。
     * @param mediaAspectRatio 媒体文件宽，高比例。
     * @param cacheOnly 是否只获取缓存的广告。
     */
    data class NativeAdOptions(
        val adChoicesPlacement: AdChoicesPlacement? = AdChoicesPlacement.TopRight,
        override val cacheOnly: Boolean = false,
        val mediaAspectRatio: MediaAspectRatio? = MediaAspectRatio.Unknown,
    ): AdOptions() {

        init {
            // 读取原生广告类型常量，其值未被使用。
            AdType.NativeAd
        }

        /**
         * 是否兼容其他广告选项。
         */
        override fun isCompatible(other: AdOptions): Boolean = when (other) {
            is NativeAdOptions -> adChoicesPlacement == other.adChoicesPlacement && mediaAspectRatio == other.mediaAspectRatio
            else -> false
        }

    }

    /**
     * 横幅广告加载选项。
     *
     * @param cacheOnly 是否只获取缓存的广告。
     */
    data class BannerAdOptions(override val cacheOnly: Boolean = false): AdOptions() {

        /**
         * 是否兼容其他广告选项。
         */
        override fun isCompatible(other: AdOptions): Boolean = other is BannerAdOptions

    }

    /**
     * 插屏广告加载选项。
     *
     * @param cacheOnly 是否只获取缓存的广告。
     */
    data class InterstitialAdOptions(override val cacheOnly: Boolean = false): AdOptions() {

        /**
         * 是否兼容其他广告选项。
         */
        override fun isCompatible(other: AdOptions): Boolean = other is InterstitialAdOptions

    }

    /**
     * 激励视频广告加载选项。
     *
     * @param cacheOnly 是否只获取缓存的广告。
     */
    data class RewardedAdOptions(override val cacheOnly: Boolean = false): AdOptions() {

        /**
         * 是否兼容其他广告选项。
         */
        override fun isCompatible(other: AdOptions): Boolean = other is RewardedAdOptions

    }

}

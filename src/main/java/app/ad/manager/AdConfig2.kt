/*
 * Holds the app's ad switches in memory and answers whether a placement or ad unit may show an ad.
 * A check passes only when three things are all true: the global flag, the A/B switch that
 * isAdTypeEnabledInConfig maps to the placement, and the SDK's unit config reporting isEnable. The
 * setters are fed from the stored commercialization config at app start. Until then adEnabled is
 * false, so every enable check returns false.
 */
package app.ad.manager

import app.res.drawable3.DrawableIds
import app.res.drawable3.StringRes
import app.ad.AdPlacement
import app.config.AbConfigs
import app.util2.ResourceUtils
import com.braderia.drabelia.bean.CategoryAdModel
import xyz.fenverio.ad.KwaiAd

object AdConfig2 {
    /** The one instance, under the name its callers use. */
    @JvmField
    val instance: AdConfig2 = this

    private var adEnabled = false
    /**
     * The single page number that native ads preload for. It is 0 unless the config lists another
     * page first.
     */
    private var targetPage = 0
    private var ordinaryAdType = 0
    /**
     * Starts at 1, so isServerAdType stays false until a config sets 0.
     */
    private var serverAdType = 1
    private var categoryAdModels =
        emptyList<CategoryAdModel>()

    fun isAdDisabled(adPlacement: AdPlacement): Boolean {
        return !isAdEnabled(adPlacement)
    }

    /**
     * Because && short-circuits, the SDK lookup runs only when both local checks pass. A missing
     * unit config counts as disabled.
     */
    fun isAdEnabled(adPlacement: AdPlacement): Boolean {
        return adEnabled && isAdTypeEnabledInConfig(adPlacement) && KwaiAd.obtainAdUnitConfig(
            adPlacement.id
        )?.isEnable == true
    }

    /**
     * Uses the NATIVE placement's A/B switch for whatever unit id it gets, so per-tab native units
     * are gated by the library native switch.
     */
    fun isAdUnitEnabled(adUnitId: String): Boolean {
        return adEnabled && isAdTypeEnabledInConfig(AdPlacement.NATIVE) && KwaiAd.obtainAdUnitConfig(
            adUnitId
        )?.isEnable == true
    }

    val isRewardLibraryAdDisabled: Boolean
        get() = !isAdEnabled(AdPlacement.REWARD_LIBRARY_START_MAKING)

    /**
     * Tag type "1" shows the pro text and "2" shows no text. Any other value shows the VIP text.
     */
    val badgeText: String
        get() = when (AbConfigs.getAdTemplateShowTagType()) {
            "1" -> ResourceUtils.getString(StringRes.badge_pro)
            "2" -> ""
            else -> ResourceUtils.getString(StringRes.badge_vip)
        }

    /**
     * Types "1" and any unknown value share the new-badge background. Only "2" uses the crown.
     */
    val badgeBackground: Int
        get() = when (AbConfigs.getAdTemplateShowTagType()) {
            "1" -> DrawableIds.template_badge_new_bg
            "2" -> DrawableIds.ic_ad_crown
            else -> DrawableIds.template_badge_new_bg
        }

    fun isOrdinaryAdType(): Boolean {
        // Type 0 counts as ordinary. The field starts at 0, so this is true until a config sets
        // another value.
        return ordinaryAdType == 0
    }

    fun isServerAdType(): Boolean {
        return serverAdType == 0
    }

    fun setAdEnabled(enabled: Boolean) {
        // Sends the flag to the SDK and also keeps a copy for the local checks above.
        KwaiAd.setEnableAd(enabled)
        this.adEnabled = enabled
    }

    fun isTargetPage(page: Int): Boolean {
        return page == targetPage
    }

    fun setTargetNativeAdPreloadPage(pages: List<Int>) {
        // Only the first listed page is kept, and an empty list gives 0. For example, [3, 5] makes
        // 3 the target page.
        targetPage = pages.getOrNull(0) ?: 0
    }

    fun setOrdinaryAdType(adType: Int) {
        ordinaryAdType = adType
    }

    fun setServerAdType(adType: Int) {
        serverAdType = adType
    }

    fun setCategoryAdModels(categoryAdModelList: List<CategoryAdModel>) {
        this.categoryAdModels = categoryAdModelList
    }

    /**
     * 根据一级类目id获取对应的广告id
     */
    fun getAdUnitIdForTab(tabId: Long): String? {
        // Takes the first model whose tabId matches and returns its first unit id. Returns null
        // when no model matches or its unit list is null or empty.
        return categoryAdModels.find { it.tabId == tabId }?.adUnitIds?.getOrNull(0)
    }

    fun isAdTypeEnabledInConfig(adPlacement: AdPlacement): Boolean {
        return when (adPlacement) {
            AdPlacement.REWARD_HOME_START_MAKING -> AbConfigs.isHomeRewardAdEnabled()
            AdPlacement.REWARD_LIBRARY_START_MAKING -> AbConfigs.isLibraryRewardAdEnabled()
            AdPlacement.REWARD_SEARCH_START_MAKING -> AbConfigs.isSearchRewardAdEnabled()
            AdPlacement.REWARD_FAVORITE_START_MAKING -> AbConfigs.isFavoriteRewardAdEnabled()
            AdPlacement.NATIVE -> AbConfigs.isLibraryNativeAdEnabled()
            AdPlacement.INTERSTITIAL_EXPORT -> AbConfigs.isExportInterstitialAdEnabled()
            AdPlacement.INTERSTITIAL_SAVE_LOCAL -> AbConfigs.isSaveInterstitialAdEnabled()
            AdPlacement.REWARD_SAVE_LOCAL -> AbConfigs.isSaveRewardAdEnabled()
            AdPlacement.INTERSTITIAL_SAVE_PUBLISH_CLOUD -> AbConfigs.isPelreTiaInterstitialAdEnabled()
            AdPlacement.REWARD_SAVE_PUBLISH_CLOUD -> AbConfigs.isPelreTiaSaveRewardAdEnabled()
            AdPlacement.BANNER_PHOTO_SELECTOR -> AbConfigs.isPhotoSelectorBannerAdEnabled()
            AdPlacement.REWARD_WATERMARK -> AbConfigs.isWatermarkRewardAdEnabled()
            AdPlacement.REWARD_BEATS -> AbConfigs.isBeatsRewardAdEnabled()
            AdPlacement.REWARD_MASK -> AbConfigs.isMaskRewardAdEnabled()
            AdPlacement.REWARD_MUSIC -> AbConfigs.isMusicRewardAdEnabled()
            else -> false
        }
    }
}

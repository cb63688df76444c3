/*
 * Exposes A/B experiment settings as typed flags read through AbConfigManager. The two public
 * properties call ensureLoaded before every read and give a fresh result each time. Each flag
 * getter instead returns a private lazy value that converts one config key on first access and
 * keeps it for the rest of the process. So a flag that has already been read keeps its first value
 * even if the manager's values change later.
 */
package app.config

import a.a.a.abconfig.AbConfigManager

object AbConfigs {
    /**
     * Despite the name, this returns the manager's configJson string, calling ensureLoaded on
     * every access.
     */
    val configVersion: String
        get() {
            AbConfigManager.ensureLoaded()
            return AbConfigManager.configJson
        }

    /**
     * Builds a new HashMap from the manager's map on every access, so callers may modify the
     * result without touching the manager's map, at the cost of copying all entries each call.
     */
    val configMap: HashMap<String, String>
        get() {
            AbConfigManager.ensureLoaded()
            return HashMap<String, String>(AbConfigManager.configMap)
        }


    /**
     * Every getter reads a backing field that uses Kotlin's default lazy mode, which synchronizes
     * the first read so concurrent callers share one conversion.
     */
    fun getExportQualityKey(): Int {
        return exportQualityKey2
    }
    fun isInSocialMode(): Boolean {
        return isInSocialMode2
    }
    fun isIndiaHomeTabEnabled(): Boolean {
        return isIndiaHomeTabEnabled2
    }
    fun isVideoStreamEnabled(): Boolean {
        return isVideoStreamEnabled2
    }
    fun isZaoShareEnabled(): Boolean {
        return isZaoShareEnabled2
    }
    fun isEditMenuTop(): Boolean {
        return isEditMenuTop2
    }
    fun isTemplateVideoEnabled(): Boolean {
        return isTemplateVideoEnabled2
    }
    /**
     * Returns the raw templateShowTagType value with no conversion, read through getConfigValue
     * rather than getConfigValueSync.
     */
    fun getAdTemplateShowTagType() = adTemplateShowTagType2

    fun isHomeRewardAdEnabled(): Boolean {
        return isHomeRewardAdEnabled2
    }

    fun isLibraryRewardAdEnabled(): Boolean {
        return isLibraryRewardAdEnabled2
    }

    fun isSearchRewardAdEnabled(): Boolean {
        return isSearchRewardAdEnabled2
    }
    fun isFavoriteRewardAdEnabled(): Boolean {
        return isFavoriteRewardAdEnabled2
    }
    fun isLibraryNativeAdEnabled(): Boolean {
        return isLibraryNativeAdEnabled2
    }
    fun isExportInterstitialAdEnabled(): Boolean {
        return isExportInterstitialAdEnabled2
    }
    fun isSaveInterstitialAdEnabled(): Boolean {
        return isSaveInterstitialAdEnabled2
    }
    fun isSaveRewardAdEnabled(): Boolean {
        return isSaveRewardAdEnabled2
    }
    fun isPelreTiaInterstitialAdEnabled(): Boolean {
        return isPelreTiaInterstitialAdEnabled2
    }
    fun isPelreTiaSaveRewardAdEnabled(): Boolean {
        return isPelreTiaSaveRewardAdEnabled2
    }
    fun isPhotoSelectorBannerAdEnabled(): Boolean {
        return isPhotoSelectorBannerAdEnabled2
    }
    fun isWatermarkRewardAdEnabled(): Boolean {
        return isWatermarkRewardAdEnabled2
    }
    fun isMaskRewardAdEnabled(): Boolean {
        return isMaskRewardAdEnabled2
    }
    fun isBeatsRewardAdEnabled(): Boolean {
        return isBeatsRewardAdEnabled2
    }
    fun isMusicRewardAdEnabled(): Boolean {
        return isMusicRewardAdEnabled2
    }




    // Each value is read from the A/B config once, on first access.
    private val exportQualityKey2 by lazy {
        // toInt throws if the value is not a decimal integer. A lazy initializer that throws
        // stores nothing, so each later call to getExportQualityKey retries the read and throws
        // again.
        AbConfigManager.getConfigValueSync("exportQualityKey").toInt()
    }
    private val isInSocialMode2 by lazy {
        // toBoolean yields true only for the text "true" in any letter case; values such as "1" or
        // "yes" give false.
        AbConfigManager.getConfigValueSync("isSocialModeClient").toBoolean()
    }
    private val isIndiaHomeTabEnabled2 by lazy {
        // Unlike the boolean flags, this one is on only when the value equals "exp" exactly; any
        // other value, null included, gives false.
        AbConfigManager.getConfigValue("india_home_tab_enabled") == "exp"
    }
    private val isVideoStreamEnabled2 by lazy {
        AbConfigManager.getConfigValueSync("video_stream_enabled").toBoolean()
    }
    private val isZaoShareEnabled2 by lazy {
        AbConfigManager.getConfigValueSync("zaoEffectShareSwitch").toBoolean()
    }
    private val isEditMenuTop2 by lazy {
        AbConfigManager.getConfigValueSync("isEditMenuTop").toBoolean()
    }
    private val isTemplateVideoEnabled2 by lazy {
        AbConfigManager.getConfigValueSync("isTemplateVideoEnabled").toBoolean()
    }
    private val adTemplateShowTagType2 by lazy {
        AbConfigManager.getConfigValue("templateShowTagType")
    }

    private val isHomeRewardAdEnabled2 by lazy {
        AbConfigManager.getConfigValueSync("isHomeRewardAdEnabled").toBoolean()
    }

    private val isLibraryRewardAdEnabled2 by lazy {
        AbConfigManager.getConfigValueSync("isLibraryRewardAdEnabled").toBoolean()
    }

    private val isSearchRewardAdEnabled2 by lazy {
        AbConfigManager.getConfigValueSync("isSearchRewardAdEnabled").toBoolean()
    }
    private val isFavoriteRewardAdEnabled2 by lazy {
        AbConfigManager.getConfigValueSync("isFavoriteRewardAdEnabled").toBoolean()
    }
    private val isLibraryNativeAdEnabled2 by lazy {
        AbConfigManager.getConfigValueSync("isLibraryNativeAdEnabled").toBoolean()
    }
    private val isExportInterstitialAdEnabled2 by lazy {
        // The key says "Interstitials" while the getter says "Interstitial"; the getter can be
        // renamed, but the key string must stay as written to read the same entry.
        AbConfigManager.getConfigValueSync("isExportInterstitialsAdEnabled").toBoolean()
    }
    private val isSaveInterstitialAdEnabled2 by lazy {
        AbConfigManager.getConfigValueSync("isSaveInterstitialsAdEnabled").toBoolean()
    }
    private val isSaveRewardAdEnabled2 by lazy {
        AbConfigManager.getConfigValueSync("isSaveRewardAdEnabled").toBoolean()
    }
    private val isPelreTiaInterstitialAdEnabled2 by lazy {
        // This reads the key containing "SaveInterstitials", which differs from the key behind
        // isSaveInterstitialAdEnabled, so the two flags vary independently.
        AbConfigManager.getConfigValueSync("isPelreTiaSaveInterstitialsAdEnabled").toBoolean()
    }
    private val isPelreTiaSaveRewardAdEnabled2 by lazy {
        AbConfigManager.getConfigValueSync("isPelreTiaSaveRewardAdEnabled").toBoolean()
    }
    private val isPhotoSelectorBannerAdEnabled2 by lazy {
        AbConfigManager.getConfigValueSync("isPhotoSelectorBannerAdEnabled").toBoolean()
    }
    private val isWatermarkRewardAdEnabled2 by lazy {
        AbConfigManager.getConfigValueSync("isWatermarkRewardAdEnabled").toBoolean()
    }
    private val isMaskRewardAdEnabled2 by lazy {
        AbConfigManager.getConfigValueSync("isMaskRewardAdEnabled").toBoolean()
    }
    private val isBeatsRewardAdEnabled2 by lazy {
        AbConfigManager.getConfigValueSync("isBeatsRewardAdEnabled").toBoolean()
    }
    private val isMusicRewardAdEnabled2 by lazy {
        AbConfigManager.getConfigValueSync("isMusicRewardAdEnabled").toBoolean()
    }
}

package app.ad.sdk

import app.ad.api.AdOptions

/**
 * The load options a preload is made with. A later request takes the preloaded ad only when its
 * options are compatible; a preload made without options serves any request.
 */
data class PreloadOptions(val adOptions: AdOptions? = null) {

    fun isCompatible(options: AdOptions): Boolean = adOptions?.isCompatible(options) ?: true

    /** The preload's options as the kind the platform call needs, or that kind's defaults. */
    inline fun <reified T : AdOptions> optionsAs(): T =
        adOptions as? T ?: T::class.java.getDeclaredConstructor().newInstance()

    companion object {
        @JvmStatic
        fun toPreloadOptions(options: AdOptions?): PreloadOptions = PreloadOptions(options)
    }
}

/*
 * Presents a platform native-ad image as the library's AdImage.
 */
package app.ad.bridge.adapter

import app.ad.api.image.AdImage

class NativeAdImageAdapter(val image: com.google.android.gms.ads.formats.NativeAd.Image) : AdImage() {

    companion object {
        /**
         * Gives null for a null image instead of wrapping it.
         */
        fun fromImage(image: com.google.android.gms.ads.formats.NativeAd.Image?): NativeAdImageAdapter? =
            if (image == null) null else NativeAdImageAdapter(image)
    }
}

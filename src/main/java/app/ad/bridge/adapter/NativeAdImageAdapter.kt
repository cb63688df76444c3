package app.ad.bridge.adapter

import app.ad.api.image.AdImage

class NativeAdImageAdapter(private val image: a.m.b.d.a.q.c.b) : AdImage() {

    companion object {
        /**
         * Null-safe factory: a missing image gives null instead of an adapter.
         */
        fun fromImage(image: a.m.b.d.a.q.c.b?): NativeAdImageAdapter? =
            if (image == null) null else NativeAdImageAdapter(image)
    }
}

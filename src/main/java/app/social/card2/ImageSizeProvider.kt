/*
 * Gives Glide's preloader each work's videoRef width and height as the size to preload at.
 */
package app.social.card2

import app.social.model.SocialWork
import com.bumptech.glide.ListPreloader

class ImageSizeProvider : ListPreloader.PreloadSizeProvider<SocialWork> {
    override fun getPreloadSize(data: SocialWork, adapterPosition: Int, perItemPosition: Int): IntArray {
        return intArrayOf(
                data.videoRef
                        .width,  data.videoRef.height)
    }
}

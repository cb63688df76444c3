/*
 * A Glide request listener that passes the loaded drawable's intrinsic width and height to
 * WordBackgroundSizer.resize.
 */
package app.words.ui.item

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class WordBackgroundSizeListener(private val sizer: WordBackgroundSizer) : RequestListener<Drawable> {
    /**
     * Returning false lets Glide show the error placeholder as usual.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean = false

    override fun onResourceReady(
        resource: Drawable?, model: Any?, target: Target<Drawable>?,
        dataSource: DataSource?, isFirstResource: Boolean
    ): Boolean {
        sizer.resize(resource!!.intrinsicWidth, resource.intrinsicHeight)
        // Returning false lets Glide still place the drawable into the target after the view is
        // resized.
        return false
    }
}

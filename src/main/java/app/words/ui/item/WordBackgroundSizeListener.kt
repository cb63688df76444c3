package app.words.ui.item

import android.graphics.drawable.Drawable
import a.h.a.q.a_2
import a.h.a.q.n.r
import a.h.a.u.g
import a.h.a.u.l.h

/**
 * Passes the loaded drawable's intrinsic size to the sizer. The failure callback does nothing but
 * return false.
 */
class WordBackgroundSizeListener(private val sizer: WordBackgroundSizer) : g<Drawable> {
    override fun a(e: r?, model: Any?, target: h<Drawable>?, isFirstResource: Boolean): Boolean = false

    override fun a(
        resource: Drawable?, model: Any?, target: h<Drawable>?,
        dataSource: a_2?, isFirstResource: Boolean
    ): Boolean {
        // Throws if the success callback delivers a null drawable.
        sizer.resize(resource!!.intrinsicWidth, resource.intrinsicHeight)
        return false
    }
}

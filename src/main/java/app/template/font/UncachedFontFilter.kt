/*
 * Keeps text styles whose font URL is set and is not yet in the file cache.
 */
package app.template.font

import app.cache.file.FileCacheManager
import app.model.sticker.TextStyle

object UncachedFontFilter : (TextStyle) -> Boolean {
    override fun invoke(t: TextStyle): Boolean {
        val fontUrl = t.fontUrl
        return !fontUrl.isNullOrEmpty() && !FileCacheManager.getInstance().hasCache(fontUrl)
    }
}

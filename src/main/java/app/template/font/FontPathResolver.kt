/*
 * Looks up the local cached file path for a font URL.
 */
package app.template.font

import app.cache.file.FileCacheManager

object FontPathResolver {

    @Volatile
    var isInitialized = false

    @JvmStatic
    fun getFontPath(url: String): String {
        return FileCacheManager.getInstance().getFilePath(url)
    }

}

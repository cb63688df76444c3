/*
 * Watches download states and, once a font file has finished, trims the cache folder that holds
 * it.
 */
package app.template.font

import app.cache.file.FileCacheManager
import app.download.model.DownloadState
import io.reactivex.functions.Consumer

object FontDownloadCacher : Consumer<Any> {
    override fun accept(t: Any) {
        // States that carry no file are ignored.
        val state = t as DownloadState
        state.file?.let {
            // status 2: download finished
            if (state.status == 2) {
                FileCacheManager.getInstance().trimCacheDir(it.parentFile)
            }
        }
    }
}

/*
 * Maps a font URL to a single download state. It downloads into the template font folder on the IO
 * scheduler, trims the cache as states pass, and emits only the last state, failing if none
 * arrives.
 */
package app.template.font

import app.cache.file.FileCacheManager
import app.download.DownloadManager
import app.download.model.DownloadState
import app.media.cache.CacheUtils
import app.net.client.RxSchedulers
import io.reactivex.Single

object FontDownloadFunction : (String) -> Single<DownloadState> {
    override fun invoke(fontUrl: String): Single<DownloadState> {
        return DownloadManager.downloadObservable(fontUrl, CacheUtils.getTemplateFontsPath(), "font",
                false, null, FileCacheManager.getInstance().getCacheFileName(fontUrl))
                .subscribeOn(RxSchedulers.ioScheduler)
                .doOnNext(FontDownloadCacher)
                .lastOrError()
    }
}

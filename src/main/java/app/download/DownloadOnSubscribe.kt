/*
 * Turns DownloadManager's listener callbacks into an Observable of DownloadState for
 * downloadObservable. Each subscription registers its own adapter through startDownload, then
 * removes only that adapter on disposal, so the shared job keeps running for other listeners.
 */
package app.download

import app.download.exception.DownloadException
import app.download.model.DownloadState
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.File

class DownloadOnSubscribe(
        private val url: String,
        private val destDir: String,
        private val resType: String,
        private val needRefresh: Boolean,
        private val md5: String?,
        private val expectFileName: String?
) : ObservableOnSubscribe<DownloadState> {
    override fun subscribe(emitter: ObservableEmitter<DownloadState>) {
        // If the url is already downloading, this listener joins that download's listeners, and
        // each subscriber receives its events. Disposing removes only this subscriber's listener.
        val listener = DownloadCallbackAdapter(emitter)
        DownloadManager.startDownload(
                url,
                destDir,
                resType,
                needRefresh,
                md5,
                expectFileName,
                listener
        )
        emitter.setCancellable { DownloadManager.downloadCallbacks[url]?.remove(listener) }
    }

    /**
     * Maps each callback to a DownloadState: status 0 on start, 1 with percent on progress, 2 with
     * the file on success. A cancelled job becomes a DownloadException error.
     */
    private class DownloadCallbackAdapter(
            private val emitter: ObservableEmitter<DownloadState>
    ) : DownloadListener {
        override fun onStart2(isCached: Boolean) {
            "onStart() called with: isCached = [ $isCached ]"
            emitter.onNext(DownloadState(0, 0, null))
        }

        override fun onProgress2(progress: Int) {
            "onProgress() called with: progress = [ $progress ]"
            emitter.onNext(DownloadState(1, progress, null))
        }

        override fun onSucceeded2(file: File) {
            "onSucceeded() called with: file = [ $file ]"
            emitter.onNext(DownloadState(2, 100, file))
            // Completing the emitter makes it ignore any callbacks that arrive afterwards.
            emitter.onComplete()
        }

        /**
         * Reached only when the shared job is disposed, so cancelTask from any caller fails this
         * subscriber.
         */
        override fun onEmpty() {
            emitter.onError(DownloadException())
        }

        override fun onFailed2(throwable: Throwable) {
            "onFailed() called with: throwable = [ $throwable ]"
            emitter.onError(throwable)
        }

    }
}

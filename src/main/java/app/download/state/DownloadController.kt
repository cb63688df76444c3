/*
 * Wraps an OkDownload task in an RxJava Observable that emits started, percentage and completed
 * states for one URL. download picks the target path and defers all work until subscription, then
 * startDownload builds and enqueues the task, whose listener drives the emitter. The volatile
 * disposed flag and currentTask are shared between the subscriber's disposal, which cancels a
 * running task, and the listener callbacks, which mark the stream finished. One controller keeps
 * one current task, so a second subscription replaces the task that disposal would cancel.
 */
package app.download.state

import android.net.Uri
import android.text.TextUtils
import app.download.model.DownloadState
import app.download.model.DownloadStatus
import app.tempcache.TempCacheDir
import app.util.FileUtils2
import app.util4.DigestUtils
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.core.cause.EndCause
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposable
import java.io.File

class DownloadController {

    @Volatile
    var disposed = true
    @Volatile
    var currentTask: DownloadTask? = null

    fun download(tag: String, url: String, fileName: String): Observable<DownloadState> {
        // With no file name, the target is the temp cache directory plus the URL's MD5 digest;
        // otherwise fileName is taken as the full path.
        val tempCacheFile =
                if (fileName.isEmpty()) {
                    File(TempCacheDir.getTempCacheDir(), DigestUtils.md5(url)).absolutePath
                } else {
                    fileName
                }
        // An empty URL completes at once, emitting nothing and touching no disk.
        return if (TextUtils.isEmpty(url)) {
            Observable.empty()
        } else {
            // The flag is cleared before the disposable is attached, so a disposal during
            // startDownload is caught by the check after enqueue.
            Observable.create({ emitter ->
                this.disposed = false
                attachDisposable(emitter)
                startDownload(tag, url, tempCacheFile, emitter)
            })
        }
    }

    fun attachDisposable(emitter: ObservableEmitter<DownloadState>) {
        emitter.setDisposable(object : Disposable {
            override fun dispose() {
                disposed = true
                currentTask?.let {
                    if (OkDownload.with().downloadDispatcher().isRunning(it)) {
                        it.cancel()
                    }
                }
            }

            override fun isDisposed(): Boolean = disposed
        })
    }

    @Throws(Exception::class)
    fun startDownload(tag: String, url: String, temp: String, emitter: ObservableEmitter<DownloadState>) {
        val tempCacheFile = File(temp)
        FileUtils2.forceMkdir(tempCacheFile.parentFile)
        // The task writes into the parent directory under the file's own name
        currentTask = DownloadTask(
                url,
                Uri.fromFile(tempCacheFile.parentFile),
                0, 4096, 16384, 65536, 2000, true, 30, null,
                tempCacheFile.name,
                false, false, null, null, null
        )
        currentTask!!.enqueue(object : DownloadStatsListener(tag) {
            override fun taskStart(task: DownloadTask, model: com.liulishuo.okdownload.core.listener.assist.Listener1Assist.Listener1Model) {
                super.taskStart(task, model)
                emitter.onNext(DownloadState(DownloadStatus.DOWNLOAD_STARTED, 0, null))
            }

            override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
                super.progress(task, currentOffset, totalLength)
                // An unknown or zero total length emits nothing, which also avoids dividing by
                // zero; 512 of 2048 bytes gives 25.
                if (totalLength <= 0) {
                    return
                }
                emitter.onNext(DownloadState(DownloadStatus.DOWNLOAD_DOWN_LOADING,
                        (currentOffset * 100 / totalLength).toInt(), null))
            }

            override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, model: com.liulishuo.okdownload.core.listener.assist.Listener1Assist.Listener1Model) {
                super.taskEnd(task, cause, realCause, model)
                // Success needs the file to exist; a COMPLETED cause with no file on disk falls
                // through to the error branch.
                if (cause == EndCause.COMPLETED && task.file?.exists() == true) {
                    emitter.onNext(DownloadState(DownloadStatus.DOWNLOAD_COMPLETED, 100, task.file, fromCache = false))
                    emitter.onComplete()
                    disposed = true
                } else if (cause == EndCause.CANCELED) {
                    emitter.onComplete()
                    disposed = true
                } else {
                    if (realCause != null) {
                        emitter.onError(realCause)
                    } else {
                        emitter.onError(RuntimeException("Unknown exception!"))
                        return
                    }
                    disposed = true
                }
            }
        })
        // If the subscriber disposed while the task was being set up, the freshly enqueued task is
        // cancelled right away.
        if (disposed) {
            currentTask?.cancel()
        }
    }
}

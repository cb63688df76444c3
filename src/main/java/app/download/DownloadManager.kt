/*
 * Runs url-keyed downloads that several listeners can share, and hands back the finished file in a
 * chosen folder. startDownload registers the listener, returns early if the url already has a job,
 * and otherwise chains a cached-file lookup before a network download. Start and progress states
 * are posted to listeners on the main thread. The first completed state with a file is
 * md5-checked, moved or copied into destDir, and recorded in the database. Success or failure is
 * then reported on the main scheduler. downloadJobs and downloadCallbacks share the url as key,
 * and both entries are removed however the chain ends. downloadObservable exposes the same flow as
 * an Observable.
 */
package app.download

import android.util.ArrayMap
import app.AppConfig
import app.AppContext
import app.download.cache.DownloadRecordUtils
import app.download.database.DownloadDatabaseHolder
import app.download.database.entity.DownloadRecord
import app.download.model.DownloadState
import app.download.state.DownloadController
import app.media.file.FilePathUtils
import app.net.client.RxSchedulers
import app.prefs2.HashUtils
import app.profile.album.MiscUtils
import app.util.FileUtils2
import app.util4.MainHandler
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Predicate
import java.io.File
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArrayList

object DownloadManager {
    /**
     * Running subscription per url, stored after subscribing and removed in doFinally; its
     * presence is all isDownloading2 checks.
     */
    @JvmField
    val downloadJobs: MutableMap<String, Disposable> = ArrayMap()
    /**
     * Listeners per url; the whole list is dropped when the job ends, so a later call for the same
     * url starts with a fresh list.
     */
    @JvmField
    val downloadCallbacks: MutableMap<String, MutableList<DownloadListener>> = ArrayMap()

    @JvmStatic
    @JvmOverloads
    fun startDownload(
            url: String,
            destDir: String,
            resType: String,
            needRefreshMedia: Boolean = false,
            md5: String? = null,
            expectFileName: String? = null,
            callback: DownloadListener? = null
    ) {
        "download() called with: url = [ $url ], destDir = [ $destDir ], resType = [ $resType ], needRefreshMedia = [ $needRefreshMedia ], md5 = [ $md5 ], fileName = [ $expectFileName ], callback = [ $callback ]"
        // Called before the in-progress check, so a joining caller also gets onStart2, always with
        // false.
        callback?.onStart2(false)

        // The listener is registered before the in-progress check. A second caller for the same
        // url joins the first and both receive the running job's events. A listener may remove
        // itself while the list is being walked.
        if (callback != null) {
            downloadCallbacks.getOrPut(url) { CopyOnWriteArrayList() }.add(callback)
        }

        if (isDownloading2(url)) {
            return
        }

        // concat subscribes to the network observable only after the cache lookup completes. A
        // cache hit emits a completed state with a file, firstOrError takes it and disposes
        // upstream, so no network download starts. A miss emits a completed state with a null
        // file, which CompletedFilter drops, so the download follows.
        val source = Observable.concat(fetchCachedFile(url, md5), createOkDownloadObservable(url, resType))
                .doOnNext {
                    // status 0: started, 1: in progress
                    if (it.status == 0 || it.status == 1) {
                        // Posted to the main thread. The listeners are looked up when the runnable
                        // runs, not now.
                        MainHandler.handler.post(ProgressNotifier(url, it))
                    }
                }
                .filter(CompletedFilter)
                .doOnNext {
                    // CompletedFilter already let through only states with a file.
                    val file = it.file!!
                    // A mismatching file is deleted and the thrown exception reaches the error
                    // branch, so every listener gets onFailed2.
                    if (!md5.isNullOrEmpty()) {
                        val actualMd5 = HashUtils.fileMd5(file)
                        if (actualMd5 != md5) {
                            FileUtils2.deleteFile(file)

                            throw RuntimeException("The md5 of downloaded file is wrong! Expect $md5, but in face it's $actualMd5")
                        }
                    }

                    // Cached files are copied and fresh downloads moved; from here on the state
                    // carries the destination file.
                    val fileCopied = moveFile2(file, destDir, expectFileName, url, it.fromCache)
                    it.file = fileCopied
                    if (needRefreshMedia) {
                        MiscUtils.scanFile(AppContext.getApp(), it.file)
                    }
                    // A database write failure is ignored in release builds; in debug builds it is
                    // rethrown and the whole download reports failure.
                    try {
                        DownloadDatabaseHolder.database.downloadDao()
                                .insertOrReplace(DownloadRecord(url, it.file!!.absolutePath))
                    } catch (e: java.lang.Exception) {
                        if (AppConfig.debug) {
                            throw e
                        }
                    }
                }
                .firstOrError()
                .observeOn(RxSchedulers.mainScheduler)
                .doOnDispose {
                    // Runs only on disposal, as from cancelTask, and before doFinally removes the
                    // listeners, so they still receive onEmpty.
                    downloadCallbacks[url]?.forEach { it.onEmpty() }
                }
                .doFinally {
                    // Clearing both entries lets a later call for this url start a new job.
                    downloadJobs.remove(url)
                    downloadCallbacks.remove(url)
                }
                .subscribe({
                    // The listener list is read at delivery time, so callbacks that joined
                    // mid-download are included.
                    val successCallbacks = downloadCallbacks[url]
                    successCallbacks?.forEach { callback -> callback.onSucceeded2(it.file!!) }
                }, {
                    downloadCallbacks[url]?.forEach { callback -> callback.onFailed2(it) }
                })
        // Stored only after subscribe returns; while the job runs, further calls for this url only
        // register their listener.
        downloadJobs[url] = source
    }

    /**
     * Cold: nothing starts until subscription, and each subscriber calls startDownload through
     * DownloadOnSubscribe.
     */
    @JvmStatic
    @JvmOverloads
    fun downloadObservable(
            url: String,
            destDir: String,
            resType: String,
            needRefreshMedia: Boolean = false,
            md5: String? = null,
            expectFileName: String? = null
    ): Observable<DownloadState> {
        "download() called with: url = [ $url ], destDir = [ $destDir ], resType = [ $resType ], needRefreshMedia = [ $needRefreshMedia ], md5 = [ $md5 ], expectFileName = [ $expectFileName ]"
        val source: Observable<DownloadState> =
                Observable.create(
                        DownloadOnSubscribe(
                                url,
                                destDir,
                                resType,
                                needRefreshMedia,
                                md5,
                                expectFileName
                        )
                )

        return source
    }

    fun createOkDownloadObservable(url: String, resType: String): Observable<DownloadState> {
        // Results are observed on the io scheduler, so the md5 hash, file move and database write
        // downstream run off the main thread.
        return DownloadController().download(resType, url, "").observeOn(RxSchedulers.ioScheduler)
    }

    /**
     * @return 移动后的文件对象，即在 @param destDir 下的文件。
     */
    fun moveFile2(
            srcFile: File,
            destDir: String,
            expectFileName: String?,
            url: String,
            isCache: Boolean
    ): File {
        "moveFile() called with: srcFile = [ $srcFile ], destDir = [ $destDir ], " +
                "expectFileName = [ $expectFileName ], url = [ $url ], isCache = [ $isCache ]"
        val destFile: File
        // A non-empty expectFileName is used as given inside destDir.
        if (expectFileName != null && !expectFileName.isEmpty()) {
            destFile = File(destDir, expectFileName)
        } else {
            "getFileName() called with: url = [ $url ]"
            // Without a requested name, the name is random and keeps the url's extension, e.g. a
            // url ending in a.mp4 gives "<uuid>_<millis>.mp4".
            val extension = FilePathUtils.getExtension(url)
            val suffix = if (!extension.isNullOrEmpty()) ".$extension" else extension
            // random unique name keeping the url's extension
            val fileName = "${UUID.randomUUID()}_${System.currentTimeMillis()}$suffix"
            destFile = File(destDir, fileName)
        }

        "moveFile: destFile = $destFile"

        // Cached files are copied, not moved, so the file the cache points at stays in place.
        if (isCache) {
            "copyFile() called with: srcFile = [ $srcFile ], " +
                    "destFile = [ $destFile ], " +
                    "focusCopy = [ ${!expectFileName.isNullOrEmpty()} ]"
            // A cached file already in destDir, with no requested name, is returned as is without
            // copying.
            if (expectFileName.isNullOrEmpty()
                    && srcFile.parent == destFile.parent) {
                return srcFile
            }
            FileUtils2.copyFile(srcFile, destFile)
        } else {
            FileUtils2.moveFile(srcFile, destFile)
        }

        return destFile
    }

    /**
     * Emits exactly one completed state: with the cached file on a hit, with no file on a miss.
     */
    fun fetchCachedFile(url: String, md5: String?): Observable<DownloadState> {
        val source = Observable.fromCallable(FetchFileCallable(url, md5))

        return source.subscribeOn(RxSchedulers.ioScheduler)
    }

    /**
     * Does nothing when the url has no running job.
     */
    @JvmStatic
    fun cancelTask(url: String) {
        "cancelTask() called with: url = [ $url ]"

        // Disposing calls onEmpty on the listeners and then removes both map entries.
        downloadJobs[url]?.dispose()
    }

    /**
     * True only while a job entry for the url exists.
     */
    @JvmStatic
    fun isDownloading2(url: String): Boolean {
        "isDownloading() called with: url = [ $url ]"

        if (downloadJobs.containsKey(url)) {
            return true
        }

        return false
    }

    /**
     * Hit gives status 2, progress 100 and the file; miss gives status 2, progress 0 and no file.
     */
    private class FetchFileCallable(private val url: String, private val md5: String?) :
            Callable<DownloadState> {

        override fun call(): DownloadState {
            val cachedFile = DownloadRecordUtils.getCachedFile2(url, md5)
            return if (cachedFile == null) {
                DownloadState(2, 0, null, true)
            } else {
                DownloadState(2, 100, cachedFile, true)
            }
        }

    }

    // status 2: completed
    private object CompletedFilter : Predicate<DownloadState> {
        /**
         * The cache-miss state fails this test, which is what lets the network download run.
         */
        override fun test(t: DownloadState): Boolean {
            return t.status == 2 && t.file != null
        }

    }
}

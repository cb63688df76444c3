/*
 * Hands out one shared download stream per template id. A template whose stored record still
 * matches its resource MD5 gets an immediate completed state. Otherwise its archive is downloaded
 * into a temp directory, MD5-checked, unzipped into the template's resource directory, and
 * followed by a cover download. Running streams sit in a lock-guarded map until they end or are
 * disposed.
 */
package app.elrerix.download

import android.net.Uri
import android.util.LongSparseArray
import app.prefs2.HashUtils
import app.download.DownloadManager
import app.download.model.DownloadState
import app.media.cache.CacheUtils
import app.model2.MvTemplate
import app.mv.template.TemplateFiles
import app.mv.template.database.TemplateCoverDownloader
import app.mv.template.database.TemplateDatabaseHolder
import app.mv.template.database.TemplateRepository
import app.mv.template.database.TemplateSaver
import app.net.client.RxSchedulers
import app.profile.album.MiscUtils
import app.tempcache.TempCacheDir
import app.util.FileUtils2
import io.reactivex.Observable
import io.reactivex.functions.Action
import io.reactivex.functions.Predicate
import java.io.File
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class TemplateDownloader {

    /**
     * An entry lives from creation until doFinally runs on completion, error or disposal.
     */
    private val downloaders = LongSparseArray<Observable<DownloadState>>()
    private val lock = ReentrantLock()

    fun download(template: MvTemplate): Observable<DownloadState> {
        val id = template.id
        val resUrl = template.resUrl
        val resMd5 = template.resMd5
        // A matching record skips the network: the saver runs on the IO scheduler and a single
        // status-2, progress-100 state is returned.
        if (isUpToDate(template)) {
            RxSchedulers.ioScheduler.scheduleDirect(TemplateSaver(template))
            val completed = DownloadState(2, 100, getTemplateDir(template.id))
            return Observable.just(completed)
        }
        // A second caller for a running id shares the existing observable instead of starting
        // another download.
        if (lock.withLock { downloaders.get(id) != null }) {
            return lock.withLock { downloaders.get(id) }
        }
        var observable = lock.withLock { downloaders.get(id) }
        if (observable == null) {
            val resultDir = TempCacheDir.getTempCacheDir().absolutePath
            observable = DownloadManager.downloadObservable(resUrl, resultDir, "template", md5 = resMd5)
                .observeOn(RxSchedulers.ioScheduler)
                .filter(TemplateMd5Filter(resMd5))
                .doOnNext { state ->
                    if (state.status == 2) {
                        // Old directory contents are deleted before unzipping, and subscribers
                        // then receive the unpacked directory instead of the archive.
                        copyFileToTemplateDir(state.file!!, id)
                        state.file = getTemplateDir(id)
                        postTemplateEvent(template)
                    }
                }
                .doOnDispose(TemplateResourceDeleter(template))
                .doFinally {
                    // Removing the entry lets a later call for this id start a fresh download.
                    lock.withLock { downloaders.remove(id) }
                }
            lock.withLock { downloaders.put(id, observable) }
        }
        return observable!!
    }

    fun postTemplateEvent(template: MvTemplate) {
        RxSchedulers.ioScheduler.scheduleDirect(TemplateCoverDownloader(template))
    }

    fun getTemplateDir(templateId: Long): File = CacheUtils.getMvResDir(templateId)

    private fun copyFileToTemplateDir(zipFile: File, templateId: Long) {
        val destDir = getTemplateDir(templateId)
        FileUtils2.delete(destDir)
        MiscUtils.unzipSafely(zipFile, destDir)
    }

    companion object {
        /**
         * True only when a database record exists, passes checkTemplate, and has the same resource
         * MD5 as the given template.
         */
        fun isUpToDate(template: MvTemplate): Boolean {
            val id = template.id
            val record = TemplateDatabaseHolder.getDatabase().getTemplateDao().getById(id)
            var checked: MvTemplate? = null
            if (record != null) {
                val recordModel = TemplateRepository.checkTemplate(record)
                checked = recordModel
                if (recordModel == null) {
                    // A record that fails the check is deleted only if the template's file is
                    // gone; either way the result is false.
                    if (!TemplateFiles.fileForTemplate(id).exists()) {
                        TemplateDatabaseHolder.getDatabase().getTemplateDao().deleteByIds(CacheUtils.singletonList(id))
                    }
                } else {
                    // The checked model gets the record's cover path as a file URI, but only its
                    // resMd5 is used below.
                    recordModel.setSelected(true)
                    val uri = Uri.fromFile(File(record.coverPath))
                    recordModel.coverUrl = uri.toString()
                    recordModel.coverThumbnailUrl = recordModel.coverUrl
                }
            }
            if (checked == null) return false
            return if (template.resMd5.isEmpty() && checked.resMd5.isEmpty()) {
                true
            } else {
                template.resMd5 == checked.resMd5
            }
        }

        fun isCached(template: MvTemplate): Boolean {
            val files = CacheUtils.getMvResDir(template.id).listFiles()
            // listFiles returns null for a missing directory, which counts as not cached. The disk
            // check runs before isUpToDate, so the database is queried only when files exist.
            return files != null && files.isNotEmpty() && isUpToDate(template)
        }
    }

    /**
     * Uses the same rule as Md5Filter, but with a non-null expected MD5.
     */
    private class TemplateMd5Filter(private val md5: String) : Predicate<DownloadState> {
        override fun test(state: DownloadState): Boolean {
            if (state.status == 2) {
                val file = state.file
                if (file == null || !file.exists() || HashUtils.fileMd5(file) != md5) {
                    return false
                }
            }
            return true
        }
    }

    /**
     * Attached through doOnDispose, so it cancels by resource URL only on disposal.
     */
    private class TemplateResourceDeleter(private val template: MvTemplate) : Action {
        override fun run() {
            DownloadManager.cancelTask(template.resUrl)
        }
    }
}

/*
 * Runs one shared template resource download at a time: download() gathers fonts, the mask, the
 * template package and a sound-effect check as Singles, zips them, stores the package MD5 and
 * reports to a DownloadListener on the main thread. The session lives in four object fields that
 * the helper classes also read and reset. A later call with the same resUrl takes over a running
 * download by swapping the callback. Success, cancellation, failure without retry and a declined
 * retry dialog each reset the fields. Otherwise the dialog's buttons restart download() or open
 * settings.
 */
package app.template.download

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.os.SystemClock
import android.util.Log
import android.view.View
import androidx.collection.ArrayMap
import androidx.fragment.app.FragmentActivity
import app.AppContext
import app.StringResources
import app.analytics.Analytics
import app.dialog.CommonDialogFragment
import app.dialog.DialogHelper
import app.download.DownloadListener
import app.download.exception.DownloadException
import app.download.model.DownloadState
import app.media.cache.CacheUtils
import app.model2.MvTemplate
import app.mv.template.database.TemplateDatabaseHolder
import app.net.client.RxSchedulers
import app.tempcache.TempCacheDir
import app.template.font.FontDownloadFunction
import app.template.font.UncachedFontFilter
import app.template.font.FontPathResolver
import app.template.font.FontUrlSelector
import app.cache.file.CacheConfig
import app.cache.file.FileCacheManager
import app.template.mask.MaskRepository
import app.template.resource.TemplateResource
import app.profile.album.MiscUtils
import app.util.FileUtils2
import app.util2.ResourceUtils
import app.util4.MainHandler
import com.kwai.mv.edit.resources.GoToSettingObserver
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.io.File

/**
 * 模板资源下载
 */
object TemplateResourceDownloader {

    /**
     * Package URL of the running session, compared by download() to decide between reuse and
     * restart.
     */
    var lastResUrl: String? = null

    /**
     * Subscription of the running zip; a value that is non-null and not disposed means a download
     * is in progress.
     */
    var downloadDisposable: Disposable? = null

    /**
     * Read at each report rather than captured, so replacing it redirects a running download's
     * progress and result.
     */
    var progressCallback: DownloadListener? = null

    /**
     * Decides, on an error that is not a cancellation, between showing the retry dialog and
     * failing at once; it is read at error time.
     */
    var retryOnFailure: Boolean = false


    /**
     * retryWhenFailed controls the retry dialog, while isRetry only goes to the analytics loggers.
     */
    @JvmStatic
    @SuppressLint("CheckResult")
    fun download(
        template: MvTemplate,
        retryWhenFailed: Boolean,
        isRetry: Boolean,
        callback: DownloadListener?
    ) {

        "download() called with: template = [ $template ], retryWhenFailed = [ $retryWhenFailed ], " +
                "isRetry = [ $isRetry ], callback = [ $callback ]"
        // 正在下载相同资源, 直接复用
        if (downloadDisposable?.isDisposed == false) {
            // Same package URL: hand the running download to the new callback and flag, because
            // the stream already reads these fields.
            if (lastResUrl == template.resUrl) {
                progressCallback = callback
                retryOnFailure = retryWhenFailed
                return
            } else {
                // Disposing runs the doOnDispose block below, which nulls the fields and logs
                // Cancelled, so the new callback must be set after this.
                downloadDisposable?.dispose()
            }
        }
        progressCallback = callback
        retryOnFailure = retryWhenFailed
        // Start time for the overall ResourcePackageDownloadState analytics.
        val startDownload = SystemClock.elapsedRealtime()

        val sources = mutableListOf<Single<*>>()
        // 字体
        if (!FontPathResolver.isInitialized) {
            // Configured once per process through FontPathResolver.isInitialized: at most 20
            // cached fonts and 20971520 bytes, i.e. 20 × 1024 × 1024.
            FileCacheManager.getInstance().config = CacheConfig(CacheConfig.Builder().apply {
                maxCount = 20
                name = CacheUtils.getTemplateFontsPath()
                maxSize = 20971520
            })
            FontPathResolver.isInitialized = true
        }
        // One source per distinct uncached font URL, so two elements that share a font download it
        // once; the selector's result must be non-null.
        sources.addAll(
            template.originElementModels.orEmpty()
                .asSequence()
                .filter(UncachedFontFilter)
                .map(FontUrlSelector)
                .distinct()
                .map { FontDownloadFunction(it!!) }
                .toList()
        )

        // 蒙版
        val maskId = template.maskId
        // Mask: load the cached info first, then either reuse the local file or fetch through
        // MaskRepository.
        val maskSource = if (MaskRepository.hasMask(template)) {
            Single.fromCallable(ResourceInfoLoader(maskId))
                .flatMap(ResourceInfoMapper(maskId))
        } else {
            null
        }
        maskSource?.let {
            sources.add(it)
        }
        // 模板
        lastResUrl = template.resUrl

        // Any existing entry in the resource directory skips the package download; unlike
        // ReadyChecker, this does not check the stored MD5.
        val mvTemplateDir = CacheUtils.getMvResDir(template.id)
        // 模板目录已有文件时不再下载
        val resPath = if (mvTemplateDir.listFiles()?.isNotEmpty() == true) {
            // Jumps straight to 95, the top of ProgressRunnable's range.
            progressCallback?.onProgress2(95)
            null
        } else {
            val startTime = SystemClock.elapsedRealtime()
            // Progress states go to ProgressConsumer and errors are logged; lastOrError keeps the
            // final state, Md5Matcher empties it on a mismatch so toSingle fails, and
            // SuccessLogger unpacks a matching zip.
            app.download.DownloadManager.downloadObservable(
                template.resUrl,
                TempCacheDir.getTempCacheDir().absolutePath,
                "template",
                md5 = template.resMd5
            )
                .subscribeOn(RxSchedulers.ioScheduler)
                .doOnNext(ProgressConsumer.getInstance())
                .doOnError(FailureLogger(startTime, isRetry))
                .lastOrError()
                .filter(Md5Matcher(template))
                .doOnSuccess(SuccessLogger(startTime, isRetry, template))
                .toSingle()
        }
        if (resPath != null) {
            sources.add(resPath)
        }

        // 音效
        val lanvaRoPath = if (template.lanvaRoType.isNullOrEmpty()) {
            null
        } else {
            // Built only when lanvaRoType is non-empty, which LanvaRoValidator's non-null
            // assertion depends on.
            Single.fromCallable(
                LanvaRoValidator(template)
            ).subscribeOn(
                RxSchedulers.ioScheduler,
            )
        }
        lanvaRoPath?.let { sources.add(it) }
        if (sources.isEmpty()) {
            // Single.zip over an empty source list signals NoSuchElementException, so a template
            // with nothing to fetch gets one source that is already ready.
            sources.add(Single.just(Unit))
        }
        // zip waits for every source and fails on the first error; the zipper ignores their values
        // and always builds status 2 with the template directory, and the record is saved on the
        // io scheduler before results move to the main thread.
        downloadDisposable =
            // 状态 2: 资源已就绪
            Single.zip(sources) { DownloadState(2, 100, CacheUtils.getMvResDir(template.id)) }
                .observeOn(RxSchedulers.ioScheduler)
                .doOnSuccess { saveResourceRecord(template) }
                .observeOn(RxSchedulers.mainScheduler)
                .doOnDispose {
                    // Runs when the subscription is disposed, e.g. by a call for another URL:
                    // reset the session and log Cancelled.
                    downloadDisposable = null
                    progressCallback = null
                    lastResUrl = null
                    retryOnFailure = false
                    Analytics.getAnalytics().logClick(
                        "State",
                        "ResourcePackageDownloadState",
                        mapOf(
                            "result" to "Cancelled",
                            "time" to SystemClock.elapsedRealtime() - startDownload
                        )
                    )
                }
                .subscribe({ result: DownloadState ->
                    if (result.status == 2) {
                        // The status check always passes for zip's value.
                        Analytics.getAnalytics().logClick(
                            "State",
                            "ResourceReady",
                            ArrayMap<String, String>().apply {
                                put("from", "direct_download")
                            }
                        )
                        progressCallback?.onProgress2(100)
                        Analytics.getAnalytics().logClick(
                            "State",
                            "ResourcePackageDownloadState",
                            mapOf(
                                "result" to "Finished",
                                "time" to SystemClock.elapsedRealtime() - startDownload
                            )
                        )
                        // Progress 100 is sent at once, while the file arrives 100 ms later
                        // through ResourceReadyRunnable, which also resets the session.
                        MainHandler.getInstance()
                            .postDelayed(ResourceReadyRunnable(result), 100)
                    }
                }, { throwable: Throwable ->
                    if (throwable is DownloadException) {
                        // DownloadException counts as cancellation: the session is cleared and
                        // logged as Cancelled with no onFailed2 call.
                        downloadDisposable = null
                        progressCallback = null
                        lastResUrl = null
                        retryOnFailure = false
                        Analytics.getAnalytics().logClick(
                            "State",
                            "ResourcePackageDownloadState",
                            mapOf(
                                "result" to "Cancelled",
                                "time" to SystemClock.elapsedRealtime() - startDownload
                            )
                        )
                    } else {
                        Analytics.getAnalytics().logClick(
                            "State",
                            "ResourcePackageDownloadState",
                            mapOf(
                                "result" to "Error",
                                "time" to SystemClock.elapsedRealtime() - startDownload
                            )
                        )
                        Log.e("TemplateResources", "download: ", throwable)
                        if (retryOnFailure) {
                            // The session fields stay set, so the dialog's listeners can restart
                            // with the same callback or report the failure.
                            showRetryDialog(template, throwable)
                        } else {
                            progressCallback?.onFailed2(throwable)
                            downloadDisposable = null
                            progressCallback = null
                            lastResUrl = null
                            retryOnFailure = false
                        }
                    }
                })
    }

    /**
     * Extracts into a temporary mv_<id> directory and replaces unzipDst only if extraction
     * produced entries; otherwise the old contents stay.
     */
    fun unpackTemplate(
        template: MvTemplate,
        unzipSrc: File,
        unzipDst: File,
    ) {
        val startTime = SystemClock.elapsedRealtime()
        val targetDir = File(TempCacheDir.getTempCacheDir(), "mv_${template.id}")
        // Cleared first so that leftovers from an earlier extraction of this template are not
        // copied.
        FileUtils2.deleteRecursively(targetDir)
        MiscUtils.unzipSafely(unzipSrc, targetDir)
        val files = targetDir.listFiles()
        if (!files.isNullOrEmpty()) {
            FileUtils2.deleteRecursively(unzipDst)

            // 只有一个顶层目录时使用该目录的内容
            if (files.size == 1) {
                val dir = targetDir.listFiles()!![0]
                if (dir.isDirectory) {
                    FileUtils2.copyDirectory(dir, unzipDst)
                } else {
                    FileUtils2.copyDirectory(targetDir, unzipDst)
                }
            } else {
                FileUtils2.copyDirectory(targetDir, unzipDst)
            }
        }
        // The temporary directory is removed whether or not anything was copied.
        FileUtils2.deleteRecursively(targetDir)
        Analytics.getAnalytics().logClick(
            "State",
            "ResourcePackageUnpackState",
            mapOf(
                "time" to SystemClock.elapsedRealtime() - startTime
            )
        )
    }


    /**
     * 将压缩包md5信息存到数据库
     */
    fun saveResourceRecord(template: MvTemplate) {
        // Upsert keyed by template id; ReadyChecker compares this zipMd5 with the template's MD5,
        // and download() calls this on the io scheduler.
        val dao = TemplateDatabaseHolder.getDatabase().getTemplateDao()

        val record = dao.getById(template.id)
        if (record == null) {
            dao.insert(
                TemplateResource(
                    template.id,
                    template.resMd5
                )
            )
        } else {
            dao.update(record.copy(zipMd5 = template.resMd5))
        }
    }


    private fun showRetryDialog(
        template: MvTemplate,
        reason: Throwable
    ) {
        "showRetryDialog() called with: template = [ $template ], reason = [ $reason ]"

        // Shared by both listeners: a button click sets it so that the later dismissal does not
        // report failure.
        val retryFlag = BooleanRef(false)
        val shouldShowRetry = CacheUtils.isConnected()
        val tip: Int
        val retry: Int
        // Connected: offer a retry; offline: offer system settings. retry holds a string resource
        // id, which RetryClickListener compares to choose its action.
        if (shouldShowRetry) {
            tip = StringResources.download_failed_remind
            retry = StringResources.retry
        } else {
            tip = StringResources.network_error_remind
            retry = StringResources.go_setting
        }
        val dialogParams = CommonDialogFragment.DialogParams().apply {
            title = ResourceUtils.getString(tip)
            // Back press and outside touches cannot close it, so it closes only through a button.
            cancelable = false
            canceledOnTouchOutside = false

            negativeText = ResourceUtils.getString(StringResources.cancel)
            // With no negative listener, the failure is reported by DismissCallbackListener when
            // the dialog is dismissed.
            negativeListener = null

            positiveText = ResourceUtils.getString(retry)
            positiveListener = RetryClickListener(retryFlag, retry, template)
            dismissListener = DismissCallbackListener(
                    retryFlag,
                    reason
                )
        }
        val fragment = CommonDialogFragment().apply {
            params = dialogParams
        }
        val topActivity = AppContext.getTopActivity()
        if (topActivity != null) {
            DialogHelper
                .showDialog(
                    topActivity,
                    fragment,
                    "TemplateResourceDownloadErrorDialog"
                )
        } else {
            // No activity can host the dialog: fail now and reset, as when retrying is off.
            progressCallback?.onFailed2(reason)
            downloadDisposable = null
            progressCallback = null
            lastResUrl = null
            retryOnFailure = false
        }
    }

    private fun goToSetting(template: MvTemplate) {
        try {
            // Opens system settings in a new task, then registers an observer holding the template
            // on the top FragmentActivity's lifecycle; nothing opens if the top activity is not a
            // FragmentActivity, and exceptions are printed and swallowed.
            val intent = Intent("android.settings.SETTINGS")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val activity = AppContext.getTopActivity() as? FragmentActivity
            if (activity != null) {
                activity.startActivity(intent)
                activity.lifecycle.addObserver(GoToSettingObserver(activity, template))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private class RetryClickListener(
        val retryFlag: BooleanRef,
        val retry: Int,
        val template: MvTemplate
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Set for both buttons, so a dismissal after either one skips the failure report and
            // the reset.
            retryFlag.value = true
            if (retry == StringResources.retry) {
                // Restarts with retrying still on and isRetry true for analytics, passing the
                // callback that the failed session kept.
                download(
                    template, true, true, progressCallback
                )
            } else if (retry == StringResources.go_setting) {
                goToSetting(template)
            }
        }
    }

    private class DismissCallbackListener(
        val retryFlag: BooleanRef,
        val reason: Throwable
    ) : DialogInterface.OnDismissListener {
        override fun onDismiss(di: DialogInterface?) {
            // Dismissed without a button click: report the failure and reset the session.
            if (!retryFlag.value) {
                TemplateResourceDownloader.progressCallback?.onFailed2(reason)
                TemplateResourceDownloader.downloadDisposable = null
                TemplateResourceDownloader.progressCallback = null
                TemplateResourceDownloader.lastResUrl = null
                TemplateResourceDownloader.retryOnFailure = false
            }
        }
    }

}

/**
 * Mutable boolean box that lets both dialog listeners share one flag.
 */
class BooleanRef(var value: Boolean)

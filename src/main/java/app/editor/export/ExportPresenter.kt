/*
 * Starts a video export for the bound template when the export view is clicked, and opens the
 * completion screen when a result message or tip arrives. The first click shows a size dialog, and
 * later clicks reuse the stored choice. startExport picks the quality parameters and copies the
 * player's filter chain for the export task. It then either replays a cached video and cover pair,
 * named by an MD5 of the project inputs, or builds an Rx chain that runs the ExportTask on the io
 * scheduler, reports progress, waits for the finished result and passes it to the cover, cancel,
 * error and success steps. The chain's disposable is kept on the session's render state, so
 * onDestroy can cancel it.
 */
package app.editor.export

import android.view.View
import app.AppContext
import app.editor.preview.EditSession
import app.model2.MvTemplate
import app.export.ExportQualityManager
import app.export.editor.ExportEmitter
import app.export.editor.ExportErrorHandler
import app.export.editor.ExportReleaseAction
import app.export.editor.ExportResult
import app.export.log.ExportEventLogger
import app.mv.music.ExternalFaceFilter
import app.mv.music.ProjectAudioBridge
import app.net.client.RxSchedulers
import app.preview.filter.ElreRixFilter
import app.profile.album.MiscUtils
import app.res3.ResourceIds
import app.tempcache.TempCacheDir
import app.util2.MvPrefs
import app.util2.SizeFormatter
import app.util4.DigestUtils
import com.kwai.mv.activity.ExportCompletedActivity
import com.kwai.mv.dialog.ChooseExportSizeDialog
import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.kwai.video.editorsdk2.ExportTask
import com.braderia.drabelia.bean.ExportVideoUploadModel
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File
import kotlin.jvm.internal.Ref

class ExportPresenter : ExportListenerBase() {
    private val mExportView by MiscUtils.lazyView<View>(this, ResourceIds.export_view)

    init {
        addChild(0, ExportStatsReporter())
        addChild(0, ExportProgressPresenter())
        addChild(0, ExportButtonsController())
        addChild(0, PreviewPauseController())
    }

    /**
     * The "FirstChooseSize" flag is cleared as soon as the dialog is shown, even if the user
     * dismisses it. Every later click then skips the dialog and exports with the last stored size
     * and upload choice.
     */
    private fun showChooseSizeDialog() {
        if (!MvPrefs.prefs.getBoolean("FirstChooseSize", true)) {
            startExport(
                MvPrefs.getLastChooseExportSize(),
                MvPrefs.isLastChooseUpload(),
                fromDialog = false
            )
            return
        }

        val sessionContext = callerContext ?: return

        val duration = sessionContext.duration
        // Each size estimate is maxRate × duration × 1024 / 8 bytes, formatted for display. For
        // example, a maxRate of 2000 and a duration of 10 give 2,560,000.
        ChooseExportSizeDialog(sessionContext.activity)
            .setHighQualitySize(
                SizeFormatter.formatBytes((ExportQualityManager.highQualityParams.maxRate * duration * 1024 / 8).toLong())
            )
            .setMediumQualitySize(
                SizeFormatter.formatBytes((ExportQualityManager.middleQualityParams.maxRate * duration * 1024 / 8).toLong())
            )
            .setLowQualitySize(
                SizeFormatter.formatBytes((ExportQualityManager.lowQualityParams.maxRate * duration * 1024 / 8).toLong())
            )
            .setSizeListener(ExportSizeSelectListener(this))
            .show()
        MvPrefs.prefs.edit().putBoolean("FirstChooseSize", false).apply()
    }

    /**
     * Both model and callerContext must be set here. The upload model gets an empty mutable list,
     * and the music info converted to its params string.
     */
    private fun navigateToCompleted(path: String, coverPath: String) {
        val template = model!!
        val exportInfo = ExportVideoUploadModel(
            template.id, template.badge, path,
            coverPath, mutableListOf(),
            callerContext!!.musicInfo.toParams().toString()
        )
        ExportCompletedActivity.start(
            callerContext!!.activity,
            template, exportInfo,
            buildEditContext()
        )
    }

    override fun onBind(model: MvTemplate, context: EditSession) {
        mExportView.setOnClickListener {
            if (callerContext == null) {
                return@setOnClickListener
            }
            showChooseSizeDialog()
        }
    }

    /**
     * If an export is still running, disposing the stored chain runs its doOnDispose cancel
     * actions. Nothing happens when no disposable was ever stored.
     */
    override fun onDestroy() {
        callerContext?.renderState?.disposable?.dispose()
    }

    override fun onExportMessage(path: String, coverPath: String) {
        super.onExportMessage(path, coverPath)
        navigateToCompleted(path, coverPath)
    }

    override fun onExportTip(task: ExportTask, coverPath: String) {
        navigateToCompleted(task.filePath, coverPath)
    }

    fun startExport(exportSizeIndex: Int, isUpload: Boolean, fromDialog: Boolean) {
        // 2 and 3 select medium and low quality, any other index exports in high quality
        val (exportSizeLogStr, exportParams) = when (exportSizeIndex) {
            2 -> Pair(
                "MediumQuality",
                ExportQualityManager.middleQualityParams
            )

            3 -> Pair(
                "LowQuality",
                ExportQualityManager.lowQualityParams
            )

            else -> Pair(
                "HighQuality",
                ExportQualityManager.highQualityParams
            )
        }

        val template = model!!
        // Only exports that come from the dialog are logged, with the quality label picked above.
        if (fromDialog) {
            ExportEventLogger.logExportDialogOk(
                template, exportSizeLogStr, isUpload,
                buildEditContext()
            )
        }

        // Only magic-face templates use a non-zero cover time, and it is clamped to the project
        // duration. elreRix must be set for that type.
        val coverTimestamp = Math.min(
            when (template.templateType) {
                "mv_magic_face" -> template.elreRix!!.coverTimestamp.toDouble()
                else -> 0.0
            },
            callerContext!!.duration
        )
        val exportSession = callerContext!!.renderState
        val mvMeta = callerContext!!.musicInfo
        val playerFilterListener =
            callerContext!!.player.externalFilterListener as ElreRixFilter
        // The export gets its own filter with the same effect path and a clone of each sub-filter,
        // so the ExportTask does not share the player's filter instances.
        val listenerWrapper = ElreRixFilter().apply {
            effectPath = playerFilterListener.effectPath
            playerFilterListener.subFilters.forEach { subFilter ->
                subFilters.add(subFilter.clone())
            }
        }
        // Only the first ExternalFaceFilter in the copy is wired to the project's audio.
        listenerWrapper.subFilters.find {
            it is ExternalFaceFilter
        }?.let {
            (it as ExternalFaceFilter).setListener(ProjectAudioBridge(callerContext!!.project))
        }
        // A call made while an export is active does nothing, and the filter copy built above is
        // dropped.
        if (exportSession.isActive) {
            return
        }
        val x264Params = exportParams.x264Params ?: ""
        val x264Preset = exportParams.x264Preset ?: ""
        val project = exportSession.project
        val assetPaths = project.trackAssets.map { it.assetPath }
        // The key covers the asset paths, music info, preset and params. For example, the same
        // clips and music exported with another x264 preset get a different file name.
        val cacheName =
            DigestUtils.md5("${assetPaths}_${mvMeta}_${x264Preset}_${x264Params}")
        val exportFile = File(TempCacheDir.getTempCacheDir(), "mv_export_$cacheName.mp4")
        val coverFile = File(TempCacheDir.getTempCacheDir(), "mv_export_$cacheName.jpg")
        // Reuse an earlier export of the same project and settings
        if (exportFile.exists() && coverFile.exists()) {
            exportSession.resultCache.onExportMessage(
                exportFile.absolutePath,
                coverFile.absolutePath
            )
            return
        }

        exportSession.resultCache.onStart()

        // The SDK defaults are replaced only by non-empty strings or non-negative numbers from the
        // chosen quality parameters.
        val options = EditorSdk2Utils.createDefaultExportOptions()

        if (!exportParams.x264Preset.isNullOrEmpty()) {
            options.x264Preset = exportParams.x264Preset
        }
        if (!exportParams.x264Params.isNullOrEmpty()) {
            options.x264Params = exportParams.x264Params
        }

        // Scaling applies only when scaleSize is positive and smaller than the limiting side,
        // measured on the first track asset's video stream with its width halved. For example,
        // width 1440, height 1280 and scaleSize 540 give 720 < 1280 and 540 < 720, so the output
        // is width 540 and height 540 / 720 × 1280 = 960.
        if (exportParams.scaleSize > 0) {
            val videoProbedAssetFile = project.trackAssets[0].probedAssetFile
            val videoWidth =
                videoProbedAssetFile.streams[videoProbedAssetFile.videoStreamIndex].width.toDouble()
            val videoHeight =
                videoProbedAssetFile.streams[videoProbedAssetFile.videoStreamIndex].height.toDouble()

            if (videoWidth / 2 < videoHeight) {
                if (exportParams.scaleSize < videoWidth / 2) {
                    options.width = exportParams.scaleSize
                    options.height = (exportParams.scaleSize / (videoWidth / 2) * videoHeight).toInt()
                }
            } else {
                if (exportParams.scaleSize < videoHeight) {
                    options.height = exportParams.scaleSize
                    options.width = ((exportParams.scaleSize / videoHeight) * (videoWidth / 2)).toInt()
                }
            }
        }

        if (!exportParams.audioProfile.isNullOrEmpty()) {
            options.audioProfile = exportParams.audioProfile
        }
        // audioCutoff is taken from the params only when the defaults leave it at 0.
        if (options.audioCutoff == 0 && exportParams.audioCutoff >= 0) {
            options.audioCutoff = exportParams.audioCutoff
        }
        if (exportParams.audioBitRate >= 0) {
            options.audioBitrate = exportParams.audioBitRate
        }

        val task = ExportTask(AppContext.app, project, exportFile.absolutePath, options)

        task.setExternalFilterRequestListenerV2(listenerWrapper)

        // Reaching this point with the video file present means only the cover file was missing.
        // No encoding runs then, and a finished result goes straight to the CoverFunction step.
        val exportSingle =
            if (exportFile.exists()) {
                Single.just(ExportResult(task, 0.0, true)).observeOn(RxSchedulers.ioScheduler)
            } else {
                // The same flag object is handed to both ExportEmitter and the ExportCancelAction
                // below.
                val cancelledRef = Ref.BooleanRef()
                cancelledRef.element = false
                // Every progress event reaches ProgressConsumer before the filter. Only the first
                // finished result passes, and a stream that ends without one fails through
                // firstOrError.
                Observable.create(
                    ExportEmitter(
                        task,
                        cancelledRef
                    )
                )
                    .subscribeOn(RxSchedulers.ioScheduler)
                    .doOnError(ExportErrorHandler(task))
                    .doOnDispose(
                        app.export.editor.ExportCancelAction(
                            cancelledRef,
                            task
                        )
                    )
                    .doFinally(ExportReleaseAction(task))
                    .doOnNext(
                        ProgressConsumer(
                            exportSession,
                            task
                        )
                    )
                    .filter(CompletedProgressFilter.instance)
                    .firstOrError()
            }
        // The stored disposable is what onDestroy disposes. The error and success handlers come
        // after observeOn, so they run on the main scheduler.
        exportSession.disposable = exportSingle
            .map(
                CoverFunction(
                    exportSession,
                    coverTimestamp,
                    coverFile
                )
            )
            .observeOn(RxSchedulers.mainScheduler)
            .doOnDispose(
                ExportCancelAction(
                    exportSession,
                    coverFile,
                    task
                )
            )
            .doOnError(
                ExportErrorConsumer<Throwable>(
                    exportSession,
                    coverFile,
                    task
                )
            )
            .doOnSuccess(
                ExportSuccessConsumer<Pair<ExportResult, String>>(
                    exportSession
                )
            )
            .subscribe()
    }
}

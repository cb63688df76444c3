/*
 * Crops the previewed video to the area framed by the border view, exports it and returns the file
 * to the activity. Binding wires the next button to cropVideo. cropVideo expresses the border
 * rectangle in the texture view's frame, compares it with the view's transformed bounds, and
 * scales the result into computed video pixels. It writes the crop and output size into the
 * project and its first track asset, then exports on the IO scheduler behind a cancelable loading
 * dialog. Success sets the file as the activity result; an error prepares the paused player again.
 */
package a.a.a.b.q1.d.preview

import com.trello.rxlifecycle3.android.ActivityEvent
import android.app.Activity
import android.content.Intent
import android.graphics.RectF
import android.view.View
import app.AppContext
import app.analytics.Analytics
import app.tempcache.TempCacheDir
import app.profile.album.lazyView
import app.dialog.DialogLoadingTransformer
import app.dialog.LoadingDialog
import app.crop.api.ViewIds
import app.crop.ui.CropArgs
import app.crop.ui.CropResult
import app.export.editor.CropOptionsFactory
import app.export.editor.ExportCancelAction
import app.export.editor.ExportEmitter
import app.export.editor.ExportErrorHandler
import app.export.editor.ExportFileMapper
import app.export.editor.ExportReleaseAction
import app.export.editor.FinishedFilter
import app.net.client.RxSchedulers
import com.kwai.mv.edit.video.crop.VideoCropActivity
import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.kwai.video.editorsdk2.ExportTask
import io.reactivex.Observable
import java.io.File
import kotlin.jvm.internal.Ref
import kotlin.math.min

/**
 * @Description 裁剪预览
 */
class VideoCropPresenter : BaseCropPresenter() {
    private val nextView: View by lazyView(ViewIds.next_view)
    internal val targetView: View by lazyView(ViewIds.texture_view)
    private val borderView: View by lazyView(ViewIds.border_view)

    override fun onBind2(model: CropResult, context: CropArgs) {
        super.onBind2(model, context)
        nextView.setOnClickListener { cropVideo() }
        targetView.viewTreeObserver.addOnGlobalLayoutListener(LayoutListener(this))
    }

    internal fun cropVideo() {
        Analytics.logClick("VideoCrop")

        val args = context ?: return
        val activity = args.activity ?: return

        val matrix = targetView.matrix

        // An identity matrix means no pan or zoom was applied, so the source file is returned
        // without exporting.
        if (matrix.isIdentity) {
            setResultAndFinish(activity, File(args.session.path))
            return
        }

        // The border rectangle is shifted so that it is relative to the texture view's
        // untransformed top-left corner.
        val cropRect = RectF(
            borderView.left.toFloat() - targetView.left,
            borderView.top.toFloat() - targetView.top,
            borderView.left.toFloat() - targetView.left + borderView.width,
            borderView.top.toFloat() - targetView.top + borderView.height
        )

        if (cropRect.width() == 0f || cropRect.height() == 0f) return

        val targetRect = RectF(0f, 0f, targetView.width.toFloat(), targetView.height.toFloat())
        // The transformed bounds are in the same frame as cropRect. At 2x scale, a 1080-wide view
        // can map to left -540 and width 2160.
        targetView.matrix.mapRect(targetRect)

        // The output size is the crop's share of the displayed video. For example, 1920 * 540 /
        // 2160 = 480.
        val outputWidth = (computedWidth * cropRect.width() / targetRect.width()).toInt()
        val outputHeight = (computedHeight * cropRect.height() / targetRect.height()).toInt()

        // The offset is also in video pixels: (0 - (-540)) / 2160 * 1920 = 480. cropW and cropH
        // are right and bottom edges, not sizes.
        val cropX = (cropRect.left - targetRect.left) / targetRect.width() * computedWidth
        val cropY = (cropRect.top - targetRect.top) / targetRect.height() * computedHeight
        val cropW = cropX + outputWidth
        val cropH = cropY + outputHeight

        val project = session!!.project
        val asset = project.trackAssets.firstOrNull() ?: return

        project.projectOutputWidth = outputWidth
        project.projectOutputHeight = outputHeight

        val cropOptions = CropOptionsFactory.createCropOptions(
            computedWidth,
            computedHeight,
            outputWidth,
            outputHeight,
            cropX.toInt(),
            cropY.toInt(),
            cropW.toInt(),
            cropH.toInt()
        )

        asset.cropOptions = cropOptions

        val duration = EditorSdk2Utils.getComputedDuration(project).toDouble()

        // The export keeps only the first maxDuration seconds of the computed duration.
        asset.clippedRange = EditorSdk2Utils.createTimeRange(0.0, min(duration, args.session.maxDuration))

        val options = EditorSdk2Utils.createDefaultExportOptions()
        options.width = project.projectOutputWidth
        options.height = project.projectOutputHeight

        val dialogBuilder = LoadingDialog.Builder().apply { params.cancelable = true }
        val player = args.session.player
        // Playback is paused during the export. The error path prepares the player again.
        player.pause()

        val application = AppContext.getApp()
        val path = TempCacheDir.getInstance().createTempFile(".mp4").absolutePath

        val exportTask = ExportTask(application, project, path, options)

        // The same flag is shared by the emitter and the dispose action.
        val isFinished = Ref.BooleanRef()
        isFinished.element = false

        // The chain keeps only emissions that pass FinishedFilter, maps them to a File, and
        // lastOrError turns the last one into a Single; it fails if nothing passes the filter.
        val observable = Observable.create(ExportEmitter(exportTask, isFinished))
            .subscribeOn(RxSchedulers.ioScheduler)
            .doOnError(ExportErrorHandler(exportTask))
            .doOnDispose(ExportCancelAction(isFinished, exportTask))
            .doFinally(ExportReleaseAction(exportTask))
            .filter(FinishedFilter)
            .map(ExportFileMapper)
            .lastOrError()

        // The subscription ends when the activity is destroyed. Results are handled in doOnSuccess
        // and doOnError rather than in subscribe.
        observable
            .observeOn(RxSchedulers.mainScheduler)
            .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
            .compose(DialogLoadingTransformer<File>(activity, dialogBuilder))
            .doOnError { context?.session?.player?.prepare() }
            .doOnSuccess { setResultAndFinish(activity, it) }
            .subscribe({ }, { })
    }

    /**
     * The output path is returned under "key_output_path" with RESULT_OK.
     */
    private fun setResultAndFinish(activity: VideoCropActivity, file: File) {
        val intent = Intent()
        intent.putExtra("key_output_path", file.absolutePath)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}

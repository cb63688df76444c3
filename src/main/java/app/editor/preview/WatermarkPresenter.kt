/*
 * Manages the video watermark during preview and export, and the editor for its text. onBind2 sets
 * up a WatermarkHelper and hooks it to two streams: preview playback applies the watermark once,
 * and export callbacks switch it to the export mode and back. A WatermarkPlaceholder event on the
 * default EventBus, registered from onCreate to onDestroy, fills the full-screen edit layout with
 * the last watermark text and shows it after a delay. WatermarkTextListener takes the result.
 * watermarkApplied is the state both streams share.
 */
package app.editor.preview

import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import app.callback.TaskListener
import app.export.ExportProgressListener
import app.export.errors.ExportErrors
import app.model2.MvTemplate
import app.mvp.presenter.Presenter
import app.placeholder.WatermarkPlaceholder
import app.preview.filter.PreviewObserver
import app.res3.R
import app.profile.album.lazyView
import app.watermark.view.WatermarkHelper2
import com.kwai.mv.edit.watermark.WatermarkHelper
import com.kwai.mv.videodetail.widget.FullScreenEditLayout
import com.kwai.video.editorsdk2.ExportTask
import com.kwai.video.editorsdk2.PreviewPlayer
import com.kwai.video.editorsdk2.model.nano.EditorSdk2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WatermarkPresenter : Presenter<MvTemplate, EditSession>() {
    private val watermarkView: ImageView by lazyView(R.id.water_mark_view)
    private val fullScreenEditLayout: FullScreenEditLayout by lazyView(R.id.edit_full_edit_layout)
    private val playerPreview: View by lazyView(R.id.preview_texture_view)

    /**
     * True once a preview play has applied the watermark. Export tips and errors clear it, so the
     * next play applies it again.
     */
    var watermarkApplied = false

    /**
     * Runs on the main thread because it touches views. The event's content is not read; the event
     * only opens the editor.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(placeholderAvailableEvent: WatermarkPlaceholder?) {
        val recentWaterMarkText: String = WatermarkHelper2.getWatermarkEditText()
        // Caps the text at 30 characters, both on the layout and through a LengthFilter on the
        // EditText itself.
        fullScreenEditLayout.maxLength = 30
        fullScreenEditLayout.editText.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(fullScreenEditLayout.maxLength)))
        fullScreenEditLayout.editText.setText(recentWaterMarkText)
        fullScreenEditLayout.editText.setHint(WatermarkHelper2.getDefaultWatermarkText())
        // Puts the cursor after the last character, or at 0 when there is no text; for example,
        // "Hello" gives position 5.
        fullScreenEditLayout.editText.setSelection(if (!TextUtils.isEmpty(recentWaterMarkText)) recentWaterMarkText.length else 0)
        fullScreenEditLayout.setCanListenKeyboard(true)
        // Shows the layout 300 ms later through DelayedDismiss instead of at once.
        fullScreenEditLayout.postDelayed(DelayedDismiss(this), 300)
        fullScreenEditLayout.setOnDoneClickListener(WatermarkTextListener(this))
    }

    override fun onCreate() {
        // Pairs with the unregister in onDestroy; without it, the default bus would keep a
        // reference to this presenter.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }

    override fun onBind2(model: MvTemplate, context: EditSession) {
        // attach runs on each bind. The setup below is skipped whenever isDataBound() is true, so
        // the listeners are not added again then.
        fullScreenEditLayout.attach(context!!.activity)
        if (isDataBound()) {
            return
        }
        val callback = WatermarkCallback(context!!)
        val helper = WatermarkHelper(context.activity, watermarkView, callback)
        // The template's displayId and the session's project and duration, as a Float, configure
        // the renderer.
        helper.setupRenderer(context.project, context.duration.toFloat(), model!!.displayId)
        context.player.previewListener.listeners.add(object : PreviewObserver {
            override fun onPlay(previewPlayer: PreviewPlayer?) {
                // Applied once; export events reset the flag
                if (watermarkApplied) {
                    return
                }
                helper.removeLogoAssets()
                // Uses the preview view's measured size at play time, so the watermark is sized to
                // the laid-out view.
                val width = playerPreview.measuredWidth
                val height = playerPreview.measuredHeight
                helper.setSize(width, height)
                // The preview pass uses 1003 and the export onStart uses 1004; both first call
                // removeLogoAssets.
                helper.applyWatermark(1003)
                watermarkApplied = true
            }

            override fun onStart(player: PreviewPlayer?) {
            }

            override fun onStop(player: PreviewPlayer?) {
            }

            override fun onEnd(player: PreviewPlayer?) {
            }

            override fun onError(player: PreviewPlayer?) {
            }

            override fun onFrameRender(player: PreviewPlayer?, time: Double, frameIds: LongArray?) {
            }

            override fun onLoadedData(player: PreviewPlayer?) {
            }

            override fun onPause(player: PreviewPlayer?) {
            }

            override fun onPlaying(player: PreviewPlayer?) {
            }

            override fun onSeeked(player: PreviewPlayer?) {
            }

            override fun onSeeking(player: PreviewPlayer?) {
            }

            override fun onSlideShowReady(player: PreviewPlayer?) {
            }

            override fun onTimeUpdate(player: PreviewPlayer?, time: Double) {
            }

            override fun onUpdatePCMData(data: ByteArray?, start: Double, end: Double) {
            }

            override fun onWaiting(player: PreviewPlayer?) {
            }
        })
        // onStart swaps in the export watermark and hides the view. A tip or an error shows the
        // view again and clears watermarkApplied, so the next preview play reapplies the preview
        // watermark.
        context.renderState.resultCache.listeners.add(object : ExportProgressListener {
            override fun onExportTip(exportTask: ExportTask, tip: String) {
                watermarkApplied = false
                helper.showView()
            }

            override fun onExportMessage(first: String, second: String) {

            }

            override fun onCancelled(exportTask: ExportTask) {
            }

            override fun onError(exportTask: ExportTask) {
                watermarkApplied = false
                helper.showView()
            }

            override fun onFinished(exportTask: ExportTask, ranges: Array<out EditorSdk2.RenderRange>) {
                ExportErrors.fail(exportTask)
            }

            override fun onProgress(exportTask: ExportTask, progress: Double) {
            }

            override fun onStart() {
                helper.removeLogoAssets()
                helper.applyWatermark(1004)
                helper.hideView()
            }
        })
    }

    /**
     * Passes WatermarkHelper's task callbacks on to the session. clear refreshes the player's
     * project, remove stores the slogan and update stores the id on musicInfo; add and update's
     * slogan are ignored.
     */
    class WatermarkCallback(private val editSession: EditSession) : TaskListener {
        override fun clear() {
            editSession.player.updateProject()
        }

        override fun remove(slogan: String) {
            editSession.musicInfo.watermarkSlogan = slogan
        }

        override fun update(id: Long, slogan: String?) {
            editSession.musicInfo.watermarkId = id
        }

        override fun add(string: String) {
        }
    }

    /**
     * Exposes the private layout to DelayedDismiss and WatermarkTextListener.
     */
    val editLayout: FullScreenEditLayout
        get() = fullScreenEditLayout
}

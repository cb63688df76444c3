/*
 * Drives the loading overlay shown between tapping the next view and opening the editor. A tap
 * either jumps straight to the editor when a recording already exists, or starts preview and shows
 * a looping progress overlay that the back view and the back key both cancel. Segment callbacks
 * update the percentage text and, when a finished segment calls for it, hide the overlay and
 * launch the editor with EditParams built from the shared panel context. The fragment also listens
 * on the panel event bus to log record starts.
 */
package app.shot.controls2

import app.profile.album.lazyView
import android.util.Log
import android.view.View
import android.widget.TextView
import app.BackPressListener
import app.mv.edit.BrileDexIntentFactory
import app.mv.edit.BrileDexNavigator
import app.music.event2.StartRecordEvent
import app.profile.album.MiscUtils
import app.res.drawable2.StringRes
import app.res.drawable2.ViewIds
import app.shot.controls.PanelContext
import app.shot.controls.ShotBaseFragment
import app.shot.controls.ShotHolder
import app.shot.guide.ShotTracker
import app.ui.state.RecordSegment
import app.ui.state.SegmentListener
import com.airbnb.lottie.LottieAnimationView
import com.kwai.mv.edit.EditParams
import com.kwai.mv.widget.StateImageView
import app.service.ServiceLocator
import kotlin.math.min
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 加载面板管理
 */
class ShotLoadingFragment : ShotBaseFragment(), SegmentListener {

    /**
     * Consumes the back key while the overlay is up; startRecording adds it and
     * hideLoadingProgress removes it.
     */
    val backPressCallback = object : BackPressListener {

        override fun onBackPressed(): Boolean {
            cancelRecording()
            return true
        }
    }

    val mNextView: StateImageView by lazyView(ViewIds.next_view)

    val mLoadProgressLayout: View by lazyView(ViewIds.include_load_progress_container)

    val mLoadProgressTextView: TextView by lazyView(ViewIds.load_progress_text_view)

    val mLoadProgressIconView: LottieAnimationView by lazyView(ViewIds.load_progress_icon_view)

    val mLoadTextView: TextView by lazyView(ViewIds.load_text_view)

    val mLoadBackView: View by lazyView(ViewIds.load_back_view)

    override fun onCreate() {
        mLoadTextView.setText(StringRes.please_wait)
        mNextView.setOnClickListener { startRecording() }
    }

    fun startRecording() {
        // Does nothing until a shot manager is bound; cancelRecording has the same guard.
        if (shotManager == null) {
            return
        }

        // With a recording already made, skip the overlay and go straight to the editor, reporting
        // the limit as reached.
        if (contextObject?.shotManager?.hasRecording() == true) {
            finishRecording(true)
        } else {
            contextObject?.shotManager?.recorder?.startPreview()
            // Set again on each start; setOnClickListener replaces any earlier listener.
            mLoadBackView.setOnClickListener(LoadBackClickListener(this))
            contextObject?.activity?.insertBackPressListener(backPressCallback)
            mLoadProgressLayout.visibility = View.VISIBLE
            mLoadProgressTextView.text = "0%"
            mLoadProgressIconView.setAnimation("shoot_loading.json")
            // A repeat count of -1 makes the Lottie animation loop until hideLoadingProgress
            // cancels it.
            mLoadProgressIconView.repeatCount = -1
            mLoadProgressIconView.playAnimation()
        }
    }

    fun cancelRecording() {
        if (shotManager == null) {
            return
        }

        // Cancelling tells the recorder to finish recording, then hides the overlay without
        // opening the editor.
        contextObject?.shotManager?.recorder?.finishRecording()
        hideLoadingProgress()
    }

    override fun onDestroy() {
        contextObject!!.eventBus.unregister(this)
    }

    override fun onBind2(shotHolder: ShotHolder, panelContext: PanelContext) {
        super.onBind2(shotHolder, panelContext)
        // Segment listener and event bus registration happen only while not yet data-bound, so a
        // later bind does not register twice; onDestroy unregisters from the bus.
        if (!isDataBound) {
            shotManager!!.recordManager.segments.listeners.add(this)
            panelContext.eventBus.register(this)
        }
    }

    override fun onSegmentAdded(segment: RecordSegment) {
    }

    override fun onSegmentFinished(segment: RecordSegment) {
        val shotManager = contextObject?.shotManager
        val detector = shotManager?.recordManager
        // Finishes when the record manager's detected flag is set or the segment hit its limit;
        // limitReached is passed on so tracking can tell the two cases apart.
        if (detector?.detected == true || segment.limitReached) {
            finishRecording(segment.limitReached)
        }
    }

    /**
     * 录制结束，跳到编辑界面
     */
    fun finishRecording(limited: Boolean) {
        // Hiding first means the overlay also goes away on the early return below, when there is
        // nothing to edit.
        hideLoadingProgress()

        val panelContext = contextObject!!
        val shotManager = panelContext.shotManager
        // With no effect names the editor is not launched and nothing is tracked.
        if (shotManager.effectNames.isEmpty()) {
            Log.i("MvShot", "record segments is empty")
            return
        }


        val editParams = buildEditParams()
        // Throws ClassCastException if the registered navigator is not an BrileDexIntentFactory.
        val brileDexNavigator = ServiceLocator.get(BrileDexNavigator::class.java) as BrileDexIntentFactory
        val intent = brileDexNavigator.createIntent(panelContext.activity, editParams)
        panelContext.activity.startActivity(intent)
        ShotTracker.logRecordNext(editParams, limited)
    }

    fun hideLoadingProgress() {
        contextObject?.activity?.removeBackPressListener(backPressCallback)
        // The back listener is removed before this check; the view changes below need a bound
        // context.
        if (contextObject == null) {
            return
        }
        mLoadProgressIconView.cancelAnimation()
        mLoadProgressLayout.visibility = View.GONE
    }

    override fun onSegmentProgress(segment: RecordSegment, progress: Long) {
        // Percent of the total duration reached by the segment's start plus its progress, capped
        // at 100: a segment starting at 2000 ms with 1000 ms of progress over a 6000 ms duration
        // shows 50%.
        val finishProgress =
            min(((segment.startTimeMs + progress).toFloat() / duration * 100).toInt(),
                100)
        mLoadProgressTextView.text = "$finishProgress%"
    }

    override fun onSegmentRemoved(segment: RecordSegment) {
    }

    override fun onExportDone() {
        // The next view fades in once export is done and fades out again on release.
        MiscUtils.fadeIn(mNextView)
    }

    override fun onRelease() {
        MiscUtils.fadeOut(mNextView)
    }

    fun buildEditParams(): EditParams {
        val panelContext = contextObject!!
        val effectNames = panelContext.shotManager.effectNames
        val editContext = panelContext.editContext
        // Writes record duration, segment count and music category (-1 when there is no music)
        // into the shared editContext, so every call changes it before returning the params.
        editContext.recordDuration = panelContext.shotManager.recordManager.segments.getLastEndTime()
        editContext.recordCount = effectNames.size
        val music = panelContext.musicState.music
        editContext.musicCategoryId = music?.mCategoryId ?: -1L
        return EditParams(effectNames,
            model!!.template,
            music,
            panelContext.musicState.keepAudio,
            panelContext.musicState.duration,
            editContext)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: StartRecordEvent) {
        // Logs the start with freshly built params, which also updates editContext as
        // buildEditParams does.
        ShotTracker.logStartRecord(buildEditParams())
    }

}

/*
 * Sends the user from recording to the editing screen. Three paths can trigger export: a click on
 * the next button, an AutoEditEvent from the bus, and a finished segment. A click during active
 * recording pauses and sets pendingExport, and onSegmentFinished then exports once the segment
 * closes. A segment that reaches the duration limit exports as an automatic edit. Every path goes
 * through exportAndEdit, which returns early when no effects were recorded.
 */
package app.shot.controls

import android.content.Intent
import android.util.Log
import android.view.View
import app.camera.core.CameraDevice2.CameraState
import app.mv.edit.BrileDexIntentFactory
import app.mv.edit.BrileDexNavigator
import app.profile.album.fadeIn
import app.profile.album.fadeOut
import app.profile.album.lazyView
import app.service.ServiceLocator
import app.shot.R
import app.shot.controls.event.AutoEditEvent
import app.shot.guide.ShotTracker
import app.ui.state.RecordSegment
import app.ui.state.SegmentListener
import com.kwai.mv.edit.EditParams
import com.kwai.mv.widget.StateImageView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NextStepPresenter() : ShotBaseFragment(),
    SegmentListener {

    val nextView by lazyView<StateImageView>(R.id.next_view)

    /**
     * Set by a click made while the camera is still in RecordingState. The next onSegmentFinished
     * reads it and then clears it.
     */
    private var pendingExport = false

    /**
     * Writes duration, count and music category into the shared editContext before building the
     * params, so the same editContext object that goes into EditParams carries them. Example: with
     * no music selected, musicCategoryId becomes -1.
     */
    private fun buildEditParams(): EditParams {
        val effectNames = context!!.shotManager.effectNames
        context!!.editContext.recordDuration = context!!.shotManager.recordManager.segments.getLastEndTime()
        context!!.editContext.recordCount = effectNames.size
        context!!.editContext.musicCategoryId = context!!.musicState.music?.mCategoryId ?: -1L
        return EditParams(
            effectNames,
            model!!.template,
            context!!.musicState.music,
            context!!.musicState.keepAudio,
            context!!.musicState.duration,
            context!!.editContext
        )
    }

    private fun exportAndEdit(isAutoEdit: Boolean) {
        val effectNames = context!!.shotManager.effectNames
        // An empty effect list means nothing was recorded. Returning here means no params are
        // built, no activity starts and nothing is logged.
        if (effectNames.isEmpty()) {
            Log.i("MvShot", "record segments is empty")
            return
        }
        val param: EditParams = buildEditParams()
        val intent: Intent = (ServiceLocator.get(BrileDexNavigator::class.java) as BrileDexIntentFactory).createIntent(
            context!!.activity,
            param
        )
        context!!.activity.startActivity(intent)
        // isAutoEdit is true for AutoEditEvent and for segments that hit the limit, and false for
        // a click.
        ShotTracker.logRecordNext(param, isAutoEdit)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AutoEditEvent) {
        val panelContext = context
        if (panelContext != null) {
            val shotManager = panelContext.shotManager
            // Auto edit runs only while the record manager says the duration limit has not been
            // reached.
            if (shotManager != null && !shotManager.recordManager.isDurationLimitReached()) {
                exportAndEdit(true)
            }
        }
    }


    override fun onCreate() {
        nextView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (shotManager != null) {
                    // Recording is paused first. If the state is no longer RecordingState, export
                    // runs now. Otherwise the segment is still closing, so export waits for
                    // onSegmentFinished.
                    shotManager!!.recorder?.pauseRecording()
                    if (shotManager!!.mShotLifecycleManager.state != CameraState.RecordingState) {
                        exportAndEdit(false)
                    } else {
                        pendingExport = true
                    }
                }
            }
        })
    }

    override fun onDestroy() {
        shotManager?.recordManager?.segments?.listeners?.remove(this)
        context!!.eventBus.unregister(this)
    }

    override fun onRecordPause() {
        fadeIn(nextView)
        // Every pause builds params for tracking, and building them also overwrites the
        // editContext duration, count and music fields.
        ShotTracker.logStartRecord(buildEditParams())
    }

    override fun onRecordStart() {
        fadeOut(nextView)
    }

    override fun onBind2(model: ShotHolder, context: PanelContext) {
        super.onBind2(model, context)
        // Registers on first bind only. A second registration would deliver each segment callback
        // twice and could open the editor twice.
        if (!isDataBound) {
            shotManager!!.recordManager.segments.listeners.add(this)
            context.eventBus.register(this)
        }
    }

    override fun onSegmentFinished(segment: RecordSegment) {
        // Example: a click during recording sets pendingExport, then the segment finishes with
        // limitReached false, giving exportAndEdit(false). A segment that reaches the limit
        // exports with true whatever the flag is.
        if (segment.limitReached || pendingExport) {
            exportAndEdit(segment.limitReached)
        }
        // Cleared every time, so a leftover flag cannot trigger export on a later segment.
        pendingExport = false
    }

    override fun onSegmentProgress(segment: RecordSegment, currentProgress: Long) {}

    override fun onSegmentRemoved(segment: RecordSegment) {}

    override fun onSegmentAdded(segment: RecordSegment) {}

}

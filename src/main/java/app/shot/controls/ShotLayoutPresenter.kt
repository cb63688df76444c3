/*
 * Passes the layout's lifecycle and taps along: the layout resumes on record start, pauses on
 * pause and exits on stop, and a tap posts ShotLayoutClickEvent.
 */
package app.shot.controls

import app.profile.album.lazyView
import app.res.drawable2.ViewIds
import app.shot.controls.event.ShotLayoutClickEvent
import com.kwai.mv.shot.widget.ShotControllerLayout

class ShotLayoutPresenter : ShotBaseFragment() {
    private val shotLayout: ShotControllerLayout by lazyView(ViewIds.include_shot_container)

    override fun onCreate() {
        shotLayout.setOnClickListener { onLayoutClick() }
    }

    override fun onStop() {
        shotLayout.onExit()
    }

    override fun onRecordStart() {
        shotLayout.onResume()
    }

    override fun onRecordPause() {
        shotLayout.onPause()
    }

    private fun onLayoutClick() {
        shotManager?.let {
            // Toggles recording only when the recorder is the camera controller; the event is
            // posted either way.
            if (it.recorder == it.cameraController) {
                it.recorder?.switchRecord()
            }
            context!!.eventBus.post(ShotLayoutClickEvent())
        }
    }
}

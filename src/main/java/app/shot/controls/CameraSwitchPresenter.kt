/*
 * Switches the shoot screen between the front and back camera. onBind2 picks the starting side
 * from the template, and onPreviewStart applies it. Clicks flip the side the controller reports,
 * and setCamera updates the camera, the button and frontCamera together. The button hides while
 * recording and is disabled during export.
 */
package app.shot.controls

import app.profile.album.fadeIn
import app.profile.album.fadeOut
import app.profile.album.lazyView
import app.res.drawable2.ViewIds
import app.ui.state.TitleRunnable
import app.util4.MainHandler
import com.kwai.mv.widget.StateImageView

class CameraSwitchPresenter : ShotBaseFragment() {
    private val switchView: StateImageView by lazyView(ViewIds.camera_switch_view)

    /**
     * The side to apply at preview start. onBind2 sets it and setCamera keeps it current, so a
     * restarted preview keeps the last choice.
     */
    private var frontCamera = true

    override fun onCreate() {
        switchView.setOnClickListener { onSwitchClick() }
    }

    override fun onRecordPause() {
        fadeIn(switchView)
    }

    override fun onBind2(model: ShotHolder, context: PanelContext) {
        super.onBind2(model, context)
        val template = model.template
        val magicFace = template.templateType == "mv_magic_face"
        // defaultCamera 0 means front; other templates use 0. A "mv_magic_face" template must have
        // a non-null elreRix.
        val defaultCamera = if (magicFace) template.elreRix!!.defaultCamera else 0
        frontCamera = defaultCamera == 0
    }

    override fun onPreviewStart() {
        setCamera(frontCamera)
    }

    override fun onExportStop() {
        switchView.isEnabled = true
    }

    override fun onExportStart() {
        switchView.isEnabled = false
    }

    override fun onRecordStart() {
        fadeOut(switchView)
    }

    private fun onSwitchClick() {
        shotManager?.let {
            // Reads the controller rather than frontCamera, so the toggle follows the camera's
            // real state.
            setCamera(!it.cameraKit.cameraController.isFrontCamera)
        }
    }

    private fun setCamera(front: Boolean) {
        val cameraController = shotManager!!.cameraKit.cameraController
        cameraController.switchCamera(front)
        switchView.isSelected = front
        frontCamera = front
        // Without a timeline the camera has still switched; only the title is skipped.
        val timeline = context?.shotManager?.mTimeline ?: return
        // The front camera shows timeline.tip and the back shows timeline.message; an empty text
        // posts nothing.
        val message = if (front) timeline.tip else timeline.message
        if (message.isNotEmpty()) {
            MainHandler.handler.post(TitleRunnable(timeline, message))
        }
    }
}

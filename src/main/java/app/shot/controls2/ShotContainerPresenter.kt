/*
 * Makes the shot control container a tap target. A tap switches the recorder to the preview holder
 * when the camera is ready, then posts a ShotContainerClickEvent. After export the container shows
 * its normal view at 0.3 alpha and ignores taps; on release it resets and becomes clickable again.
 */
package app.shot.controls2

import app.profile.album.lazyView
import app.profile.album.MiscUtils
import app.res.drawable2.ViewIds
import app.shot.controls.ShotBaseFragment
import app.shot.controls.events.ShotContainerClickEvent
import app.ui.state.ShotRecordController
import com.kwai.mv.shot.widget.ShotControllerLayout

/**
 * 拍摄控件容器
 */
class ShotContainerPresenter : ShotBaseFragment() {

    private val shotContainer by lazyView<ShotControllerLayout>(ViewIds.include_shot_container)

    override fun onCreate() {
        shotContainer.setOnClickListener { resetShots(this) }
    }

    override fun onExportDone() {
        shotContainer.showNormalView()
        shotContainer.alpha = 0.3f
        shotContainer.isClickable = false
    }

    override fun onRelease() {
        shotContainer.resetToNormal()
        shotContainer.alpha = 1f
        shotContainer.isClickable = true
    }

    companion object {
        @JvmStatic
        private fun resetShots(presenter: ShotContainerPresenter) {
            val shotManager = presenter.shotManager ?: return

            if (shotManager.cameraReady) {
                // Creates the ShotRecordController only once; later taps reuse the same holder.
                if (shotManager.previewHolder == null) {
                    shotManager.previewHolder = ShotRecordController(shotManager)
                }

                // The current recorder is cleared before it is replaced, then the preview holder
                // is initialised as the new recorder.
                shotManager.recorder?.clear()
                shotManager.recorder = shotManager.previewHolder
                shotManager.recorder?.init()
            }
            // The event is posted whether or not the camera was ready.
            presenter.context!!.eventBus.post(ShotContainerClickEvent())
        }
    }
}

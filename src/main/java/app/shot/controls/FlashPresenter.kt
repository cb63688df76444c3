/*
 * Drives the torch toggle on the shoot screen. The button is enabled only when the device reports
 * a camera flash and the controller lists torch mode. This is checked at preview start and again
 * after export, and export disables the button in between. The torch is forced off whenever
 * preview starts or stops, and setFlash keeps the controller's mode and the button's selected
 * state in step.
 */
package app.shot.controls

import android.view.View
import app.camera.preview.FlashControl
import app.profile.album.fadeIn
import app.profile.album.fadeOut
import app.profile.album.lazyView
import app.res.drawable2.ViewIds
import app.AppContext
import com.kwai.mv.widget.StateImageView

class FlashPresenter : ShotBaseFragment() {
    private val flashView: StateImageView by lazyView(ViewIds.flash_view)

    /**
     * Visibility captured at record start, so pause fades the button back in only if it was
     * showing.
     */
    private var flashVisibility = View.GONE

    override fun onPreviewStart() {
        val shotManager = shotManager!!
        // Without the system flash feature, the controller's modes are never read.
        val enabled = if (AppContext.getApp().packageManager.hasSystemFeature("android.hardware.camera.flash")) {
            shotManager.cameraKit.cameraController.supportedFlashModes.contains(FlashControl.FlashMode.FLASH_MODE_TORCH)
        } else {
            false
        }
        flashView.isEnabled = enabled
        setFlash(false)
    }

    override fun onPreviewStop() {
        setFlash(false)
    }

    override fun onExportStop() {
        val shotManager = shotManager!!
        flashView.isEnabled = if (AppContext.getApp().packageManager.hasSystemFeature("android.hardware.camera.flash")) {
            shotManager.cameraKit.cameraController.supportedFlashModes.contains(FlashControl.FlashMode.FLASH_MODE_TORCH)
        } else {
            false
        }
    }

    override fun onExportStart() {
        flashView.isEnabled = false
    }

    override fun onRecordStart() {
        flashVisibility = flashView.visibility
        if (flashVisibility == View.VISIBLE) {
            fadeOut(flashView)
        }
    }

    override fun onRecordPause() {
        if (flashVisibility == View.VISIBLE) {
            fadeIn(flashView)
        }
    }

    override fun onCreate() {
        flashView.setOnClickListener { onFlashClick() }
    }

    private fun onFlashClick() {
        shotManager?.let {
            // Turns the torch on unless the mode is already torch; any other mode counts as off.
            setFlash(it.cameraKit.cameraController.flashMode != FlashControl.FlashMode.FLASH_MODE_TORCH)
        }
    }

    private fun setFlash(on: Boolean) {
        val shotManager = shotManager!!
        val cameraController = shotManager.cameraKit.cameraController
        if (on) {
            cameraController.flashMode = FlashControl.FlashMode.FLASH_MODE_TORCH
        } else {
            cameraController.flashMode = FlashControl.FlashMode.FLASH_MODE_OFF
        }
        flashView.isSelected = on
    }
}

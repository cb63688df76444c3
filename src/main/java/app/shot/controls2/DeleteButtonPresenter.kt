/*
 * Drives a delete button that removes the last recorded segment. When the camera is ready, it also
 * switches the recorder from the preview holder back to the camera controller. The button dims to
 * 0.8 alpha on preview start, returns to full alpha on export stop, fades in after export is done
 * and fades out on release.
 */
package app.shot.controls2

import app.profile.album.lazyView
import app.profile.album.fadeOut
import app.profile.album.fadeIn
import app.profile.album.MiscUtils
import app.res.drawable2.DrawableIds
import app.res.drawable2.ViewIds
import app.shot.controls.ShotBaseFragment
import app.util2.ResourceUtils
import com.kwai.mv.widget.StateImageView

/**
 * 删除照片按钮
 */
class DeleteButtonPresenter : ShotBaseFragment() {

    private val deleteView by lazyView<StateImageView>(ViewIds.delete_view)

    override fun onPreviewStart() {
        deleteView.alpha = 0.8f
    }

    override fun onExportStop() {
        deleteView.alpha = 1f
    }

    override fun onExportDone() {
        fadeIn(deleteView)
    }

    override fun onRelease() {
        fadeOut(deleteView)
    }

    override fun onCreate() {
        deleteView.setImageDrawable(ResourceUtils.getDrawable(DrawableIds.ic_dynamic_photo_back))
        deleteView.setOnClickListener { onDeleteClicked(this) }
    }

    companion object {
        @JvmStatic
        private fun onDeleteClicked(presenter: DeleteButtonPresenter) {
            // Returns early when shotManager is null; the steps below go through
            // context?.shotManager, so each also does nothing when that is null.
            if (null == presenter.shotManager) {
                return
            }
            presenter.context?.shotManager?.recordManager?.deleteLastSegment()

            val shotManager = presenter.context?.shotManager
            // Only with a ready camera: preview capture is stopped and cleared, then the camera
            // controller becomes the recorder, is initialised and resumes preview, and effects are
            // reset.
            if (shotManager?.cameraReady == true) {
                shotManager.previewHolder?.stopCapture()
                shotManager.previewHolder?.clear()

                shotManager.recorder = shotManager.cameraController
                shotManager.recorder?.init()
                shotManager.recorder?.resumePreview()
                shotManager.effectSession?.resetEffects()
            }
        }
    }
}

/*
 * Sets the preview container to the session's width-to-height ratio when bound. It also makes a
 * tap on the container pause playback, or prepare it again.
 */
package app.editor.preview

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.model2.MvTemplate
import app.mvp.presenter.Presenter
import app.profile.album.lazyView
import app.res3.ResourceIds
import app.util6.CommonUtils

class PreviewContainerPresenter : Presenter<MvTemplate, EditSession>() {

    private val previewContainerDelegate = lazyView<View>(ResourceIds.preview_container)

    val mPreviewContainerView: View by previewContainerDelegate

    override fun onBind(model: MvTemplate, viewModel: EditSession) {
        // The cast throws if the container's parent is not a ConstraintLayout.
        val layout = mPreviewContainerView.parent as ConstraintLayout
        val cs = CommonUtils.createConstraintSet(layout)
        // aspect ratio of the preview as "width:height"
        cs.setDimensionRatio(ResourceIds.preview_container, "${context!!.width}:${context!!.height}")
        cs.applyTo(layout)
        layout.setConstraintSet(null)
    }

    override fun onCreate() {
        // tapping the preview toggles playback
        mPreviewContainerView.setOnClickListener {
            // Taps do nothing when the context or its player is null.
            context?.player?.run {
                if (isPlaying()) {
                    pause()
                } else {
                    // When not playing, a tap calls prepare(), the same call PlaybackPresenter
                    // makes on bind.
                    prepare()
                }
            }
        }
    }
}

/*
 * A player observer that shows the pause overlay when playback pauses and hides it when playback
 * starts. All other player callbacks are left empty. It reaches the overlay through the owning
 * presenter's pauseViewDelegate and reads render state from the shared EditSession.
 */
package app.editor.preview

import android.view.View
import app.preview.filter.PreviewObserver
import com.kwai.video.editorsdk2.PreviewPlayer

class PauseViewListener(val presenter: PauseViewPresenter, val viewModel: EditSession) : PreviewObserver {
    override fun onPause(player: PreviewPlayer?) {
        // The overlay appears only when no render subscription is live. A null disposable counts
        // the same as a disposed one, so a pause while the renderState subscription is still
        // active leaves the overlay hidden.
        if (viewModel.renderState.disposable?.isDisposed ?: true) {
            presenter.pauseViewDelegate.value.visibility = View.VISIBLE
        }
    }

    override fun onPlay(player: PreviewPlayer?) {
    }
    override fun onSeeking(player: PreviewPlayer?) {
    }
    override fun onPlaying(player: PreviewPlayer?) {
    }
    override fun onStart(player: PreviewPlayer?) {
        // Every start hides the overlay, whatever the render state is.
        presenter.pauseViewDelegate.value.visibility = View.GONE
    }
    override fun onStop(player: PreviewPlayer?) {
    }
    override fun onTimeUpdate(player: PreviewPlayer?, x: Double) {
    }
    override fun onSeeked(player: PreviewPlayer?) {
    }
    override fun onEnd(player: PreviewPlayer?) {
    }
    override fun onFrameRender(player: PreviewPlayer?, x: Double, y: LongArray?) {
    }
    override fun onSlideShowReady(player: PreviewPlayer?) {
    }
    override fun onError(player: PreviewPlayer?) {
    }
    override fun onUpdatePCMData(pcm: ByteArray?, start: Double, end: Double) {
    }
    override fun onWaiting(player: PreviewPlayer?) {
    }
    override fun onLoadedData(player: PreviewPlayer?) {
    }
}

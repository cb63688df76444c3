/*
 * A player observer that moves the preview progress bar on each time update. Its position is the
 * playback time scaled from the session duration to the bar's max. All other player callbacks are
 * left empty.
 */
package app.editor.preview

import android.os.Build
import com.kwai.video.editorsdk2.PreviewPlayer
import app.preview.filter.PreviewObserver

class ProgressListener(val presenter: ProgressPresenter, val viewModel: EditSession) : PreviewObserver {
    override fun onTimeUpdate(player: PreviewPlayer?, time: Double) {
        // time and duration must share units. For example, max 1000, time 2.5 and duration 10 give
        // 250.0, which becomes 250. With a duration of zero, the Double division gives NaN or
        // Infinity, and toInt turns these into 0 or Int.MAX_VALUE.
        val percent = presenter.mProgressView.max * time / viewModel.duration
        // The two-argument setProgress with animation exists only from API 24 (N). Older versions
        // assign progress directly, without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            presenter.mProgressView.setProgress(percent.toInt(), true)
        else
            presenter.mProgressView.progress = percent.toInt()
    }

    override fun onPlay(player: PreviewPlayer?) {
    }
    override fun onSeeking(player: PreviewPlayer?) {
    }
    override fun onPlaying(player: PreviewPlayer?) {
    }
    override fun onStart(player: PreviewPlayer?) {
    }
    override fun onStop(player: PreviewPlayer?) {
    }
    override fun onPause(player: PreviewPlayer?) {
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

/*
 * Mirrors the recorded segments on the progress bar. A segment in progress moves the fill, a
 * finished segment adds a mark, and a removed segment moves the fill back and drops the last mark.
 * Every fraction is a time in milliseconds divided by duration. Record start and pause switch the
 * bar background between solid white and white at 15 percent alpha.
 */
package app.shot.controls

import app.profile.album.lazyView
import app.util2.ResourceUtils
import app.shot.R
import app.ui.state.RecordSegment
import app.ui.state.SegmentListener
import com.kwai.mv.shot.widget.RecordProgressView

class RecordProgressPresenter() : ShotBaseFragment(),
    SegmentListener {

    private val progressView by lazyView<RecordProgressView>(R.id.record_progress_view)

    override fun onSegmentAdded(segment: RecordSegment) {
    }

    override fun onSegmentProgress(segment: RecordSegment, currentProgress: Long) {
        // Example: with duration 15000, a segment starting at 6000 and now 3000 in gives
        // 9000/15000 = 0.6.
        val progress: Float =
            (segment.startTimeMs + currentProgress).toFloat() / duration
        progressView.setProgress(progress)
    }

    override fun onSegmentRemoved(segment: RecordSegment) {
        // The fill goes back to where the removed segment started, and only the last mark is
        // dropped, so this matches the segment when it is the most recent one.
        progressView.setProgress(segment.startTimeMs.toFloat() / duration)
        progressView.removeLastSegmentMark()
    }

    override fun onSegmentFinished(segment: RecordSegment) {
        val progress: Float = segment.endTimeMs.toFloat() / duration
        progressView.addSegmentMark(progress)
    }

    override fun onRecordPause() {
        progressView.setProgressBackgroundColor(
            ResourceUtils.getColor(R.color.color_ffffff_alpha_15)
        )
    }

    override fun onRecordStart() {
        progressView.setProgressBackgroundColor(
            ResourceUtils.getColor(R.color.color_ffffff)
        )
    }


    override fun onBind2(model: ShotHolder, context: PanelContext) {
        super.onBind2(model, context)
        if (!isDataBound) {
            // Added as a segment listener on first bind only, so each callback moves the bar once.
            shotManager!!.recordManager.segments.listeners.add(this)
        }
    }
}

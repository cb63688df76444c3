/*
 * Shows a countdown while recording. The text fades in when recording starts and fades out on
 * pause. Segment callbacks from the record manager's segment list rewrite it as duration minus the
 * elapsed position. The listener is added in onBind2, so no updates arrive before binding.
 */
package app.shot.controls

import app.profile.album.lazyView
import app.profile.album.fadeOut
import app.profile.album.fadeIn
import android.widget.TextView
import app.profile.album.MiscUtils
import app.ColorIds
import app.res.drawable2.ViewIds
import app.ui.state.RecordSegment
import app.ui.state.SegmentListener
import app.util2.ResourceUtils
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * 显示录制时的进度
 */
class RecordProgressPresenter2 : ShotBaseFragment(), SegmentListener {
    private val progressView by lazyView<TextView>(ViewIds.progress_text_view)

    /**
     * Built on first use by TimeFormatFactory; the same DecimalFormat then serves every update.
     */
    private val timeFormat by lazy(TimeFormatFactory)

    override fun onCreate() {
        progressView.setShadowLayer(MiscUtils.dpToPx(4f).toFloat(), 0f, 0f, ResourceUtils.getColor(ColorIds.color_000000_alpha_50))
    }

    override fun onBind2(shotHolder: ShotHolder, panelContext: PanelContext) {
        super.onBind2(shotHolder, panelContext)

        // Registers only while isDataBound is false, so a rebind does not add this listener twice.
        if (!isDataBound) {
            shotManager!!.recordManager.segments.listeners.add(this)
        }
    }

    override fun onRecordStart() {
        fadeIn(progressView)
    }

    override fun onRecordPause() {
        fadeOut(progressView)
    }

    override fun onSegmentAdded(segment: RecordSegment) {
        // nothing
    }

    override fun onSegmentRemoved(segment: RecordSegment) {
        // After a removal the readout shows duration minus the removed segment's start.
        val targetTime = duration - segment.startTimeMs
        updateTime(targetTime)
    }

    override fun onSegmentFinished(segment: RecordSegment) {
        // nothing
    }

    private fun updateTime(currentTime: Long) {
        // When the elapsed time passes duration, the negative result is clamped to 0.
        val value = currentTime.coerceAtLeast(0)
        // Milliseconds are divided by 1000 as a double, so 2599 ms becomes 2.599 and prints as
        // 2.5s.
        progressView.text = timeFormat.format(value / TimeUnit.SECONDS.toMillis(1).toDouble())
    }

    override fun onSegmentProgress(segment: RecordSegment, segmentProgress: Long) {
        // Elapsed position is segment start plus progress within it: duration 15000, start 4000
        // and progress 1250 give 9750, shown as 9.7s.
        updateTime(duration - segment.startTimeMs - segmentProgress)
    }

    private object TimeFormatFactory : () -> DecimalFormat {
        override fun invoke(): DecimalFormat {
            // English symbols keep the decimal point a dot on any device locale; the pattern gives
            // one fractional digit and a literal s suffix.
            return DecimalFormat("0.0s", DecimalFormatSymbols(Locale.ENGLISH)).apply {
                // DOWN truncates rather than rounds, so 0.99 seconds shows as 0.9s.
                roundingMode = RoundingMode.DOWN
            }
        }
    }
}

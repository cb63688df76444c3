/*
 * Dims the record progress view and switches its background color when an export is done, and
 * restores full opacity with the white color on release. It joins the record manager's segment
 * listeners so these callbacks reach it; its four per-segment callbacks are left empty.
 */
package app.shot.controls2

import app.profile.album.lazyView
import app.profile.album.MiscUtils
import app.ColorIds
import app.res.drawable2.ViewIds
import app.shot.controls.PanelContext
import app.shot.controls.ShotBaseFragment
import app.shot.controls.ShotHolder
import app.ui.state.RecordSegment
import app.ui.state.SegmentListener
import app.util2.ResourceUtils
import com.kwai.mv.shot.widget.RecordProgressView

class RecordProgressFragment : ShotBaseFragment(), SegmentListener {
    val mProgressView: RecordProgressView by lazyView(ViewIds.record_progress_view)

    override fun onBind2(shotHolder: ShotHolder, panelContext: PanelContext) {
        super.onBind2(shotHolder, panelContext)
        // Registering only while isDataBound is false keeps later binds from adding this listener
        // to the segment list again.
        if (!isDataBound) {
            shotManager!!.recordManager.segments.listeners.add(this)
        }
    }

    override fun onSegmentAdded(segment: RecordSegment) {
    }

    override fun onSegmentProgress(segment: RecordSegment, progress: Long) {
    }

    override fun onSegmentFinished(segment: RecordSegment) {
    }

    override fun onSegmentRemoved(segment: RecordSegment) {
    }

    override fun onExportDone() {
        mProgressView.alpha = 0.3f
        mProgressView.progressBackgroundColor = ResourceUtils.getColor(
            ColorIds.color_ffd300_alpha_60
        )
    }

    override fun onRelease() {
        mProgressView.alpha = 1f
        mProgressView.progressBackgroundColor = ResourceUtils.getColor(ColorIds.color_ffffff)
    }

}

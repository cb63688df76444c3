/*
 * Segment events; SegmentTracker sends all but onSegmentAdded, which RecordManager sends after
 * appending.
 */
package app.ui.state

interface SegmentListener {
    fun onSegmentProgress(
        segment: RecordSegment,
        progress: Long
    )
    fun onSegmentAdded(segment: RecordSegment)
    fun onSegmentFinished(segment: RecordSegment)
    fun onSegmentRemoved(segment: RecordSegment)
}

/*
 * Keeps the ordered list of segments and notifies SegmentListeners when a segment's end time
 * changes or the last segment is removed. Each end time is start plus that segment's duration, so
 * the last segment's end is the total recorded length. RecordManager appends to `segments`
 * directly and fires onSegmentAdded itself.
 */
package app.ui.state

import java.util.concurrent.CopyOnWriteArrayList

class SegmentTracker {

    val segments: MutableList<RecordSegment> = ArrayList<RecordSegment>()

    val listeners: CopyOnWriteArrayList<SegmentListener> = CopyOnWriteArrayList<SegmentListener>()

    fun finishSegment(segment: RecordSegment, duration: Long) {
        // Start 4000 ms plus duration 2500 ms gives an end of 6500 ms.
        val endTimeMs = segment.startTimeMs + duration
        segment.endTimeMs = endTimeMs
        for (listener in listeners) {
            listener.onSegmentFinished(segment)
        }
    }

    fun updateSegmentProgress(segment: RecordSegment, duration: Long) {
        val endTimeMs = segment.startTimeMs + duration
        segment.endTimeMs = endTimeMs
        for (listener in listeners) {
            // Listeners receive the segment's own duration, not its end time.
            listener.onSegmentProgress(segment, duration)
        }
    }

    fun removeLastSegment() {
        var segment: RecordSegment
        // On an empty list it returns without sending any event.
        if (segments.isEmpty()) {
            return
        }
        segment = segments.removeAt((segments.size - 1))
        for (listener in listeners) {
            listener.onSegmentRemoved(segment)
        }
    }

    fun getLastEndTime(): Long {
        // Returns 0 with no segments, so a new session starts below any positive limit.
        var endTimeMs = 0L
        val lastSegment = segments.lastOrNull()
        if (lastSegment != null) {
            endTimeMs = lastSegment.endTimeMs
        }
        return endTimeMs
    }

    fun hasNoSegments(): Boolean {
        return segments.isEmpty()
    }
}

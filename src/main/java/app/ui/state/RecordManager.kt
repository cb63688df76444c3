/*
 * Drives segmented recording: each startRecording appends a RecordSegment that begins where the
 * previous one ended and starts the recorder with a RecordListener bound to it. Recorder callbacks
 * are reposted via MainHandler as ProgressRunnable and FinishedRunnable, which move the segment's
 * end time; progress also stops recording once the total reaches maxDurationMs. RecordCallback
 * listeners get onRecordStart for the first segment and onRecordReset when deletion leaves none.
 * Nothing records until cameraKit is set.
 */
package app.ui.state

import app.camera.proto.RecordingResult
import app.camera.recorder.RecordingCallback
import app.camera.recorder.RecordingConfig
import app.camerakit.CameraKit2
import app.camerakit.KSCameraKit
import app.util4.MainHandler
import com.kwai.camerasdk.video.VideoFrame
import java.util.concurrent.CopyOnWriteArrayList

class RecordManager {

    val listeners: CopyOnWriteArrayList<RecordCallback> = CopyOnWriteArrayList<RecordCallback>()

    val segments: SegmentTracker = SegmentTracker()

    var cameraKit: CameraKit2? = null
    /**
     * While this is 0, isDurationLimitReached is true (0 >= 0), so startRecording returns early
     * until a positive limit is set.
     */
    var maxDurationMs = 0L

    /**
     * Whether the effect sees a face now; the shot manager keeps it from the effect's hints.
     */
    var detected = false

    // One listener per recording, bound to the segment being recorded
    inner class RecordListener(private val segment: RecordSegment) : RecordingCallback() {
        /**
         * durationMs is the segment's own elapsed time; ProgressRunnable adds it to the segment's
         * startTimeMs.
         */
        override fun onVideoFrame(
            durationMs: Long,
            timestamp: Long,
            keyFrame: Boolean,
            videoFrame: VideoFrame
        ) {
            MainHandler.post(ProgressRunnable(segment, durationMs))
        }

        override fun onComplete(
            errorCode: Int,
            message: String,
            recordResult: RecordingResult
        ) {
            MainHandler.post(FinishedRunnable(segment, recordResult, errorCode, message))
        }
    }

    fun startRecording() {
        // Without a kit nothing happens: no segment is created and no listener is told.
        val kit = cameraKit ?: return
        // 检查时长限制
        if (isDurationLimitReached()) {
            return
        }
        // Checked before the new segment is added, so onRecordStart fires only for the first
        // segment.
        if (segments.hasNoSegments()) {
            MainHandler.post {
                for (listener in listeners) {
                    listener.onRecordStart()
                }
            }
        }
        // Segments chain on one timeline: if the previous one ended at 4000 ms, this one starts at
        // 4000 ms.
        val segment = if (segments.segments.isEmpty()) {
            RecordSegment()
        } else {
            RecordSegment(startTimeMs = segments.segments.last().endTimeMs)
        }
        // The segment is stored and announced before the recorder is started.
        segments.segments.add(segment)
        for (listener in segments.listeners) {
            listener.onSegmentAdded(segment)
        }
        val config = RecordingConfig(segment.filePath, KSCameraKit.getInstance().ksCameraKitConfig.isUseHWEncode)
        // The listener keeps this exact segment, so late callbacks update it even after newer
        // segments exist.
        kit.daenerys.mainRecorder.startRecordingWithConfig(config, RecordListener(segment))
    }

    fun deleteLastSegment() {
        if (segments.segments.isNotEmpty()) {
            segments.removeLastSegment()
        }
        // Reset is posted whenever the list ends up empty, also when it was already empty.
        if (segments.hasNoSegments()) {
            MainHandler.post {
                for (listener in listeners) {
                    listener.onRecordReset()
                }
            }
        }
    }

    fun stopRecording() {
        val kit = cameraKit ?: return
        // Only stops while the recorder reports recording, so calling it when idle does nothing.
        if (kit.daenerys.mainRecorder.isRecording) kit.daenerys.mainRecorder.stopRecording(true)
    }

    fun isRecording(): Boolean {
        val kit = cameraKit ?: return false
        return kit.daenerys.mainRecorder.isRecording
    }

    /**
     * Only the last segment is checked, since its end already includes all earlier segments; with
     * a 15000 ms limit, a last end of 15020 ms returns true.
     */
    fun isDurationLimitReached(): Boolean {
        val lastEndTime = segments.getLastEndTime()
        return lastEndTime >= maxDurationMs
    }

    inner class ProgressRunnable(
        private val segment: RecordSegment,
        private val durationMs: Long,
    ) : Runnable {
        override fun run() {
            "Record onProgress: $durationMs, $maxDurationMs"
            // Updated first, so the limit check below sees this frame's end time.
            segments.updateSegmentProgress(segment, durationMs)
            if (isDurationLimitReached()) {
                stopRecording()
                // Marks which segment hit the limit, after the stop was requested.
                segment.limitReached = true
            }
        }
    }

    inner class FinishedRunnable(
        private val segment: RecordSegment,
        private val result: RecordingResult,
        private val errorCode: Int,
        private val message: String,
    ) : Runnable {
        override fun run() {
            "Record onFinished: ${result.durationMs}, error: ($errorCode, $message)"
            // The recorder's final duration replaces the end time set by progress updates.
            segments.finishSegment(segment, result.durationMs)
        }
    }
}

/*
 * Controls recording in a mode where a still image replaces the live camera. init adds a frame
 * extractor and requests an image capture. The first ready frame the extractor sees detaches the
 * camera source, becomes a bitmap and starts a FrameCaptureThread that republishes it. The
 * extractor is removed once the capture reports back. Record start and reset reach the state
 * listeners as onPreviewStart and onExportStop, and frame arrival reaches them as onExportDone on
 * the main thread.
 */
package app.ui.state

import android.graphics.Bitmap
import app.camera.core.CaptureRequest2
import app.camera.core.CameraDevice2.CameraState
import app.camera.proto.DataExtractType
import app.camera.proto.ErrorCode
import app.camera.proto.LayoutMode
import app.camera.sdk.proto.ProcessorSlot
import app.camerakit.CameraKit2
import app.util4.MainHandler
import com.kwai.camerasdk.DaenerysUtils
import com.kwai.camerasdk.preprocess.DataExtractProcessor
import com.kwai.camerasdk.video.VideoFrame
import com.kwai.mv.shot.manager.ShotManager

class ShotRecordController(val shotManager: ShotManager) : RecordControls, RecordCallback {
    private val cameraKit: CameraKit2
    private val recorder: RecordManager
    private val state: CameraStateDispatcher
    /**
     * Created lazily in FrameExtractor and set back to null by clear.
     */
    private var captureThread: FrameCaptureThread? = null
    /**
     * True only between an onPause that stopped an active recording and the onResume that restarts
     * it.
     */
    private var paused = false
    override fun onRecordStart() {
        for (callbacks in state.listeners) {
            callbacks.onPreviewStart()
        }
    }

    override fun onRecordReset() {
        for (callbacks in state.listeners) {
            callbacks.onExportStop()
        }
    }

    override fun switchRecord() {
        "switchRecord: ${state.state}"
        when (state.state) {
            CameraState.RecordingState -> recorder.stopRecording()
            CameraState.PreviewState -> startPreview()
            else -> {
            }
        }
    }

    override fun clear() {
        recorder.listeners.remove(this)
        // Stops the loop and drops the frame, publisher and bitmap before the controller forgets
        // the thread.
        captureThread?.apply {
            paused.set(true)
            handler?.removeCallbacksAndMessages(null)
            // this.cameraKit is the thread's Daenerys here, not the controller's CameraKit2,
            // because apply rebinds this.
            frameSink?.removeSink(this.cameraKit)
            frameSink = null
            lastFrame = null
            bitmap = null
        }
        captureThread = null
        // Listeners get onRelease on the main thread, after the capture state is torn down.
        MainHandler.handler.post {
            for (callbacks in state.listeners) {
                callbacks.onRelease()
            }
        }
    }

    override fun pauseRecording() {
        recorder.stopRecording()
    }

    override fun startPreview() {
        captureThread?.apply {
            // Dropping lastFrame makes the next tick build a fresh frame rather than overwrite the
            // old one.
            lastFrame = null
            restartCapture()
        }
        recorder.startRecording()
    }

    override fun resumePreview() {
        // restartCapture clears the paused flag that stopCapture or clear set.
        captureThread?.restartCapture()
        cameraKit.effectSession.resume()
        cameraKit.capture.startCapture()
    }

    override fun finishRecording() {
        recorder.stopRecording()
        recorder.deleteLastSegment()
    }

    fun stopCapture() {
        captureThread?.apply {
            paused.set(true)
            // Removes every pending message on the handler, not just the capture task.
            handler?.removeCallbacksAndMessages(null)
        }
        cameraKit.capture.stopCapture()
        cameraKit.effectSession.pause()
    }

    override fun init() {
        if (!shotManager.cameraReady) return
        recorder.listeners.add(this)
        // Receives RGBA frames in the slot before effects are applied.
        val attachedProcessor = FrameExtractor(DataExtractType.kDataExtractTypeRGBA)
        cameraKit.daenerys.addGLPreProcessorAtGroup(attachedProcessor, ProcessorSlot.kSlotBeforeEffect, true)
        // Whether the capture succeeds or fails, the callback removes the extractor, so it
        // receives frames only until the capture reports back.
        cameraKit.daenerys.frameRouter.captureImage(
            CaptureRequest2(
                0,
                0,
                LayoutMode.CENTER
            ),
            object : ImageCaptureListener {
                // Success is routed through onError with OK, so both outcomes share the removal.
                override fun onCaptured(bitmap: Bitmap) = onError(ErrorCode.OK)

                override fun onError(errorCode: ErrorCode) {
                    cameraKit.daenerys.removeGLPreProcessorFromGroup(
                        attachedProcessor,
                        ProcessorSlot.kSlotBeforeEffect
                    )
                }
            })
    }

    override fun onPause() {
        // A recording interrupted by pause is remembered in paused, so onResume can start it
        // again.
        if (recorder.isRecording()) {
            recorder.stopRecording()
            stopCapture()
            paused = true
        } else {
            stopCapture()
        }
    }

    override fun onResume() {
        // Starts a new recording only if onPause cut one off and nothing is recording now;
        // otherwise it only resumes the preview.
        if (!recorder.isRecording() && paused) {
            paused = false
            resumePreview()
            recorder.startRecording()
        } else {
            resumePreview()
        }
    }

    init {
        cameraKit = shotManager.cameraKit
        recorder = shotManager.recordManager
        state = shotManager.mShotLifecycleManager
    }

    private inner class FrameExtractor : DataExtractProcessor {
        constructor(extractType: DataExtractType?) : super(extractType)

        override fun onReceiveRawData(videoFrame: VideoFrame?) {
            // Frames that are null, lack attributes or are not marked ready are skipped, so only a
            // ready frame switches to the still image.
            if (videoFrame == null || videoFrame.attributes == null || !videoFrame.attributes.ready) return
            // Removes the camera media source before the bitmap stream begins.
            cameraKit.daenerys.removeCameraMediaSource()
            cameraKit.frameGate.setFirstFrameValid(true)
            cameraKit.effectSession.reset()
            // An existing thread is reused, and its bitmap is replaced with this frame's image.
            if (captureThread == null) captureThread = FrameCaptureThread(cameraKit.daenerys, "dynamic")
            captureThread?.bitmap = DaenerysUtils.convertToBitmap(videoFrame)
            captureThread?.start()
            MainHandler.handler.post {
                for (callbacks in state.listeners) {
                    callbacks.onExportDone()
                }
            }
        }
    }
}

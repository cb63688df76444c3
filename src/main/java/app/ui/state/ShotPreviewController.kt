/*
 * Controls recording from the live camera through the ShotManager's record manager, camera kit and
 * lifecycle dispatcher. init registers it as a record callback, and it forwards record start and
 * reset to the state listeners as onRecordStart and onStop. Most actions return early until
 * cameraReady is true; finishRecording does not check it.
 */
package app.ui.state

import app.camera.core.CameraDevice2.CameraState
import com.kwai.mv.shot.manager.ShotManager

class ShotPreviewController(private val shotManager: ShotManager) : RecordControls, RecordCallback {
    private val recorder = shotManager.recordManager
    private val state = shotManager.mShotLifecycleManager
    private val cameraKit = shotManager.cameraKit
    private var initialized = false

    override fun onRecordStart() {
        for (callbacks in state.listeners) {
            callbacks.onRecordStart()
        }
    }

    override fun onRecordReset() {
        for (callbacks in state.listeners) {
            callbacks.onStop()
        }
    }

    override fun switchRecord() {
        "switchRecord: ${state.state}"
        // Toggle: while recording it stops, in preview it starts recording, and other states are
        // ignored.
        when (state.state) {
            CameraState.RecordingState -> pauseRecording()
            CameraState.PreviewState -> startPreview()
            else -> {
            }
        }
    }

    override fun clear() {
        // Only unregisters; preview and capture keep running.
        recorder.listeners.remove(this)
    }

    override fun pauseRecording() {
        if (!shotManager.cameraReady) return
        recorder.stopRecording()
    }

    override fun startPreview() {
        if (!shotManager.cameraReady) return
        recorder.startRecording()
    }

    override fun resumePreview() {
        if (!shotManager.cameraReady) return
        cameraKit.preview.resumePreview()
        cameraKit.capture.startCapture()
    }

    override fun finishRecording() {
        recorder.stopRecording()
        recorder.deleteLastSegment()
    }

    override fun init() {
        if (!shotManager.cameraReady) return
        // On a repeated init the preview is attached to the renderer again
        if (initialized) cameraKit.daenerys.setCameraMediaSource(cameraKit.preview)
        initialized = true
        // Registered once on a successful init; clear removes it again.
        recorder.listeners.remove(this)
        recorder.listeners.add(this)
    }

    override fun onPause() {
        // pauseRecording checks cameraReady itself; the check below guards only stopping preview
        // and capture.
        pauseRecording()
        if (shotManager.cameraReady) {
            cameraKit.preview.stopPreview()
            cameraKit.capture.stopCapture()
        }
    }

    override fun onResume() {
        resumePreview()
        // The effect session is resumed only while a recording is in progress.
        if (!shotManager.isNotRecording) shotManager.effectSession?.resumeRecording()
    }
}

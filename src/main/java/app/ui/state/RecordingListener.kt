package app.ui.state

import app.camera.proto.ErrorCode
import com.kwai.video.westeros.models.EffectCommand
import com.kwai.video.westeros.models.EffectCommandType

/**
 * Mirrors recording events into the effect session; the capture, frame, session and error events
 * are ignored.
 */
class RecordingListener(
    effectController: EffectController
) : RecordingEvents {
    private val effectController: EffectController
    override fun onFrameReady() {}
    override fun onCaptureStart() {}
    override fun onCaptureStop() {}
    /**
     * Effects are reset before the start command is sent.
     */
    override fun onRecordingStart() {
        effectController.resetEffects()
        effectController.cameraKit.effectSession.sendEffectCommand(
            EffectCommand.newBuilder().setCommandType(EffectCommandType.kRecordingStart).build()
        )
    }

    override fun onRecordingFinish() {
        effectController.resetEffects()
        EffectCommand.newBuilder().setCommandType(EffectCommandType.kRecordingFinish).build()
    }

    override fun onRecordingResume() {
        effectController.resumeRecording()
        effectController.cameraKit.effectSession.sendEffectCommand(
            EffectCommand.newBuilder().setCommandType(EffectCommandType.kRecordingResume).build()
        )
    }

    init {
        this.effectController = effectController
    }

    override fun onPreviewStart() {}
    /**
     * Stopping the preview pauses the effect session the same way a recording pause does.
     */
    override fun onPreviewStop() {
        effectController.pauseRecording()
    }

    override fun onRecordingPause() {
        effectController.pauseRecording()
        effectController.cameraKit.effectSession.sendEffectCommand(
            EffectCommand.newBuilder().setCommandType(EffectCommandType.kRecordingPause).build()
        )
    }

    override fun onSessionEnd() {}
    override fun onRecordingError(errorCode: ErrorCode?, exc: Exception?) {}
}

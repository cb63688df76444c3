/*
 * Drives the effect session from shot-state events. Record start and stop reset effects, then send
 * the start or finish command. Record pause and resume go through EffectController and then send
 * the matching command, and a preview stop pauses the session. Export, preview-start, release and
 * error events are ignored.
 */
package app.ui.state

import app.camera.proto.ErrorCode
import com.kwai.video.westeros.models.EffectCommand
import com.kwai.video.westeros.models.EffectCommandType

class RecordingListener(
    effectController: EffectController
) : ShotStateListener {
    private val effectController: EffectController
    override fun onExportDone() {}
    override fun onExportStart() {}
    override fun onExportStop() {}
    override fun onRecordStart() {
        effectController.resetEffects()
        effectController.cameraKit.effectSession.sendEffectCommand(
            EffectCommand.newBuilder().setCommandType(EffectCommandType.kRecordingStart).build()
        )
    }

    override fun onStop() {
        effectController.resetEffects()
        effectController.cameraKit.effectSession.sendEffectCommand(
            EffectCommand.newBuilder().setCommandType(EffectCommandType.kRecordingFinish).build()
        )
    }

    override fun onRecordResume() {
        effectController.resumeRecording()
        effectController.cameraKit.effectSession.sendEffectCommand(
            EffectCommand.newBuilder().setCommandType(EffectCommandType.kRecordingResume).build()
        )
    }

    /**
     * The field is assigned here, after the overrides; Kotlin runs initializers and init blocks in
     * declaration order, and no override runs during construction.
     */
    init {
        this.effectController = effectController
    }

    override fun onPreviewStart() {}
    override fun onPreviewStop() {
        // Goes through EffectController only, sending its pause command and then pausing the
        // session.
        effectController.pauseRecording()
    }

    override fun onRecordPause() {
        effectController.pauseRecording()
        effectController.cameraKit.effectSession.sendEffectCommand(
            EffectCommand.newBuilder().setCommandType(EffectCommandType.kRecordingPause).build()
        )
    }

    override fun onRelease() {}
    override fun onRecordError(errorCode: ErrorCode, exc: Exception) {}
}

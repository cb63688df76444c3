/*
 * Wraps the camera kit's effect session for resetting, pausing and resuming around recording. It
 * also holds the hasAudio flag, which EffectListener writes, next to the hint manager it uses.
 */
package app.ui.state

import app.BaseActivity
import app.camerakit.CameraKit2
import com.kwai.video.westeros.models.EffectCommand
import com.kwai.video.westeros.models.EffectCommandType

class EffectController(val cameraKit: CameraKit2, val activity: BaseActivity, val shotState: CameraStateDispatcher, val localeTips: HintManager) {
    var active = false
    var hasAudio = false

    fun resetEffects() {
        cameraKit.effectSession.reset()
    }

    fun resumeRecording() {
        cameraKit.effectSession.resume()
        // The session is resumed before the resume command is sent, while pauseRecording sends its
        // command before pausing. So in both directions the command goes out while the session is
        // running.
        cameraKit.effectSession.sendEffectCommand(
            EffectCommand.newBuilder().setCommandType(EffectCommandType.kRecordingResume)
                .build()
        )
    }

    fun pauseRecording() {
        cameraKit.effectSession.sendEffectCommand(
            EffectCommand.newBuilder().setCommandType(EffectCommandType.kRecordingPause)
                .build()
        )
        cameraKit.effectSession.pause()
    }
}

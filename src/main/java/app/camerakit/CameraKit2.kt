package app.camerakit

import android.content.Context
import app.camera.core.CameraDevice2
import app.camera.core.CameraDevice2.CameraState
import app.camera.encode.EncodeTestManager
import app.camera.proto.ErrorCode
import app.camera.sdk.proto.FaceDetectorType
import app.render.effect.BeautyParams
import com.kwai.camerasdk.Daenerys
import com.kwai.camerasdk.DaenerysConfigBuilder
import com.kwai.camerasdk.face.FaceDetectorContext
import com.kwai.camerasdk.render.VideoSurfaceView
import com.kwai.camerasdk.videoCapture.CameraControllerImpl
import com.kwai.video.westeros.EffectSession

/**
 * The shoot screen's camera pipeline: the camera device feeding the Daenerys engine, which draws
 * on the preview surface, the microphone capture, the face detector that gates the first frame,
 * and the effect session drawn over the frames. Camera state changes go to stateListener.
 */
class CameraKit2(
    context: Context,
    surfaceView: VideoSurfaceView,
    private val stateListener: CameraDevice2.CameraStateListener
) {
    /** Hears a line of debug text each time the camera changes state. */
    interface DebugInfoListener {
        fun onDebugInfo(info: String)
    }

    val daenerys: Daenerys = Daenerys(context, DaenerysConfigBuilder.defaultBuilder().build(), null)

    val cameraController: CameraControllerImpl = CameraControllerImpl(
        context,
        DaenerysConfigBuilder.defaultCaptureConfigBuilder().build(),
        object : CameraDevice2.CameraStateListener {
            override fun onStateChanged(newState: CameraState, oldState: CameraState) {
                stateListener.onStateChanged(newState, oldState)
                debugListener?.onDebugInfo(debugInfo(newState))
            }

            override fun onCameraError(code: ErrorCode, cameraError: Exception) {
                stateListener.onCameraError(code, cameraError)
                debugListener?.onDebugInfo("camera error: $code, ${cameraError.message}")
            }
        })

    /** The camera as the engine's media source: stopped and resumed with the screen. */
    val preview: CameraDevice2
        get() = cameraController

    /** Microphone audio for recordings. */
    val capture: MicCapture = MicCapture(daenerys.config.audioSampleRate, daenerys.config.audioChannels)

    /** Face detection; its first-frame gate opens once a frame is known good. */
    val frameGate: FaceDetectorContext = FaceDetectorContext(context, FaceDetectorType.kYcnnFaceDetect)

    val effectSession: EffectSession = EffectSession()

    var debugListener: DebugInfoListener? = null

    /** The beauty settings last applied; null until the first call. */
    var beautyParams: BeautyParams? = null
        private set

    /** True once release has run. */
    var released = false
        private set

    init {
        // The encode test results decide hardware encoding of recordings (KSCameraKit).
        EncodeTestManager.SingletonHolder.instance.init(context.applicationContext)
        daenerys.setCameraMediaSource(cameraController)
        daenerys.setPreviewVideoSurfaceView(surfaceView)
        daenerys.setFaceDetectorContext(frameGate, 0)
        capture.addSink(daenerys)
    }

    fun setBeautyParams(params: BeautyParams) {
        beautyParams = params
        effectSession.setBeautyEnabled(params.enabled && (params.smooth || params.whiten || params.slim))
    }

    private fun debugInfo(state: CameraState): String {
        val size = cameraController.previewSize
        val sizeText = if (size == null) "-" else "${size.width}x${size.height}"
        return "camera: $state, preview: $sizeText, front: ${cameraController.isFrontCamera}, " +
            "effect: ${effectSession.effectPath}"
    }

    /** Stops and frees the camera, the microphone, the detector, the effects and the engine; later calls do nothing. */
    fun release() {
        if (released) return
        released = true
        capture.dispose()
        daenerys.removeCameraMediaSource()
        cameraController.dispose()
        frameGate.dispose()
        effectSession.release()
        daenerys.dispose(null)
    }
}

package com.kwai.mv.shot.manager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.aspect.AspectRatio
import app.camera.proto.ErrorCode
import app.camera.support.CameraSize
import app.camerakit.CameraKit2
import app.ui.state.CameraStateDispatcher
import app.ui.state.EffectController
import app.ui.state.EffectListener
import app.ui.state.HintListener
import app.ui.state.HintManager
import app.ui.state.RecordControls
import app.ui.state.RecordManager
import app.ui.state.RecordingListener
import app.ui.state.ShotPreviewController
import app.ui.state.ShotRecordController
import app.ui.state.ShotStateListener
import com.kwai.camerasdk.render.VideoSurfaceView
import com.kwai.mv.shot.ShotActivity
import com.kwai.video.westeros.EffectSession
import org.greenrobot.eventbus.EventBus

/**
 * The shoot screen's core: owns the camera pipeline (CameraKit2), the camera state dispatcher
 * the presenters listen to, the segmented recorder, the effect controller and its hints, and the
 * record controller the shutter drives (the camera preview controller, or the still-capture
 * controller of the dynamic photo screen). The camera opens when the activity resumes and stops
 * when it pauses; ShotActivity releases it on destroy.
 */
class ShotManager(val activity: ShotActivity, surfaceView: VideoSurfaceView) {

    /** Switches the colour lookup (filter) effect on the effect session. */
    class LookupEffectController(val westerosProvider: WesterosProvider) {
        /** Set once the lookup effect kind has been switched on. */
        var lookupEnabled = false
    }

    /** Hands out the effect session that renders the effects. */
    class WesterosProvider(val effectController: EffectSession)

    /** Camera state changes, re-posted to the main thread, and the listeners of the shoot screen. */
    val mShotLifecycleManager = CameraStateDispatcher()

    val cameraKit = CameraKit2(activity, surfaceView, mShotLifecycleManager)

    /** Texts and hints of the current effect shown over the preview. */
    val mTimeline = HintManager()

    /** Segmented recording on the camera engine. */
    val recordManager = RecordManager().also { it.cameraKit = cameraKit }

    /** Mirrors recording state into the effect session. */
    var effectSession: EffectController? = EffectController(cameraKit, activity, mShotLifecycleManager, mTimeline)

    val lookupEffectController = LookupEffectController(WesterosProvider(cameraKit.effectSession))

    /** True from the camera's first preview until it closes. */
    var cameraReady = false
        private set

    /** True while the camera kit still holds the camera and the engine, that is until released. */
    val cameraOpened: Boolean
        get() = !cameraKit.released

    /** The bus of the screen's presenters; PanelContext sets it. */
    var eventBus: EventBus? = null

    /** The recording length of the template, in milliseconds. */
    var lastUpdateTime = 0L

    /** The effect folder last loaded; empty before any. */
    var effectPath = ""
        private set

    private var recorderInitialized = false

    /** Records from the live camera preview. */
    val cameraController = ShotPreviewController(this)

    /** Records from a still frame; made when the dynamic photo screen first needs it. */
    var previewHolder: ShotRecordController? = null

    /** The controller the shutter drives now. */
    var recorder: RecordControls? = cameraController

    /** The recorded segment files, in recording order. */
    val effectNames: List<String>
        get() = recordManager.segments.segments.map { it.filePath }

    val isNotRecording: Boolean
        get() = !recordManager.isRecording()

    init {
        mShotLifecycleManager.addListener(CameraReadyListener())
        mTimeline.listeners.add(FaceHintListener())
        effectSession?.let {
            mShotLifecycleManager.addListener(RecordingListener(it))
            cameraKit.effectSession.setElreRixListener(EffectListener(it))
        }
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> onResume()
                Lifecycle.Event.ON_PAUSE -> onPause()
                else -> {
                }
            }
        })
    }

    private fun onResume() {
        if (cameraReady) {
            recorder?.onResume()
        } else {
            // Opens the camera; the first preview frame makes it ready.
            cameraKit.preview.resumePreview()
        }
        cameraKit.capture.startCapture()
    }

    private fun onPause() {
        recorder?.onPause()
        if (!cameraReady) cameraKit.preview.stopPreview()
        cameraKit.capture.stopCapture()
    }

    fun hasRecording(): Boolean = !recordManager.segments.hasNoSegments()

    /**
     * Asks the camera for a preview of the ratio: the short side of the current preview as the
     * width, the height from the ratio (width / height). Nothing happens before the first preview.
     */
    fun updatePreviewResolution(aspect: AspectRatio) {
        val size = cameraKit.cameraController.previewSize ?: return
        if (size.width <= 0) return
        val shortSide = minOf(size.width, size.height)
        cameraKit.cameraController.updatePreviewResolution(CameraSize(shortSide, (shortSide / aspect.ratio).toInt()))
    }

    /** Loads the template's effect folder into the effect session and starts it from the top. */
    fun loadEffect(path: String?) {
        effectPath = path ?: ""
        cameraKit.effectSession.loadEffect(effectPath)
        effectSession?.resetEffects()
    }

    /** A chosen music track plays instead of the effect's own sound. */
    fun applyMusic() {
        cameraKit.effectSession.closeMagicAudio()
    }

    /** Keeps the recorder's face flag from the effect's "face not detected" hint. */
    private inner class FaceHintListener : HintListener {
        override fun onFaceDetectedChanged(visible: Boolean) {
            recordManager.detected = !visible
        }

        override fun onTitleChanged(text: String) {}

        override fun onSubtitleChanged(text: String) {}

        override fun onVisibilityChanged(visible: Boolean) {}

        override fun onTipChanged(text: String) {}

        override fun onLoadingChanged(visible: Boolean) {}
    }

    /** Tracks whether the camera is previewing and sets the current controller up when it is. */
    private inner class CameraReadyListener : ShotStateListener {
        override fun onPreviewStart() {
            cameraReady = true
            // The controller is set up on the first preview; later previews (after a pause) resume it.
            if (!recorderInitialized) {
                recorderInitialized = true
                recorder?.init()
            } else {
                recorder?.onResume()
            }
        }

        override fun onPreviewStop() {
            cameraReady = false
        }

        override fun onRecordStart() {}

        override fun onRecordPause() {}

        override fun onRecordResume() {}

        override fun onRecordError(error: ErrorCode, exception: Exception) {}

        override fun onExportStart() {}

        override fun onExportStop() {}

        override fun onExportDone() {}

        override fun onStop() {}

        override fun onRelease() {}
    }
}

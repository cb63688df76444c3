/*
 * Receives camera error and state callbacks and replays them through MainHandler.post as
 * ShotStateListener events. A state change is wrapped in StateChangeRunnable, which stores the new
 * state in `state` and then maps a few specific transitions to listener calls. Because `state` is
 * only written inside that runnable, it changes when the posted work runs, not when onStateChanged
 * is called. Errors reach every listener as onRecordError with the original code and exception.
 */
package app.ui.state

import app.camera.core.CameraDevice2.CameraState
import app.camera.core.CameraDevice2.CameraStateListener
import app.camera.proto.ErrorCode
import app.util4.MainHandler
import java.util.concurrent.CopyOnWriteArrayList

class CameraStateDispatcher : CameraStateListener {

    /**
     * Copy-on-write iteration walks a snapshot, so addListener during a dispatch loop cannot
     * throw, and the new listener misses that event.
     */
    val listeners: CopyOnWriteArrayList<ShotStateListener> = CopyOnWriteArrayList()

    /**
     * Starts Idle and is written only by StateChangeRunnable.run.
     */
    var state: CameraState =
        CameraState.IdleState

    override fun onCameraError(errorCode: ErrorCode, exception: Exception) {
        MainHandler.post {
            "open camera failed: $errorCode, $exception"

            for (listener in listeners) {
                listener.onRecordError(errorCode, exception)
            }
        }
    }

    override fun onStateChanged(
        cameraState: CameraState,
        prevState: CameraState
    ) {
        // prevState comes from the callback, not from `state`, so the transition checks use the
        // pair the camera reported.
        MainHandler.post(StateChangeRunnable(cameraState, prevState))
    }

    fun addListener(listener: ShotStateListener) {
        listeners.add(listener)
    }

    private inner class StateChangeRunnable(
        private val cameraState: CameraState,
        private val prevState: CameraState,
    ) : Runnable {
        override fun run() {
            // Assigned before notifying, so listeners reading `state` already see the new value.
            state = cameraState
            "cameraState change: $prevState -> $cameraState"

            // Only four transitions notify anyone: Opening→Preview starts preview,
            // Preview→Recording starts recording, Recording→Preview pauses, Closing→Idle stops
            // preview; any other pair, such as Idle→Opening, only updates `state`.
            if (prevState == CameraState.OpeningState && cameraState == CameraState.PreviewState) {
                for (listener in listeners) {
                    listener.onPreviewStart()
                }
            } else if (prevState == CameraState.PreviewState && cameraState == CameraState.RecordingState) {
                for (listener in listeners) {
                    listener.onRecordStart()
                }
            } else if (prevState == CameraState.RecordingState && cameraState == CameraState.PreviewState) {
                for (listener in listeners) {
                    listener.onRecordPause()
                }
            } else if (prevState == CameraState.ClosingState && cameraState == CameraState.IdleState) {
                for (listener in listeners) {
                    listener.onPreviewStop()
                }
            }
        }
    }
}

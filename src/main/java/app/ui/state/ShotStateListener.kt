package app.ui.state

import app.camera.proto.ErrorCode

/**
 * Hears the shoot screen's life from CameraStateDispatcher and the record controllers: preview,
 * recording (start, pause, resume, finish), still capture (start, stop, frame ready), session end
 * and errors. The same listener type the dispatcher and RecordingListener speak to.
 */
interface ShotStateListener {
    fun onPreviewStart()

    fun onPreviewStop()

    fun onRecordStart()

    fun onRecordPause()

    fun onRecordResume()

    fun onRecordError(error: ErrorCode, exception: Exception)

    /** A still capture started: controls that would change the frame are off meanwhile. */
    fun onExportStart()

    /** The still capture stopped or was reset. */
    fun onExportStop()

    /** The captured frame is ready. */
    fun onExportDone()

    /** Every recorded segment was finished or deleted. */
    fun onStop()

    /** The capture session ended. */
    fun onRelease()
}

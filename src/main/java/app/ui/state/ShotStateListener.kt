package app.ui.state

import app.camera.proto.ErrorCode

/**
 * Hears the shoot screen's life: preview, recording (start, pause, resume), export, errors,
 * stop and release.
 */
interface ShotStateListener {
  fun onPreviewStart()

  fun onPreviewStop()

  fun onRecordStart()

  fun onRecordPause()

  fun onRecordResume()

  fun onRecordError(error: ErrorCode, exception: Exception)

  fun onExportStart()

  fun onExportStop()

  fun onExportDone()

  fun onStop()

  fun onRelease()
}

/*
 * Recording and preview actions shared by ShotPreviewController and ShotRecordController.
 */
package app.ui.state

interface RecordControls {
    fun switchRecord()

    fun clear()

    fun pauseRecording()

    fun startPreview()

    fun resumePreview()

    fun finishRecording()

    fun init()

    fun onPause()

    fun onResume()
}

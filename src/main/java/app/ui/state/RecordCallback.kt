/*
 * Posted by RecordManager: start when the first segment begins, reset when none remain.
 */
package app.ui.state

interface RecordCallback {
    fun onRecordReset()
    fun onRecordStart()
}

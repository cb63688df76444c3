/*
 * Runnable that calls onRecordReset on each RecordManager listener.
 */
package app.ui.state

class NotifyStartRunnable(private val manager: RecordManager) : Runnable {
    override fun run() {
        for (listener in manager.listeners) {
            listener.onRecordReset()
        }
    }
}

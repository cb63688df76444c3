/*
 * Runnable passing one subtitle text to every listener of a HintManager.
 */
package app.ui.state

class SubtitleRunnable(private val hintManager: HintManager, private val text: String) :
    Runnable {
    override fun run() {
        for (listener in hintManager.listeners) {
            listener.onSubtitleChanged(text)
        }
    }
}

/*
 * Runnable passing one tip text to every listener of a HintManager.
 */
package app.ui.state

class TipRunnable(private val hintManager: HintManager, private val text: String) :
    Runnable {
    override fun run() {
        for (listener in hintManager.listeners) {
            listener.onTipChanged(text)
        }
    }
}

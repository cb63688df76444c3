/*
 * Runnable passing one title text to every listener of a HintManager.
 */
package app.ui.state

class TitleRunnable(private val hintManager: HintManager, private val text: String) :
    Runnable {
    override fun run() {
        for (listener in hintManager.listeners) {
            listener.onTitleChanged(text)
        }
    }
}

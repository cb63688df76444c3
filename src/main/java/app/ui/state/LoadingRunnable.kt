/*
 * Runnable passing one loading-visibility flag to every listener of a HintManager.
 */
package app.ui.state

class LoadingRunnable(private val hintManager: HintManager, private val visible: Boolean) :
    Runnable {
    override fun run() {
        for (listener in hintManager.listeners) {
            listener.onLoadingChanged(visible)
        }
    }
}

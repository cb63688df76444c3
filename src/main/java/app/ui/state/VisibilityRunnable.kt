/*
 * Runnable passing one hint-visibility flag to every listener of a HintManager.
 */
package app.ui.state

class VisibilityRunnable(
    private val hintManager: HintManager,
    private val visible: Boolean,
) :
    Runnable {
    override fun run() {
        for (listener in hintManager.listeners) {
            listener.onVisibilityChanged(visible)
        }
    }
}

/*
 * Runnable that tells every HintManager listener whether the face-not-detected hint shows.
 */
package app.ui.state

class FaceDetectedRunnable(private val hintManager: HintManager, private val visible: Boolean) : Runnable {
    override fun run() {
        for (listener in hintManager.listeners) {
            listener.onFaceDetectedChanged(visible)
        }
    }
}

/*
 * Runnable that runs PushProcessor.tryToShowPushSync for one business id, or for all stored
 * messages when the id is null.
 */
package app.push.fallback

class ShowBusinessPushTask(private val businessId: Int?) : Runnable {

    override fun run() {
        PushProcessor.tryToShowPushSync(businessId)
    }

}

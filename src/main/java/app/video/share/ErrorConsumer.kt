/*
 * Handles a failed background copy by printing the throwable and reporting failure to the
 * callback.
 */
package app.video.share

import io.reactivex.functions.Consumer

class ErrorConsumer(val callback: VideoShareHelper.PrepareCallback) : Consumer<Any> {
    override fun accept(t: Any) {
        val e = t as Throwable
        e.printStackTrace()
        callback.onFailed()
    }
}

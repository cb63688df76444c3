/*
 * Shows an ApiException2's message as a toast unless the message is empty or the request opts out.
 */
package app.network.rx

import app.mv.util.ApiException2
import app.profile.album.MiscUtils

class ErrorToastTask(
    private val owner: ErrorToastConsumer,
    val throwable: Throwable
) : Runnable {
    override fun run() {
        // Only the exact header value "true" suppresses the toast; a missing header or any other
        // value allows it.
        val ignoreError = owner.callback.request().header("ignore-error-toast") == "true"
        if (throwable is ApiException2 && throwable.errorMessage.isNotEmpty() && !ignoreError) {
            MiscUtils.showToast(throwable.errorMessage)
        }
    }
}

/*
 * Error callback for Rx subscriptions that discards every throwable it receives.
 */
package app.music.ranking

import io.reactivex.functions.Consumer

internal class ErrorConsumer : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(e: Throwable) {
        // errors are ignored
    }
}

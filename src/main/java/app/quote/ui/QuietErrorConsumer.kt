/*
 * Swallows every error, so a subscription using it never raises an unhandled-error exception.
 */
package app.quote.ui

import io.reactivex.functions.Consumer

object QuietErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        // Errors are ignored.
    }
}

/*
 * Passes each received error to the shared TicketManager's ticket error handling.
 */
package app.network.rx

import app.upload.TicketManager
import io.reactivex.functions.Consumer

object ErrorReportConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        TicketManager.getInstance().handleTicketError(e)
    }
}

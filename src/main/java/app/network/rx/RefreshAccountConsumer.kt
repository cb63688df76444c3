/*
 * Hands each ticket response to TicketManager. The !! throws NullPointerException on a null
 * response, so handleTicketResponse never receives null.
 */
package app.network.rx

import app.account.SecurityTicket
import app.net.response.BaseResponse
import app.upload.TicketManager
import io.reactivex.functions.Consumer

object RefreshAccountConsumer : Consumer<BaseResponse<SecurityTicket>?> {
    override fun accept(response: BaseResponse<SecurityTicket>?) {
        @Suppress("UNCHECKED_CAST")
        TicketManager.getInstance().handleTicketResponse(response!! as BaseResponse<SecurityTicket>)
    }
}

package app.network.rx

import app.net.response.BaseResponse
import app.upload.TicketManager
import io.reactivex.functions.Consumer

object RefreshAccountConsumer : Consumer<BaseResponse<*>?> {
    override fun accept(response: BaseResponse<*>?) {
        // A null response throws NullPointerException here, which fails the stream.
        TicketManager.getInstance().handleTicketResponse(response!!)
    }
}

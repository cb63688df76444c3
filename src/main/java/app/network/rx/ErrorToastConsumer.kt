/*
 * Posts an ErrorToastTask to the main handler for each error; the task reads this consumer's
 * Retrofit call.
 */
package app.network.rx

import app.util4.MainHandler
import io.reactivex.functions.Consumer
import retrofit2.Call

class ErrorToastConsumer(
    val callback: Call<Any>
) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        MainHandler.handler.post(ErrorToastTask(this, t))
    }
}

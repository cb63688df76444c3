/*
 * Schedules a NetworkErrorToast on the UI thread for each received error.
 */
package app.network.rx

import app.util4.MainHandler
import io.reactivex.functions.Consumer

class ErrorLogConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        MainHandler.runOnUiThread(NetworkErrorToast(t))
    }
}

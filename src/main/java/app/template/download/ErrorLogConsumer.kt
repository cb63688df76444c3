/*
 * An Rx error handler that prints the throwable and passes it to the optional download listener.
 */
package app.template.download

import app.download.DownloadListener
import io.reactivex.functions.Consumer

class ErrorLogConsumer<T>(
        val listener: DownloadListener?
) : Consumer<T> {
    override fun accept(t: T) {
        val throwable = t as Throwable
        throwable.printStackTrace()
        listener?.onFailed2(throwable)
    }
}

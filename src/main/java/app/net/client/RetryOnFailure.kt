/*
 * Decides, for each error in a retry stream, whether to retry: IOExceptions are retried after a
 * growing delay until the shared RetryCounter reaches 2, and any other error, including
 * ApiException2, is re-emitted to end the stream.
 */
package app.net.client

import app.mv.util.ApiException2
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.io.IOException
import java.util.concurrent.TimeUnit

class RetryOnFailure<T, R>(private val retryCounter: RetryCounter): Function<Throwable, ObservableSource<*>> {
    override fun apply(throwable: Throwable): ObservableSource<*> {
        return when (throwable) {
            is ApiException2 -> {
                Observable.error<Any>(throwable)
            }
            is IOException -> {
                // With count 0 and then 1, the delays are 200 ms and then 400 ms; the third
                // IOException fails.
                if (retryCounter.count >= 2) {
                    Observable.error<Any>(throwable)
                } else {
                    retryCounter.count++
                    Observable.just(Any()).delay(200L * retryCounter.count, TimeUnit.MILLISECONDS)
                }
            }
            else -> {
                Observable.error<Any>(throwable)
            }
        }
    }

}

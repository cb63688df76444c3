/*
 * Feeds each error from a retry error stream through RetryOnFailure, which reads and increments
 * this shared count to limit and space retries.
 */
package app.net.client

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class RetryCounter : Function<Observable<Throwable>, ObservableSource<*>> {
    var count = 0
    override fun apply(t: Observable<Throwable>): ObservableSource<*> {
        return t.flatMap(RetryOnFailure<Any, Any>(this@RetryCounter))
    }
}

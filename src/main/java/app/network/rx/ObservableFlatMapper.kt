/*
 * Maps each error in the incoming stream through AccountErrorMapper, giving either a ticket
 * request or the same error.
 */
package app.network.rx

import io.reactivex.Observable
import io.reactivex.functions.Function

class ObservableFlatMapper : Function<Observable<Throwable>, Observable<*>> {
    override fun apply(errors: Observable<Throwable>): Observable<*> =
        errors.flatMap(AccountErrorMapper)
}

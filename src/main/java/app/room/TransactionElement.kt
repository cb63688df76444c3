/*
 * Coroutine context element that CoroutinesRoom.execute looks up by Key, running its callable on
 * the stored transaction interceptor when one is set.
 */
package app.room

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

internal class TransactionElement : CoroutineContext.Element {
    companion object Key : CoroutineContext.Key<TransactionElement>

    override val key: CoroutineContext.Key<TransactionElement>
        get() = Key
    var transactionContinuation: ContinuationInterceptor? = null
}

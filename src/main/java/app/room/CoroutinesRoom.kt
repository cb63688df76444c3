package app.room

import androidx.room.RoomDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import java.util.concurrent.Callable
import kotlin.coroutines.coroutineContext

/**
 * Runs database work from coroutines.
 */
class CoroutinesRoom private constructor() {
    companion object {
        /**
         * Runs the given [callable] with the dispatcher of the current transaction, or else with the
         * transaction or query dispatcher of [db]. If [db] is open and already in a transaction,
         * [callable] is called directly.
         */
        @JvmStatic
        suspend fun <R> execute(db: RoomDatabase, inTransaction: Boolean, callable: Callable<R>): R {
            // Already inside an open transaction: calling directly keeps the work in that
            // transaction instead of switching threads.
            if (db.isOpen && db.inTransaction()) {
                return callable.call()
            }
            // An enclosing transaction's dispatcher takes priority over both executors.
            val continuation = coroutineContext[TransactionElement.Key]?.transactionContinuation
                    ?: if (inTransaction)
                        // Each executor is wrapped once per database and cached in backingFieldMap
                        // under a fixed key.
                        db.run {
                            // use transaction executor
                            backingFieldMap.getOrPut("TransactionDispatcher") { transactionExecutor.asCoroutineDispatcher() } as CoroutineDispatcher
                        }
                    else
                        db.run {
                            // use query executor
                            backingFieldMap.getOrPut("QueryDispatcher") { queryExecutor.asCoroutineDispatcher() } as CoroutineDispatcher
                        }
            return withContext(continuation) {
                return@withContext callable.call()
            }
        }
    }
}

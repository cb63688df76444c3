/*
 * Collects checkers tied to a lifecycle owner and runs them in order as a chain. Whether the chain
 * succeeds or fails, and also when the owner is destroyed, every checker is cancelled and the list
 * is cleared. Checkers must therefore be added again before another check.
 */
package app.social.checker.base

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class UserChecker private constructor(lifecycleOwner: LifecycleOwner) {
    val checkers = ArrayList<Checker>()

    init {
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                cancelAll()
            }
        })
    }

    companion object {
        fun create(lifecycleOwner: LifecycleOwner): UserChecker {
            return UserChecker(lifecycleOwner)
        }
    }

    fun check(callback: ChainCallback) {
        val chain = CheckerChain(checkers, 0, ChainCallbackWrapper(callback))
        chain.proceed()
    }

    fun cancelAll() {
        checkers.forEach { it.cancel() }
        checkers.clear()
    }

    /**
     * Forwards the outcome to the caller first, then cancels and clears the checkers.
     */
    private inner class ChainCallbackWrapper(
        private val delegate: ChainCallback
    ) : ChainCallback {

        override fun onFailure() {
            delegate.onFailure()
            cancelAll()
        }

        override fun onSuccess() {
            delegate.onSuccess()
            cancelAll()
        }
    }
}

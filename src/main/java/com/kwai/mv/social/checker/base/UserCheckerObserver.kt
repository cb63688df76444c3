/*
 * On the owner's ON_DESTROY event, cancels everything the checker has pending and removes itself
 * from the owner's lifecycle; the caller must register it as an observer first.
 */
package com.kwai.mv.social.checker.base

import app.social.checker.base.UserChecker
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

class UserCheckerObserver(private val checker: UserChecker, private val owner: LifecycleOwner) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDesroy() {
        checker.cancelAll()
        owner.getLifecycle().removeObserver(this)
    }

}

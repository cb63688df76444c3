package com.kwai.mv.social.checker.base

import app.social.checker.base.UserChecker
import y.q.i
import y.q.l
import y.q.m
import y.q.u

class UserCheckerObserver(private val checker: UserChecker, private val owner: m) : l {

    @u(i.a_2.ON_DESTROY)
    fun onDesroy() {
        // Cancels the checker's work and unregisters from the owner's lifecycle, so this runs once
        // per destroy.
        checker.cancelAll()
        owner.getLifecycle().removeObserver(this)
    }

}

/*
 * Returns a new, empty CompositeDisposable on each invoke.
 */
package com.braderia.drabelia.mv.mvvm

import io.reactivex.disposables.CompositeDisposable

object CompositeDisposableFactory : Function0<CompositeDisposable> {
    override fun invoke(): CompositeDisposable {
        return CompositeDisposable()
    }
}

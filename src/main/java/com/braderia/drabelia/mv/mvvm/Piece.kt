/*
 * Gives a component its own lifecycle that follows whatever lifecycle it is added to as an
 * observer. Each annotated callback forwards the same event into a private LifecycleRegistry, so
 * observers of the Piece see the outer events in step. On destroy it also disposes the
 * CompositeDisposable held by the Piece.
 */
package com.braderia.drabelia.mv.mvvm

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.OnLifecycleEvent
import app.core.util.DelegateFactory

abstract class Piece : LifecycleOwner, LifecycleObserver {
    private var lifecycleRegistry = LifecycleRegistry(this)

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    // Does nothing by default
    open fun onClear() {

    }

    protected fun disposeAll() {
        if (!mCompositeDisposable.isDisposed) {
            mCompositeDisposable.dispose()
        }
    }

    /**
     * Obtained through DelegateFactory.lazy with CompositeDisposableFactory, which builds a new
     * CompositeDisposable on each invoke.
     */
    private val mCompositeDisposable by DelegateFactory.lazy(CompositeDisposableFactory)

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    open fun onCreate() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    open fun onStart() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    open fun onResume() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    open fun onPause() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    open fun onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        // Runs after ON_DESTROY has reached this Piece's observers, so their destroy handlers run
        // before the disposables are released.
        disposeAll()
    }
}

/*
 * Keeps the presenter's resultRequested flag true only while the lifecycle owner is between
 * onStart and onStop. It starts as true on each onStart and drops to false on each onStop. The
 * other callbacks only run the default implementations.
 */
package com.kwai.mv.music.presenter

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.music.tabs.MusicUsePresenter

class MusicUsingLifecycleObserver(private val presenter: MusicUsePresenter) : DefaultLifecycleObserver{

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        presenter.resultRequested = true
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        presenter.resultRequested = false
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

}

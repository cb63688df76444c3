/*
 * Base presenter that registers itself on the default EventBus when created, skipping a second
 * registration, and unregisters when destroyed.
 */
package app.profile.card2

import app.mvp.presenter.Presenter
import org.greenrobot.eventbus.EventBus

open class EventBusPresenter<MODEL, CONTEXT> : Presenter<MODEL, CONTEXT>() {

    override fun onCreate() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }
}

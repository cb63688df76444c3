/*
 * Presenter that is registered on the default EventBus from onCreate to onDestroy. It recreates
 * the home activity when an IntentEvent carries language_change set to true.
 */
package app.home.tab

import app.home.event.IntentEvent
import app.mvp.presenter.Presenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LanguageChangeHandler : Presenter<Any, HomeTabContext>() {
    // Recreates the activity after the app language was changed.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: IntentEvent) {
        val intent = event.intent
        // Events with no intent, or without the flag, are ignored, because the flag defaults to
        // false.
        if (intent != null && intent.getBooleanExtra("language_change", false)) {
            val context = getContextObject()!!
            context.activity.recreate()
        }
    }

    override fun onCreate() {
        // This must pair with the unregister in onDestroy, or the bus keeps a reference to this
        // presenter.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }
}

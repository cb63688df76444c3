/*
 * Passes the data URI of the launch intent, and of each later IntentEvent, to
 * TemplateAppLinkManager.queryTemplate. Events reach it only between onCreate and onDestroy, which
 * register and unregister it with the default event bus.
 */
package app.home.tab

import app.home.event.IntentEvent
import home.flags.TemplateAppLinkManager
import app.mvp.presenter.Presenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IntentHandler : Presenter<Any, HomeTabContext>() {
    override fun onBind(model: Any, callerContext: HomeTabContext) {
        TemplateAppLinkManager.queryTemplate(callerContext.activity.intent.data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: IntentEvent) {
        TemplateAppLinkManager.queryTemplate(event.intent?.data)
    }

    override fun onCreate() {
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }
}

package app.social.presenter

import a.a.a.launchdata.ImLoginEvent
import a.a.a.launchdata.SessionIdEvent
import app.mvp.presenter.Presenter
import app.social.state.CurrentUser
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Page-level presenter of the find-friends page (activity or home tab). While the page lives it
 * keeps the social checks on the signed-in user: a login or logout drops the profile the edit
 * screen handed back, so the age check reads the new session's user.
 */
class SocialPresenterGroup : Presenter<Any, PresenterContext>() {

    override fun onCreate() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ImLoginEvent) {
        CurrentUser.currentUser = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SessionIdEvent) {
        CurrentUser.currentUser = null
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }
}

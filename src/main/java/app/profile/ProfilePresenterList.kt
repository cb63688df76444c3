package app.profile

import a.a.a.launchdata.ImLoginEvent
import a.a.a.launchdata.SessionIdEvent
import app.model2.UserProfile
import androidx.lifecycle.ViewModelProvider
import app.mvp.presenter.Presenter
import app.profile.api.TemplateViewModel
import app.user.session.UserManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The profile page's own presenter. The first bind comes right after the page built its header
 * and tabs for the user; each later bind (the user edited the profile) shows the new user in the
 * header and tells the video tabs. On the own profile a login or logout binds the
 * current user again, so the header switches between the guest and the real one. The signed-in
 * user's own profile is then loaded from the server (TemplateViewModel: mv/user/info), as the
 * stored account has no counts, and bound when it arrives.
 */
class ProfilePresenterList : Presenter<UserProfile, ProfileParams>() {

    override fun onCreate() {
        EventBus.getDefault().register(this)
    }

    override fun onFirstBind(model: UserProfile, context: ProfileParams) {
        if (!context.self) return
        val viewModel = ViewModelProvider(context.fragment).get(TemplateViewModel::class.java)
        viewModel.templateLiveData.observe(context.owner) { user ->
            if (user != null && !isDestroyed) bind(user, context)
        }
        loadOwnProfile(context)
    }

    private fun loadOwnProfile(params: ProfileParams) {
        if (UserManager.getInstance().isLogin) {
            ViewModelProvider(params.fragment).get(TemplateViewModel::class.java)
                .loadTemplate(UserManager.getInstance().userInfo.id)
        }
    }

    override fun onBind(model: UserProfile, contextx: ProfileParams) {
        if (!isDataBound) return
        contextx.fragment.updateHeader(model)
        contextx.fragment.updatePhotoFragments(model)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ImLoginEvent) {
        rebindOwnProfile()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SessionIdEvent) {
        rebindOwnProfile()
    }

    private fun rebindOwnProfile() {
        val params = context ?: return
        if (params.self && isViewBound) {
            bind(UserManager.getInstance().userInfo, params)
            loadOwnProfile(params)
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }
}

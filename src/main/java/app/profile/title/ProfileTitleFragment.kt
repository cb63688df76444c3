/*
 * Hosts the profile title bar: reads the user, page source and style from its arguments, inflates
 * a layout chosen by build and style, and binds a ProfileTitleAdapter to the view. The arguments
 * are set by newInstance; when they are absent, user falls back to the logged-in user's info and
 * style falls back to NORMAL. The presenter is built in onViewCreated and destroyed in
 * onDestroyView, so each view gets its own.
 */
package app.profile.title

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.bugly.crashreport.BuglyLog
import app.AppConfig
import app.user.session.UserManager
import app.analytics.EntrySource
import app.quote.fragment.VisibleHintFragment
import app.misc.AccountPrefs
import app.model2.UserProfile
import app.profile.LayoutIds
import app.profile.ProfileStyle
import app.profile.header.ProfileHost
import app.mvp.presenter.Presenter

class ProfileTitleFragment : VisibleHintFragment() {

    private var presenter: Presenter<UserProfile, ProfileHost>? = null
    private var user: UserProfile? = null
    private var style: String? = null

    companion object {

        fun newInstance(user: UserProfile?, pageSource: String, style: String): ProfileTitleFragment {
            val fragment = ProfileTitleFragment()
            val args = Bundle()
            args.putSerializable("key_user", user)
            args.putString("key_page_source", pageSource)
            args.putString("style", style)
            fragment.arguments = args
            return fragment
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val user = arguments?.getSerializable("key_user") as? UserProfile
        this.user = user ?: UserManager.getInstance().userInfo
        val pageSource = arguments?.getString("key_page_source")
            ?: EntrySource.UNKNOWN.name
        this.style = arguments?.getString("style")
            ?: ProfileStyle.NORMAL.name
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // International builds always use the international layout whatever the style; HOME
        // selects the tab layout only in other builds.
        return inflater.inflate(
            if (AppConfig.isInternational) {
                // 国际化版本
                LayoutIds.fragment_profile_title_international
            } else if (style == ProfileStyle.HOME.name) {
                LayoutIds.fragment_profile_tab_title
            } else {
                LayoutIds.fragment_profile_title
            }, container, false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.destroy2()
        presenter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val host = ProfileHost(this)
        // Created for each new view, since onDestroyView releases the previous presenter.
        if (presenter == null) {
            val isHome = style == ProfileStyle.HOME.name
            val isCurrentUser = UserManager.getInstance().isCurrentUser(user)
            // A home-style page whose user is not the current user is logged with login state and
            // every known id, and it still gets the own-profile title set below.
            if (isHome && !isCurrentUser) {
                val buglyMsg = "isLogin(" + UserManager.getInstance().isLogin + ") " +
                        "mUser id(" + user?.id + ") " +
                        "account id(" + UserManager.getInstance().userInfo.id + ") " +
                        "login id(" + AccountPrefs.getUserId() + ") " +
                        "logout id(" + AccountPrefs.prefs.getLong("VisitorId", -1L) + ")"
                BuglyLog.e("ProfileTitleFragment", buglyMsg)
            }
            // showMine is true for the current user and for any home-style page.
            presenter = ProfileTitleAdapter(isCurrentUser || isHome, isHome)
            presenter!!.attachView(view)
        }
        // bind runs on every onViewCreated with the user resolved in onCreate; !! throws only if
        // both the argument and UserManager's userInfo were null.
        presenter!!.bind(user!!, host)
    }

}

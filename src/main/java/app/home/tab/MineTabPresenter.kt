/*
 * Shows the home screen's mine button; a click opens the signed-in user's profile page with home
 * as the entry source, then logs the click.
 */
package app.home.tab

import android.view.View
import app.analytics.Analytics
import app.analytics.EntrySource
import app.mvp.presenter.Presenter
import app.user.session.UserManager
import com.kwai.mv.profile.ProfileActivity

/**
 * Tab-less home: the "mine" button opens the signed-in user's profile page.
 */
class MineTabPresenter : Presenter<Any, HomeTabContext>() {

    override fun onBind2(item: Any, context: HomeTabContext) {
        val mineView = getView<View>()
        mineView.visibility = View.VISIBLE
        mineView.setOnClickListener { onMineClick(this) }
    }

    companion object {
        @JvmStatic
        fun onMineClick(presenter: MineTabPresenter) {
            // callerContext must be set by the time of a click, or this throws; userInfo may be
            // null, and then the profile gets a null user and id.
            val activity = presenter.callerContext!!.activity
            val user = UserManager.getInstance().userInfo
            activity.startActivity(ProfileActivity.newIntent(activity, user, user?.id?.toString(),
                EntrySource.HOME, null))
            Analytics.logClick("Click", "Mine", null)
        }
    }
}

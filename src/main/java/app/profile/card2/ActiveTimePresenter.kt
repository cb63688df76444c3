/*
 * Shows a profile's activeTime as relative text and, on one's own profile, lets a tap open the
 * profile editor. onCreate styles the label according to AppConfig.isEnabled. onBind2 attaches an
 * ActiveTimeClickListener, which calls back into openProfileEdit, and sets visibility from login
 * state and the time value.
 */
package app.profile.card2

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.AppConfig
import app.user.session.UserManager
import app.analytics.PhotoUtils
import app.model2.UserProfile
import app.mvp.presenter.Presenter
import app.profile.R
import app.profile.album.lazyView
import app.profile.card.ProfileParams
import app.util2.ResourceUtils
import app.util2.TimeFormatter
import com.kwai.mv.profile.edit.ProfileEditActivity

class ActiveTimePresenter : Presenter<UserProfile, ProfileParams>() {


    private val mActiveTimeView: TextView by lazyView(R.id.active_time_view)
    override fun onCreate() {
        if (AppConfig.isEnabled) {
            mActiveTimeView.setBackgroundColor(ResourceUtils.getColor(R.color.profile_header_tag_bg_color))
        } else {
            mActiveTimeView.setBackgroundResource(R.drawable.selector_tag_gray)
        }
    }

    override fun onBind2(userProfile: UserProfile, params: ProfileParams) {
        if (params.isMine) {
            mActiveTimeView.setOnClickListener(
                ActiveTimeClickListener(
                    this
                )
            )
        }
        // True only for one's own profile viewed while logged out, which hides the label even when
        // a time exists.
        val noNeedShow =
            (callerContext != null && callerContext!!.isMine) && !UserManager.getInstance().isLogin
        // A zero or negative activeTime also hides the label, e.g. activeTime 0 gives GONE.
        if (noNeedShow.not() && userProfile.activeTime > 0) {
            mActiveTimeView.visibility = View.VISIBLE
            mActiveTimeView.text = TimeFormatter.toRelativeTime(userProfile.activeTime)
        } else {
            mActiveTimeView.visibility = View.GONE
        }
    }

    fun openProfileEdit() {
        // A logged-out user gets the login dialog instead, and no edit event is logged.
        if (!UserManager.getInstance().isLogin) {
            UserManager.getInstance().showLoginDialog(callerContext!!.user.activity, "profile", null)
            return
        }
        val intent = Intent(androidContext, ProfileEditActivity::class.java)
        intent.putExtra("userinfo", model)
        // The editor starts from the parent fragment with request code 10020, so the result
        // returns to that fragment. If the caller context, its user or the fragment is null,
        // nothing opens, but the event below is still logged.
        if (callerContext != null) {
            if (callerContext!!.user != null) {
                if (callerContext!!.user!!.parentFragment != null) {
                    callerContext!!.user!!.parentFragment!!
                        .startActivityForResult(intent, 10020)
                }
            }
        }
        PhotoUtils.logProfileEditEvent()
    }
}

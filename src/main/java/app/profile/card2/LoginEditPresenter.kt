/*
 * Shows either a login button or an edit-profile button, depending on whether a user is logged in.
 * onCreate subscribes to both buttons' clicks with a one-second throttle and styles the login
 * button according to AppConfig.isEnabled. onBind2 swaps which button is visible on every bind.
 * The login button opens the login dialog from the caller's activity. The edit button starts
 * ProfileEditActivity from the parent fragment with the bound model and request code 10020.
 */
package app.profile.card2

import com.jakewharton.rxbinding3.view.clicks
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
import com.kwai.mv.profile.edit.ProfileEditActivity
import java.util.concurrent.TimeUnit

class LoginEditPresenter : Presenter<UserProfile, ProfileParams>() {

    private val mLogin by lazyView<TextView>(R.id.login_button)
    private val mEdit by lazyView<TextView>(R.id.edit_button)

    override fun onCreate() {
        // throttleFirst passes the first click and drops any more clicks within the next second,
        // so a double tap opens only one dialog or screen.
        mLogin.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            this.openLogin()
        }
        mEdit.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            this.openProfileEdit()
        }
        if (AppConfig.isEnabled) {
            mLogin.setBackgroundResource(R.drawable.selector_button_yellow)
        } else {
            mLogin.background =
                ResourceUtils.getDrawable(R.drawable.ic_common_btn_background)
        }
    }

    override fun onBind2(userProfile: UserProfile, params: ProfileParams) {
        if (UserManager.getInstance().isLogin) {
            mEdit.visibility = View.VISIBLE
            mLogin.visibility = View.GONE
        } else {
            mLogin.visibility = View.VISIBLE
            mEdit.visibility = View.GONE
        }
    }

    fun openLogin() {
        UserManager.getInstance().showLoginDialog((callerContext!!.user).activity, "profile", null)
    }


    /**
     * Has no login check of its own and relies on onBind2 showing the edit button only while
     * logged in.
     */
    fun openProfileEdit() {
        val intent = Intent(androidContext, ProfileEditActivity::class.java)
        intent.putExtra("userinfo", model)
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

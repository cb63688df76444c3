/*
 * Shows an add-more prompt on one's own profile while logged in, and only when location, birthday
 * and gender are all still unset. onCreate makes a tap call openProfileEdit. onBind2 recomputes
 * visibility on every bind from the caller context, login state and the profile's attr.
 * openProfileEdit asks a logged-out user to log in; otherwise it starts ProfileEditActivity from
 * the parent fragment with the bound model and logs an AddMoreClick event.
 */
package app.profile.card2

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.user.session.UserManager
import app.analytics.Analytics
import app.model2.UserProfile
import app.model.gender.Gender
import app.mvp.presenter.Presenter
import app.profile.R
import app.profile.album.lazyView
import app.profile.card.ProfileParams
import com.kwai.mv.profile.edit.ProfileEditActivity

class AddMorePresenter : Presenter<UserProfile, ProfileParams>() {

    private val mAddMoreView: TextView by lazyView(R.id.add_more_view)
    override fun onCreate() {
        mAddMoreView.setOnClickListener {
            openProfileEdit()
        }
    }

    fun openProfileEdit() {
        if (!UserManager.getInstance().isLogin) {
            UserManager.getInstance().showLoginDialog(callerContext!!.user.activity, "profile", null)
            return
        }
        val intent = Intent(androidContext, ProfileEditActivity::class.java)
        intent.putExtra("userinfo", model)
        // A null caller context, user or parent fragment skips opening the editor, but the click
        // is still logged.
        if (callerContext != null) {
            if (callerContext!!.user != null) {
                if (callerContext!!.user!!.parentFragment != null) {
                    callerContext!!.user!!.parentFragment!!
                        .startActivityForResult(intent, 10020)
                }
            }
        }
        Analytics.logClick("AddMoreClick", null)
    }

    override fun onBind2(userProfile: UserProfile, params: ProfileParams) {
        // Only one's own profile while logged in shows the prompt.
        val noNeedShow = !(callerContext != null && callerContext!!.isMine)
                || UserManager.getInstance().isLogin.not()
        // Stays false whenever noNeedShow is true, so the prompt hides on other users' profiles
        // and while logged out.
        var showAddMore = false
        if (!noNeedShow) {
            // Shown only while location, birthday and gender are all still unset
            showAddMore = if (userProfile.attr != null) {
                userProfile.attr.locationName.isNullOrEmpty() &&
                        userProfile.attr!!.birthday.isNullOrEmpty() &&
                        (userProfile.attr!!.gender.toString().isEmpty() || (userProfile.attr!!.gender == Gender.UNKNOWN))
            } else {
                // A missing attr counts as nothing filled in, so the prompt shows.
                true
            }
        }
        if (showAddMore) {
            mAddMoreView.visibility = View.VISIBLE
        } else {
            mAddMoreView.visibility = View.GONE
        }
    }
}

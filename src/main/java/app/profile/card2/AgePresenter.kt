/*
 * Binds the age view through ProfileFormatter and, on one's own profile, lets a tap open the
 * profile editor. onBind2 attaches an AgeClickListener, which calls back into openProfileEdit, and
 * then either hides the view or calls ProfileFormatter.bind. openProfileEdit asks a logged-out
 * user to log in; otherwise it starts ProfileEditActivity from the parent fragment with the bound
 * model and logs an edit event.
 */
package app.profile.card2

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.user.session.UserManager
import app.analytics.PhotoUtils
import app.model2.UserProfile
import app.model.gender.ProfileFormatter
import app.mvp.presenter.Presenter
import app.profile.R
import app.profile.album.lazyView
import app.profile.card.ProfileParams
import com.kwai.mv.profile.edit.ProfileEditActivity

class AgePresenter : Presenter<UserProfile, ProfileParams>() {

    private val mAgeView: TextView by lazyView(R.id.age_view)

    override fun onBind2(userProfile: UserProfile, params: ProfileParams) {
        if (params.isMine) {
            mAgeView.setOnClickListener(
                AgeClickListener(
                    this
                )
            )
        }
        val noNeedShow =
            (callerContext != null && callerContext!!.isMine) && !UserManager.getInstance().isLogin
        // One's own profile viewed while logged out hides the view. In every other case this
        // presenter sets no visibility itself and only calls ProfileFormatter.bind.
        if (noNeedShow) {
            mAgeView.visibility = View.GONE
        } else {
            ProfileFormatter.bind(mAgeView, userProfile)
        }
    }


    fun openProfileEdit() {
        if (!UserManager.getInstance().isLogin) {
            UserManager.getInstance().showLoginDialog(callerContext!!.user.activity, "profile", null)
            return
        }
        val intent = Intent(androidContext, ProfileEditActivity::class.java)
        intent.putExtra("userinfo", model)
        // If the caller context, user or parent fragment is null, nothing opens, though the edit
        // event is still logged.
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

/*
 * Shows the profile bio collapsed to two lines, with a toggle to expand it that appears only when
 * the collapsed text is cut off. After the text is set, a one-shot global layout listener checks
 * the laid-out text for ellipsis. The toggle's checked-change listener then switches between two
 * lines and no limit, and updates its label and arrow. Own profiles without a bio show a default
 * placeholder; other profiles without one hide the bio. On one's own profile, tapping the bio runs
 * the same editor flow as LocationPresenter.
 */
package app.profile.card2

import android.content.Intent
import android.text.Layout
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import android.widget.ToggleButton
import app.analytics.PhotoUtils
import app.model2.UserProfile
import app.mvp.presenter.Presenter
import app.profile.DrawableIds
import app.profile.R
import app.profile.ResourceIds
import app.profile.ViewIds
import app.profile.album.MiscUtils
import app.profile.card.ProfileParams
import app.user.session.UserManager
import com.kwai.mv.profile.edit.ProfileEditActivity
import java.io.Serializable

class ProfileBioPresenter : Presenter<UserProfile, ProfileParams>() {
    private inner class BioClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            editProfile()
        }
    }

    val mBioView by MiscUtils.bindView<TextView>(this, ViewIds.bio_view)
    val mBioToggleView by MiscUtils.bindView<ToggleButton>(this, ViewIds.bio_toggle_view)
    override fun onBind2(model: UserProfile, profileParams: ProfileParams) {
        if (profileParams.isMine) {
            mBioView.setOnClickListener(BioClickListener())
        }
        // A null attr and an empty bio are treated the same and fall to the else branch.
        if (model.attr != null && !TextUtils.isEmpty(model.attr!!.bio)) {
            mBioView.visibility = View.VISIBLE
            mBioView.text = model.attr!!.bio
            mBioView.maxLines = 2
            // Every bind starts collapsed, matching the two-line limit set above.
            mBioToggleView.isChecked = false
            mBioView.viewTreeObserver
                    .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // Skipped when expanded, since with unlimited lines no ellipsis would
                            // be found and the toggle would wrongly be hidden.
                            if (!mBioToggleView.isChecked) {
                                val layout = mBioView.layout
                                // Layout can still be null here; then the toggle keeps its current
                                // visibility.
                                layout?.let { showOrHideOperator(it) }
                            }
                            // Removed after the first layout pass, so the check runs once per bind
                            // and not on every later layout.
                            mBioView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                    })
            mBioToggleView.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    // Int.MAX_VALUE lifts the line limit entirely.
                    mBioView.maxLines = Int.MAX_VALUE
                    buttonView.setText(R.string.office_account_text_hide)
                    buttonView.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0,
                            R.drawable.arrowup_profile_icon, 0)
                } else {
                    mBioView.maxLines = 2
                    buttonView.setText(R.string.office_account_text_show)
                    buttonView.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0,
                            R.drawable.arrowdown_profile_icon, 0)
                }
            }
        } else {
            val params = context
            if (params != null && params.isMine) {
                mBioView.visibility = View.VISIBLE
                mBioView.setText(ResourceIds.profile_default_bio)
                // The placeholder is short, so no toggle is offered for it.
                mBioToggleView.visibility = View.GONE
            } else {
                mBioView.visibility = View.GONE
                mBioToggleView.visibility = View.GONE
            }
        }
    }

    // Shows the expand toggle only when the bio text is ellipsized
    private fun showOrHideOperator(layout: Layout) {
        var ellipsisCount = 0
        // Adds up the ellipsized characters on every line; e.g. counts 0 and 12 give 12, so the
        // toggle shows, while all zeros hide it.
        for (i in 0 until layout.lineCount) {
            ellipsisCount += layout.getEllipsisCount(i)
        }
        mBioToggleView.visibility = if (ellipsisCount > 0) View.VISIBLE else View.GONE
    }

    fun editProfile() {
        val loginManger = UserManager.getInstance()
        // When logged out, only the login dialog is shown, and the editor is not opened after
        // login.
        if (!loginManger.isLogin) {
            UserManager.getInstance()
                    .showLoginDialog(
                            context!!.user!!.activity, "profile", null)
            return
        }
        val intent = Intent(androidContext, ProfileEditActivity::class.java)
        intent.putExtra("userinfo", model as Serializable?)
        val params = context
        if (params != null && params.user != null) {
            // Launched through the parent fragment with request code 10020, so the result goes to
            // that fragment; with no parent fragment, nothing starts but the event is still
            // logged.
            params.user!!.parentFragment?.startActivityForResult(intent, 10020)
        }
        PhotoUtils.logProfileEditEvent()
    }
}

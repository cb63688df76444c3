/*
 * Shows the profile's location name. On the viewer's own profile, the location can be tapped to
 * open the profile editor. openEditor shows a login dialog if needed. Otherwise it starts
 * ProfileEditActivity with the model as the "userinfo" extra, through the parent fragment with
 * request code 10020, and logs an edit event.
 */
package app.profile.card2

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.analytics.PhotoUtils
import app.model2.UserProfile
import app.mvp.presenter.Presenter
import app.profile.ViewIds
import app.profile.album.MiscUtils
import app.profile.card.ProfileParams
import app.user.session.UserManager
import com.kwai.mv.profile.edit.ProfileEditActivity
import java.io.Serializable

class LocationPresenter : Presenter<UserProfile, ProfileParams>() {
    val mLocationView by MiscUtils.bindView<TextView>(this, ViewIds.location_view)
    override fun onBind2(model: UserProfile, context: ProfileParams) {
        if (context.isMine) {
            mLocationView.setOnClickListener(LocationClickListener(this))
        }
        val params = this.context
        // On one's own profile while logged out, the location is hidden even if the model has one.
        val notShowLocation = params != null && params.isMine && !UserManager.getInstance().isLogin
        // A null attr or an empty locationName also hides the view.
        if (notShowLocation || model.attr == null || TextUtils.isEmpty(model.attr!!.locationName)) {
            mLocationView.visibility = View.GONE
        } else {
            mLocationView.visibility = View.VISIBLE
            mLocationView.text = model.attr!!.locationName
        }
    }

    fun openEditor() {
        val loginManger = UserManager.getInstance()
        // A logged-out tap only shows the dialog; the editor is not opened afterwards, so the user
        // has to tap again.
        if (!loginManger.isLogin) {
            UserManager.getInstance()
                    .showLoginDialog(
                            context!!.user!!.activity,
                            "profile",
                            null)
            return
        }
        val intent = Intent(androidContext, ProfileEditActivity::class.java)
        intent.putExtra("userinfo", model as Serializable?)
        val params = context
        if (params != null && params.user != null) {
            // If there is no parent fragment nothing is started, yet the edit event below is still
            // logged.
            params.user!!.parentFragment?.startActivityForResult(intent, 10020)
        }
        PhotoUtils.logProfileEditEvent()
    }
}

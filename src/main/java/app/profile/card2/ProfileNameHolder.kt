/*
 * Presenter that shows a profile's name and, on the viewer's own profile, opens the profile editor
 * when the name is tapped. onBind2 hides the view when the name is null or empty. openEditProfile
 * first requires login and shows a login dialog otherwise. It then starts ProfileEditActivity from
 * the parent fragment, passing the profile as a Serializable extra with request code 10020, and
 * logs the edit event.
 */
package app.profile.card2

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.analytics.PhotoUtils
import app.model2.UserProfile
import app.mvp.presenter.Presenter
import app.profile.R
import app.profile.album.lazyView
import app.profile.card.ProfileParams
import app.user.session.UserManager
import com.kwai.mv.profile.edit.ProfileEditActivity
import java.io.Serializable

class ProfileNameHolder : Presenter<UserProfile, ProfileParams>() {

  private val mNameView: TextView by lazyView(R.id.name_view)

  override fun onBind2(model: UserProfile, context: ProfileParams) {
    if (context.isMine) {
      mNameView.setOnClickListener(EditClickListener(this))
    }
    if (model.name.isNullOrEmpty()) {
      mNameView.visibility = View.GONE
    } else {
      mNameView.visibility = View.VISIBLE
      mNameView.setText(model.name)
    }
  }

  fun openEditProfile() {
    if (!UserManager.getInstance().isLogin) {
      // The !! throws if context is null at this point.
      UserManager.getInstance().showLoginDialog(context!!.user.activity, "profile", null)
      return
    }

    val intent = Intent(androidContext, ProfileEditActivity::class.java)
    intent.putExtra("userinfo", model as Serializable?)
    // The result goes to the parent fragment under code 10020. If any link in the chain is null,
    // no activity starts, but the event on the next line is still logged.
    context?.user?.parentFragment?.startActivityForResult(intent, 10020)
    PhotoUtils.logProfileEditEvent()
  }

  /**
   * Holds the presenter and forwards each tap to openEditProfile.
   */
  private class EditClickListener internal constructor(private val holder: ProfileNameHolder): View.OnClickListener{
    override fun onClick(v: View?) {
      holder.openEditProfile()
    }
  }
}

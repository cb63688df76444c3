/*
 * Loads the profile avatar into an image view and handles taps on it. onBind2 builds a Glide
 * bitmap request with a default-avatar placeholder and error image, passes it to
 * WatermarkHelper2.loadCover with the avatar and AvatarSize.MIDDLE, and then loads it into the
 * view. onAvatarClick first sends a logged-out owner to the login dialog. AppConfig.isEnabled then
 * picks between opening the profile editor and showing the big avatar.
 */
package app.profile.card2

import android.content.Intent
import android.widget.ImageView
import app.AppConfig
import app.user.session.UserManager
import app.analytics.Analytics
import app.analytics.PhotoUtils
import app.image.AvatarSize
import app.model2.UserProfile
import app.mvp.presenter.Presenter
import app.profile.ProfileListener
import app.profile.ProfileNavigatorImpl
import app.profile.R
import app.profile.album.lazyView
import app.profile.card.ProfileParams
import app.service.ServiceLocator
import app.watermark.view.WatermarkHelper2
import com.bumptech.glide.Glide
import com.kwai.mv.profile.edit.ProfileEditActivity

class AvatarPresenter : Presenter<UserProfile, ProfileParams>() {

    private val mAvatarView: ImageView by lazyView(R.id.avatar_view)

    override fun onCreate() {
        mAvatarView.setOnClickListener {
            this.onAvatarClick()
        }
    }

    override fun onBind2(userProfile: UserProfile, params: ProfileParams) {
        val requestBuilder = Glide.with(androidContext).asBitmap()
            .placeholder(R.drawable.ic_default_avatar)
            .error(R.drawable.ic_default_avatar)
        WatermarkHelper2.loadCover(requestBuilder, userProfile.avatar, AvatarSize.MIDDLE)
        requestBuilder.into(mAvatarView)
    }

    fun onAvatarClick() {
        // Only one's own profile requires login, so other users' avatars can be tapped while
        // logged out.
        if (callerContext != null && callerContext!!.isMine) {
            if (!UserManager.getInstance().isLogin) {
                UserManager.getInstance().showLoginDialog(callerContext!!.user.activity, "profile", null)
                return
            }
        }

        if (AppConfig.isEnabled) {
            // A null caller context is treated like one's own profile, so the intent is built, but
            // no fragment exists to start it.
            if (callerContext == null || callerContext!!.isMine) {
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
        } else {
            // The cast requires the registered ProfileListener to be a ProfileNavigatorImpl. This
            // branch runs for any profile, one's own included.
            val listener = (ServiceLocator.get(ProfileListener::class.java) as ProfileNavigatorImpl)
            listener.openBigAvatar(androidContext, model!!)
            Analytics.logClick("ProfileAvatar", null)
        }
    }
}

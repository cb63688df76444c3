package app.profile.avatar

import android.widget.ImageView
import app.model2.UserProfile
import app.mvp.presenter.Presenter
import app.profile.R
import app.profile.ViewIds
import com.bumptech.glide.Glide

/**
 * Big avatar page: shows the user's avatar full size, the default avatar while it loads or when it
 * fails. A tap anywhere on the image closes the page.
 */
class AvatarAdapter : Presenter<UserProfile, BigAvatarTarget>() {

    override fun onBind(model: UserProfile, contextx: BigAvatarTarget) {
        val image = findView<ImageView>(ViewIds.avatar_view)
        Glide.with(image).load(model.avatar)
            .placeholder(R.drawable.ic_default_avatar)
            .error(R.drawable.ic_default_avatar)
            .into(image)
        image.setOnClickListener { contextx.activity.finish() }
    }
}

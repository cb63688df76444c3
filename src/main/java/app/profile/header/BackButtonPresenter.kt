/*
 * On each bind, shows the back button and makes it finish the hosting fragment's activity.
 */
package app.profile.header

import android.view.View
import app.model2.UserProfile
import app.mvp.presenter.Presenter
import app.profile.R
import app.profile.album.lazyView
import com.kwai.mv.widget.StateImageView

class BackButtonPresenter : Presenter<UserProfile, ProfileHost>() {

    private val backView by lazyView<StateImageView>(R.id.back_view)

    override fun onBind2(model: UserProfile, context: ProfileHost) {
        backView.visibility = View.VISIBLE
        // The activity is null-checked, so a tap after the fragment has detached does nothing
        // instead of throwing.
        backView.setOnClickListener { context.fragment.activity?.finish() }
    }
}

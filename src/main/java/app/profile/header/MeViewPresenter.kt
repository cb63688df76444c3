/*
 * Makes the me label visible once, when the presenter is created, regardless of which profile is
 * later bound.
 */
package app.profile.header

import android.view.View
import android.widget.TextView
import app.model2.UserProfile
import app.mvp.presenter.Presenter
import app.profile.R
import app.profile.album.lazyView

class MeViewPresenter : Presenter<UserProfile, ProfileHost>() {

    private val meView by lazyView<TextView>(R.id.me_view)

    override fun onCreate() {

        meView.visibility = View.VISIBLE

    }
}

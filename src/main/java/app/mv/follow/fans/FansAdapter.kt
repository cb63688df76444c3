/*
 * Recycler adapter for UserProfile rows. For every view type it inflates item_follow and binds the
 * row with a new FanItemBinder.
 */
package app.mv.follow.fans

import android.view.View
import android.view.ViewGroup
import app.model2.UserProfile
import app.mv.follow.R
import app.mv.follow.fans.item.FanItemBinder
import app.profile.album.MiscUtils
import app.recycler.PresenterAdapter
import app.recycler.RecyclerPresenter

class FansAdapter : PresenterAdapter<UserProfile>() {


    override fun createView(parent: ViewGroup?, viewType: Int): View {
        return MiscUtils.inflateChild(parent, R.layout.item_follow)

    }

    override fun createPresenter(viewType: Int): RecyclerPresenter<UserProfile> {
        return FanItemBinder()
    }
}

package app.feed.list

import app.home.photo.PhotoConstant
import app.dimens.R
import app.feed.list.item.ItemPresenter
import app.player.PlayTracker
import app.profile.album.MiscUtils
import app.recycler.PresenterAdapter
import app.recycler.RecyclerPresenter
import android.view.View
import android.view.ViewGroup
import app.model2.VideoModel

/**
 * Every row inflates the same layout with a fresh ItemPresenter, and viewType is ignored.
 */
class FeedAdapter : PresenterAdapter<VideoModel>() {
    init {
        // Row presenters read these extras by integer key. The openDetail methods read KEY_TAB_ID, so
        // -1 here makes them report FOLLOW.
        extras[100] = PlayTracker
        extras[PhotoConstant.KEY_TAB_ID] = -1
    }

    override fun createView(parent: ViewGroup, viewType: Int): View {
        return MiscUtils.inflateChild(parent, R.layout.item_home_photo_single_feed)
    }

    override fun createPresenter(viewType: Int): RecyclerPresenter<VideoModel> {
        return ItemPresenter()
    }
}

/*
 * Adapter for profile video cards in which every row inflates the same item layout and viewType is
 * never used. worksTab decides which presenter binds each row, and isPublic and pageSource are
 * handed to that presenter unchanged.
 */
package app.profile.videos

import android.view.View
import android.view.ViewGroup
import app.model2.VideoModel
import app.profile.LayoutIds
import app.profile.album.MiscUtils
import app.profile.feed.VideoItemPresenter
import app.profile.like.ui.ProfileLikeAdapter
import app.recycler.PresenterAdapter
import app.recycler.RecyclerPresenter

/**
 * worksTab defaults to false, which selects ProfileLikeAdapter as the row presenter.
 */
class ProfilePublicVideoAdapter(
    val isPublic: Boolean,
    val pageSource: String,
    private val worksTab: Boolean = false
) : PresenterAdapter<VideoModel>() {

    override fun createView(parent: ViewGroup, viewType: Int): View {
        return MiscUtils.inflateChild(parent, LayoutIds.item_profile_public_video)
    }

    override fun createPresenter(viewType: Int): RecyclerPresenter<VideoModel> {
        // The works tab's covers open the video through the works list (VideoCoverPresenter).
        return if (worksTab) VideoItemPresenter(isPublic, pageSource) else ProfileLikeAdapter(isPublic, pageSource)
    }
}

/*
 * Backs the video feed list with two row kinds: items that carry a nativeAd get the ad layout and
 * AdPresenterRegistry, and all other items get the video card layout and VideoCardPresenter.
 */
package app.feed.video

import ad.explore.feed.card.AdPresenterRegistry
import android.view.View
import android.view.ViewGroup
import app.dimens.LayoutIds
import app.feed.video.card.VideoCardPresenter
import app.model2.VideoModel
import app.profile.album.MiscUtils
import app.recycler.PresenterAdapter
import app.recycler.RecyclerPresenter

class VideoFeedAdapter : PresenterAdapter<VideoModel>() {
    override fun getItemViewType(position: Int): Int {
        return if (items[position].nativeAd != null) TYPE_AD else TYPE_NORMAL
    }

    override fun createView(viewGroup: ViewGroup, viewType: Int): View? {
        // This and createPresenter branch on the same two constants, so an ad row's layout and
        // presenter always match; any type other than TYPE_AD falls back to the video card.
        return when (viewType) {
            TYPE_AD -> MiscUtils.inflateChild(viewGroup, LayoutIds.item_ad)
            else -> MiscUtils.inflateChild(viewGroup, LayoutIds.item_video_feed)
        }
    }

    override fun createPresenter(viewType: Int): RecyclerPresenter<VideoModel>? {
        return when (viewType) {
            TYPE_AD -> AdPresenterRegistry()
            else -> VideoCardPresenter()
        }
    }

    companion object {
        private const val TYPE_NORMAL = 1
        private const val TYPE_AD = 2
    }
}

/*
 * Grid feed adapter that picks one of two item kinds per position. Entries with a nativeAd get the
 * ad layout and ad presenter; all others get the photo card layout and PhotoItemPresenters.
 */
package app.home.photo.grid

import app.home.photo.PhotoConstant
import android.view.View
import android.view.ViewGroup
import app.home.R
import app.home.photo.grid.item.PhotoItemPresenters
import ad.explore.feed.card.AdPresenterRegistry
import app.model2.VideoModel
import app.profile.album.MiscUtils
import app.recycler.PresenterAdapter
import app.recycler.RecyclerPresenter

@Suppress("LeakingThis")
class PhotoFeedAdapter : PresenterAdapter<VideoModel>() {
    /**
     * Stored in the adapter's shared extras under KEY_TAB_ID at construction.
     */
    init {
        // source tab: explore feed
        extras[PhotoConstant.KEY_TAB_ID] = 16
    }

    /**
     * Example: an item with nativeAd set returns 2 and is inflated from item_ad. With nativeAd
     * null it returns 1. createView and createPresenter must use the same constants.
     */
    override fun getItemViewType(index: Int): Int {
        return if (items[index].nativeAd != null)
            AD_ITEM else REGULAR_ITEM
    }

    override fun createView(parent: ViewGroup, viewType: Int): View {
        return when (viewType) {
            AD_ITEM -> MiscUtils.inflateChild(
                parent,
                R.layout.item_ad
            )
            else -> MiscUtils.inflateChild(
                parent,
                R.layout.item_home_photo_double_feed
            )
        }
    }

    override fun createPresenter(viewType: Int): RecyclerPresenter<VideoModel> {
        return when (viewType) {
            AD_ITEM -> AdPresenterRegistry()
            else -> PhotoItemPresenters()
        }
    }

    companion object {
        private const val REGULAR_ITEM = 1
        private const val AD_ITEM = 2
    }
}

/*
 * Chooses a layout and presenter for each favorites entry from one field: an entry with a native
 * ad gets the ad layout and NativeAdPresenters, and every other entry gets the template card with
 * LibraryItemPresenter.
 */
package app.favorites.list

import android.view.View
import android.view.ViewGroup
import app.dimens.LayoutIds
import app.home.template.tab.ad.NativeAdPresenters
import app.library.card.LibraryItemPresenter
import app.model2.MvTemplate
import app.player.PlayTracker
import app.profile.album.MiscUtils
import app.recycler.PresenterAdapter
import app.recycler.RecyclerPresenter

class MixedFavoritesAdapter : PresenterAdapter<MvTemplate>() {

    init {
        // Key 100 makes PlayTracker available to the presenters this adapter creates.
        extras.put(100, PlayTracker)
    }

    // 2 = ad item, 1 = template item
    override fun getItemViewType(position: Int): Int {
        // A non-null nativeAd is the only thing that makes an entry an ad row.
        return if (items[position].nativeAd != null) {
            2
        } else 1
    }

    override fun createView(parent: ViewGroup, viewType: Int): View {
        when(viewType) {
            2 -> return MiscUtils.inflateChild(parent, LayoutIds.item_ad)
        }
        // Any view type other than 2 falls through to the template card layout.
        return MiscUtils.inflateChild(parent, LayoutIds.item_template_tab_india)
    }

    override fun createPresenter(viewType: Int): RecyclerPresenter<MvTemplate> {
        when(viewType) {
            2 -> return NativeAdPresenters()
        }
        return LibraryItemPresenter()
    }
}

/*
 * Supplies MvTemplate rows to a RecyclerView as either a native-ad card or a double-feed template
 * card. getItemViewType picks the type from the item, and that same type selects both the layout
 * in createView and the presenter in createPresenter, so the two when blocks must stay paired.
 */
package app.feed.doublefeed

import android.view.View
import android.view.ViewGroup
import app.dimens.LayoutIds
import app.feed.doublefeed.cover.DoubleFeedPresenter
import app.home.template.tab.ad.NativeAdPresenters
import app.model2.MvTemplate
import app.player.PlayTracker
import app.profile.album.MiscUtils
import app.recycler.PresenterAdapter
import app.recycler.RecyclerPresenter

class DoubleFeedAdapter : PresenterAdapter<MvTemplate>() {
  companion object {
    const val ADS_TYPE = 2
    const val TEMPLATE_TYPE = 1
  }

  init {
    // Puts PlayTracker into extras under key 100 when the adapter is constructed.
    extras.put(100, PlayTracker)
  }

  override fun getItemViewType(position: Int): Int {
    // Any item with a non-null nativeAd becomes ADS_TYPE, including the wrappers built by
    // NativeAdTransformer.
    return if (items[position].nativeAd != null) ADS_TYPE else TEMPLATE_TYPE
  }

  override fun createView(parent: ViewGroup, viewType: Int): View {
    return when (viewType) {
      ADS_TYPE -> MiscUtils.inflateChild(parent, LayoutIds.item_ad)
      else -> MiscUtils.inflateChild(parent, LayoutIds.item_home_template_double_feed)
    }
  }

  override fun createPresenter(viewType: Int): RecyclerPresenter<MvTemplate> {
    return when (viewType) {
      ADS_TYPE -> NativeAdPresenters()
      else -> DoubleFeedPresenter()
    }
  }

}

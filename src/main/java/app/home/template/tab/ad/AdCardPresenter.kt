/*
 * Sizes the native ad card on each bind. On large screens the width is the cover size minus the
 * parent's horizontal padding; otherwise it is the library cover width. The height then follows a
 * fixed ratio.
 */
package app.home.template.tab.ad

import android.view.View
import android.view.ViewGroup
import app.AppConfig
import app.dimens.ViewIds
import app.feed.doublefeed.cover.CoverViewHolder
import app.library.card.LibraryCoverPresenter
import app.model2.MvTemplate
import app.profile.album.lazyView
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter

class AdCardPresenter : RecyclerPresenter<MvTemplate>() {
  private val mCardView by lazyView<View>(ViewIds.native_ad_layout_parent)

  override fun onBind(model: MvTemplate, context: ItemViewHolder.HolderContext) {
    val layoutParams = mCardView.layoutParams
    // The card's parent must be a ViewGroup, or this cast throws.
    val group = mCardView.parent as ViewGroup
    layoutParams.width = if (AppConfig.isLargeScreen)
      CoverViewHolder.coverSize - group.paddingStart - group.paddingEnd
    else
      LibraryCoverPresenter.coverWidth

    // Example: on a regular screen with a width of 300, the height is 532 / 300 × 300 = 532.
    layoutParams.height = (ASPECT_HEIGHT.toDouble() / ASPECT_WIDTH.toDouble() * layoutParams.width.toDouble()).toInt()
    mCardView.layoutParams = layoutParams
  }

  companion object {
    private val ASPECT_HEIGHT = if (AppConfig.isLargeScreen) 600 else 532
    private val ASPECT_WIDTH = if (AppConfig.isLargeScreen) 336 else 300
  }
}

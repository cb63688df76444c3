/*
 * Chooses a row layout and presenter for each item: a BannerList gets view type 1, which inflates
 * the banner layout and binds with BannerCarouselPresenter, and any other item gets type 2, which
 * builds an empty FrameLayout bound by BannerCarouselViewHolder.
 */
package home.banner

import android.view.View
import android.widget.FrameLayout
import android.view.ViewGroup
import app.dimens.LayoutIds
import app.home.api.BannerList
import app.home.api.BaseResponse
import app.profile.album.MiscUtils
import app.recycler.PresenterAdapter
import app.recycler.RecyclerPresenter
import home.banner.carousel.BannerCarouselPresenter
import home.banner.carousel.BannerCarouselViewHolder

class BannerAdapter : PresenterAdapter<BaseResponse>() {
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return if (item is BannerList) 1 else 2
    }

    override fun createView(parent: ViewGroup?, viewType: Int): View {
        return if (viewType == 1) {
            MiscUtils.inflateChild(parent, LayoutIds.item_banner)
        } else {
            // The container gets a fresh generated id because BannerAttachListener adds a fragment
            // into it by view id, and each row needs its own target.
            FrameLayout(parent!!.context).apply {
                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                id = View.generateViewId()
            }
        }
    }

    override fun createPresenter(viewType: Int): RecyclerPresenter<BaseResponse> {
        return when (viewType) {
            1 -> BannerCarouselPresenter()
            else -> BannerCarouselViewHolder()
        }
    }
}

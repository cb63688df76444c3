/*
 * Binds a RecommendTag into a RecommendTagCard fragment. On a presenter's first bind, while
 * dataBound is false, it registers a BannerAttachListener, which later adds the card into this
 * item's view and sets fragmentAdded. Every bind passes the tag and dataCount to the card.
 */
package home.banner.carousel

import app.home.api.BaseResponse
import app.home.api.RecommendTag
import app.home.recommend.feed.item.RecommendTagCard
import app.recycler.ItemViewHolder.HolderContext
import app.recycler.RecyclerPresenter

class BannerCarouselViewHolder : RecyclerPresenter<BaseResponse>() {
    var fragmentAdded = false
    val innerBinder: RecommendTagCard? = RecommendTagCard()
    public override fun onBind2(baseResponse: BaseResponse, holderContext: HolderContext) {
        val context = holderContext as HolderContext?
        if (!dataBound) {
            context!!.recyclerView.addOnChildAttachStateChangeListener(BannerAttachListener(this, context))
        }
        innerBinder!!.setItem(baseResponse as RecommendTag?, dataCount)
    }
}

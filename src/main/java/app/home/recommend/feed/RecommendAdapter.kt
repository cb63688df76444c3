/*
 * Builds the outer vertical feed, where each row is an empty FrameLayout that later hosts a
 * RecommendTagCard fragment. The adapter makes the container view and one RecommendViewHolder per
 * row. On a holder's first bind, a RecommendAttachListener is registered on the parent
 * RecyclerView, and that listener adds the card fragment once the row attaches. Every bind passes
 * the tag into the card.
 */
package app.home.recommend.feed

import app.util.LayoutDirectionUtils
import app.home.api.RecommendTag
import app.home.recommend.feed.item.RecommendTagCard
import app.recycler.ItemViewHolder.HolderContext
import app.recycler.PresenterAdapter
import app.recycler.RecyclerPresenter
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

class RecommendAdapter : PresenterAdapter<RecommendTag>() {
    override fun createView(parent: ViewGroup, type: Int): View {
        return FrameLayout(parent.context).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The fragment transaction adds the card into this container by id, so each row needs
            // its own unique id.
            id = View.generateViewId()
            // The view is only switched to RTL when the util reports RTL; otherwise it keeps the
            // default direction.
            if (LayoutDirectionUtils.isRtl()) layoutDirection = View.LAYOUT_DIRECTION_RTL
        }
    }

    override fun createPresenter(type: Int): RecyclerPresenter<RecommendTag> {
        return RecommendViewHolder()
    }

    class RecommendViewHolder : RecyclerPresenter<RecommendTag>() {
        val tagCard = RecommendTagCard()
        /**
         * Set to true by RecommendAttachListener on first attach so the card fragment is only
         * added once per holder.
         */
        var fragmentAdded = false

        override fun onBind2(item: RecommendTag, holderContext: HolderContext) {
            // The listener is only registered while dataBound is false, so rebinding this holder
            // does not add another one.
            if (!dataBound) {
                holderContext.recyclerView.addOnChildAttachStateChangeListener(RecommendAttachListener(this, holderContext))
            }
            // dataCount is passed as the card's position, which picks the header color on tablets.
            tagCard.setItem(item, dataCount)
        }
    }
}

/*
 * Lays out at most two items of a RecyclerView as a card stack, both filling the whole layout area
 * at the origin. Each layout pass scraps every attached view, then adds position 1 first, shrunk
 * to 0.9, and position 0 last so it is drawn on top; later positions are never laid out.
 */
package com.kwai.mv.social.card

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class CardStackLayoutManager : RecyclerView.LayoutManager() {

    private var topPosition: Int = -1

    private var offset: Int = 0

    private val stackDepth = 1

    fun getOffset(): Int {
        return offset
    }

    fun getTopPosition(): Int {
        return topPosition
    }

    fun getStackDepth() = stackDepth

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }


    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        "onLayoutChildren() called with: recycler = [" + recycler + "], state = [" + state + "]"
        detachAndScrapAttachedViews(recycler!!)
        val itemCount = itemCount
        // With the initial -1 and 5 items, topPosition becomes 5 and offset 0; topPosition only
        // ever rises to the largest count seen, so offset is never negative.
        topPosition = if (topPosition < itemCount) itemCount else topPosition
        offset = topPosition - itemCount

        "itemCount:" + itemCount
        if (itemCount > stackDepth) {
            val childView = layoutCard(recycler, 1)
            // Set after layoutCard, which resets scale to 1.
            childView.scaleX = 0.9f
            childView.scaleY = 0.9f
        }

        if (itemCount > 0) {
            layoutCard(recycler, 0)
        }
    }

    private fun layoutCard(recycler: RecyclerView.Recycler, position: Int): View {
        val child = recycler.getViewForPosition(position)
        addView(child)
        // Initialize the view
        child.translationX = 0f
        child.rotation = 0f
        child.scaleX = 1f
        child.scaleY = 1f
        // Measure
        measureChildWithMargins(child, 0, 0)
        // Layout
        layoutDecoratedWithMargins(child, 0, 0, width, height)
        return child
    }

}

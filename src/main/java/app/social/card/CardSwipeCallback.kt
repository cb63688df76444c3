/*
 * Drives the card-stack drag effects while a swipe is in progress. Swipes may go START or END,
 * with no drag-to-move. Each draw turns user drag state into fragment clicks: clicks stop when a
 * drag starts and resume once the view is released and settled at dX 0. The horizontal offset maps
 * to a ratio in [-1, 1] over half the list width. This ratio rotates and offsets child 1 and
 * scales child 0.
 */
package app.social.card

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class CardSwipeCallback(val fragment: SocialCardFragment) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.START or ItemTouchHelper.END) {
    /**
     * Makes sure disableClick runs once per drag and not on every frame.
     */
    private var swiping = false

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)

        if (isCurrentlyActive && !swiping) {
            swiping = true
            fragment.disableClick()
        }
        if (!isCurrentlyActive && dX == 0F) {
            swiping = false
            fragment.enableClick()
        }

        val width = recyclerView.width
        // Example with width 1000: dX 250 gives 0.5, and dX -800 gives -1.6, which is clamped to
        // -1.
        val ratio = max(-1F, min(1F, dX / (width * 0.5f)))
        val childCount = recyclerView.childCount
        if (childCount > 1) {
            val view = recyclerView.getChildAt(1)
            // Up to ±15 degrees. A ratio of 0.5 gives 7.5.
            view.rotation = 15 * ratio
            view.translationX = dX
        }
        if (childCount > 0) {
            recyclerView.getChildAt(0).run {
                // Scales from 0.9 at rest to 1.0 at full ratio. A ratio of 0.5 gives 0.95.
                this.scaleX = 0.9F + abs(ratio) * (1 - 0.9F)
                this.scaleY = 0.9F + abs(ratio) * (1 - 0.9F)
            }
        }
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }
}

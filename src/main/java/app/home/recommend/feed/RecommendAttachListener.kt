/*
 * Watches child attach and detach events for one feed row and manages that row's card fragment. On
 * the first attach, it commits the card fragment into the row's container straight away. On
 * detach, it stores the inner list's horizontal offset in the tag's pageIndex, resets the list to
 * the start, and releases the player if it is playing one of this row's templates. On a later
 * attach, it scrolls the list forward by the saved offset.
 */
package app.home.recommend.feed

import app.home.api.RecommendTag
import app.model2.MvTemplate
import app.player.PlayTracker
import app.recycler.ItemViewHolder.HolderContext
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

class RecommendAttachListener(val viewHolder: RecommendAdapter.RecommendViewHolder, val callerContext: HolderContext) : RecyclerView.OnChildAttachStateChangeListener {
    override fun onChildViewAttachedToWindow(view: View) {
        // Every row's listener sits on the same RecyclerView and receives events for all children,
        // so events for other rows are ignored here.
        if (view != viewHolder.view) {
            return
        }

        if (!viewHolder.fragmentAdded) {
            viewHolder.fragmentAdded = true
            val fragment: Fragment = callerContext.fragment
            val fragmentManager = fragment.childFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.add(viewHolder.view.id, viewHolder.tagCard)
            // commitNow attaches the card synchronously while the container is in the window, so
            // its views exist before the next bind.
            transaction.commitNow()
        } else {
            // Restore the horizontal scroll position saved in onChildViewDetachedFromWindow()
            viewHolder.tagCard.recyclerView?.let {
                // pageIndex holds a pixel offset here. For example, a saved value of 480 scrolls
                // the list from 0 to 480, because the list was reset to position 0 on detach.
                val offset = (viewHolder.model as? RecommendTag)?.pageIndex ?: 0
                it.scrollBy(offset, 0)
            }
        }
    }

    override fun onChildViewDetachedFromWindow(view: View) {
        if (view != viewHolder.view) {
            return
        }

        val recommendTag = viewHolder.model as? RecommendTag
        recommendTag?.let {
            // Remember the horizontal scroll position so it can be restored later
            it.pageIndex = viewHolder.tagCard.recyclerView?.computeHorizontalScrollOffset() ?: 0
        }
        // Resetting to the start makes the saved offset absolute when it is re-applied by scrollBy
        // on the next attach.
        viewHolder.tagCard.recyclerView?.scrollToPosition(0)
        // Stop playback when the playing template belongs to this row
        val currentData = PlayTracker.data as? MvTemplate
        currentData?.let {
            // Templates are matched by identity, not equality. A null model here would throw.
            viewHolder.model!!.templates.forEach { target ->
                if (target === currentData) {
                    PlayTracker.release()
                }
            }
        }
    }

}

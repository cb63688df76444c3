/*
 * Watches the recycler's children for the one view owned by a BannerCarouselViewHolder. When that
 * view first attaches, it commits the holder's RecommendTagCard into the view through the host
 * fragment's child manager. When the view detaches and PlayTracker holds a template from the bound
 * RecommendTag, it calls PlayTracker.release().
 */
package home.banner.carousel

import android.view.View
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView
import app.home.api.RecommendTag
import app.model2.MvTemplate
import app.player.PlayTracker
import app.recycler.ItemViewHolder.HolderContext

class BannerAttachListener(presenter: BannerCarouselViewHolder, viewHolder: HolderContext) :
    RecyclerView.OnChildAttachStateChangeListener {
    private val presenter: BannerCarouselViewHolder
    private val viewHolder: HolderContext
    public override fun onChildViewDetachedFromWindow(view: View) {
        if (view != presenter.view) {
            return
        }
        val current = PlayTracker.data as? MvTemplate ?: return
        val tag = presenter.model as? RecommendTag ?: return
        val templates = tag.templates
        if (templates != null) {
            for (mvTemplate in templates) {
                // The match is by identity, so an equal but separate template object does not
                // trigger a release.
                if (mvTemplate === current) {
                    PlayTracker.release()
                }
            }
        }
    }

    // The tag card fragment is added into the item view only once
    public override fun onChildViewAttachedToWindow(view: View) {
        if (view != presenter.view) {
            return
        }
        if (!presenter.fragmentAdded) {
            presenter.fragmentAdded = true
            val transaction: FragmentTransaction = viewHolder.fragment.childFragmentManager.beginTransaction()
            transaction.add(presenter.view.id, presenter.innerBinder!!)
            // commitNow applies the add before this callback returns, and fragmentAdded is set
            // beforehand, so a later attach skips this block.
            transaction.commitNow()
        }
    }

    init {
        this.presenter = presenter
        this.viewHolder = viewHolder
    }
}

/*
 * Adapter for one tag's horizontal template list. It inflates the feed item layout, presents each
 * template with LibraryItemPresenter, and stores PlayTracker in its extras.
 */
package app.home.recommend.feed.item

import android.view.View
import android.view.ViewGroup
import app.dimens.LayoutIds
import app.library.card2.LibraryItemPresenter
import app.model2.MvTemplate
import app.player.PlayTracker
import app.profile.album.MiscUtils
import app.recycler.PresenterAdapter
import app.recycler.RecyclerPresenter

class RecommendTagAdapter : PresenterAdapter<MvTemplate>() {
    override fun createView(parent: ViewGroup, type: Int): View {
        return MiscUtils.inflateChild(parent, LayoutIds.item_home_recommend_tag_feed)
    }

    override fun createPresenter(type: Int): RecyclerPresenter<MvTemplate> {
        return LibraryItemPresenter()
    }

    init {
        // This is done in init, so the entry under key 100 exists before any presenter is created.
        extras.put(100, PlayTracker)
    }
}

/*
 * Shows the library feed as a single-column list of auto-playable items backed by TemplateAdapter.
 * An AutoPlayVisibilityHelper, created lazily on first use, is attached once the view exists and
 * asked to dispatch auto-play whenever the page is shown or the fragment becomes unhidden.
 */
package app.feed.list.single

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import app.dimens.DrawableRes
import app.home.template.fragment.LibraryFragment
import app.model2.MvTemplate
import app.player.viewport.AutoPlayVisibilityHelper
import app.profile.album.MiscUtils
import app.recycler.PresenterAdapter
import app.util2.ResourceUtils
import app.widget2.SpacingItemDecoration

class AutoPlayFragment : LibraryFragment() {
    private val mAutoPlayController: AutoPlayVisibilityHelper<MvTemplate> by MiscUtils.lazy {
        AutoPlayVisibilityHelper<MvTemplate>(this, true)
    }

    override fun onPageShown() {
        super.onPageShown()
        mAutoPlayController.dispatchAutoPlay()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only becoming visible triggers a dispatch; hiding needs no call here.
        if (!hidden) {
            mAutoPlayController.dispatchAutoPlay()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        divider.setDrawable(ResourceUtils.getDrawable(DrawableRes.single_feed_divider))
        recyclerView!!.addItemDecoration(divider)
        // Spacing values are given in dp and converted to pixels before the decoration is built.
        recyclerView!!.addItemDecoration(
            SpacingItemDecoration(
                1,
                MiscUtils.dpToPx(17f),
                MiscUtils.dpToPx(25f),
                MiscUtils.dpToPx(20f)
            )
        )
        // Attached after super.onViewCreated has set up the recycler view and after both
        // decorations are added.
        mAutoPlayController.attach()
    }

    override fun createDataStore(): PresenterAdapter<MvTemplate> {
        return TemplateAdapter()
    }
}

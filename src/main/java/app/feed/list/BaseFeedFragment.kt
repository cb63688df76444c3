/*
 * Base for feed list screens. After the base view is created, it decorates the recycler with a
 * divider drawable and with spacing. It supplies FeedAdapter as the data store, so every row is an
 * ItemPresenter.
 */
package app.feed.list

import app.dimens.R
import app.home.photo.BaseHomeRecyclerFragment
import app.profile.album.dpToPx
import app.recycler.PresenterAdapter
import app.util2.ResourceUtils
import app.widget2.SpacingItemDecoration
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.kwai.mv.fragment.recycler.widget.CustomRecyclerView
import app.model2.VideoModel
import androidx.recyclerview.widget.DividerItemDecoration

abstract class BaseFeedFragment : BaseHomeRecyclerFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val divider = DividerItemDecoration(context, RecyclerView.VERTICAL)
        divider.setDrawable(ResourceUtils.getDrawable(R.drawable.single_feed_divider))
        // Runs after super.onViewCreated, which must have set recyclerView; the !! throws
        // otherwise, and the cast below also requires it to be a CustomRecyclerView.
        recyclerView!!.addItemDecoration(divider)
        recyclerView!!.addItemDecoration(SpacingItemDecoration(RecyclerView.VERTICAL, dpToPx(17f), dpToPx(25f), dpToPx(20f)))
        (recyclerView!! as CustomRecyclerView).setAlwaysShowLine(true)
    }

    override fun createDataStore(): PresenterAdapter<VideoModel> {
        return FeedAdapter()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

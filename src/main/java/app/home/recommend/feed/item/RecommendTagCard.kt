/*
 * Fragment that shows one tag row: a header, plus a horizontal list of that tag's templates.
 * setItem stores the tag and row position, passes the tag to the data source, and reloads the
 * list. onDataChanged then fills the header from the tag's category. onViewCreated must run first,
 * because it finds the header views that onDataChanged dereferences with !!. It also adapts the
 * header for phones, adds spacing, and attaches the watermark and exposure helpers to the list.
 */
package app.home.recommend.feed.item

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.AppConfig
import a.a.a.exposure.ExposureHelper
import a.a.a.exposure.ShowEvent
import app.dimens.LayoutIds
import app.dimens.ViewIds
import app.home.api.RecommendTag
import app.list.recycler.BaseListFragment
import app.model2.MvTemplate
import app.profile.album.MiscUtils
import app.recycler.PresenterAdapter
import app.ui.paging.PagedDataSource
import app.watermark.view.WatermarkHelper2
import app.widget2.SpacingItemDecoration

class RecommendTagCard : BaseListFragment<MvTemplate>() {
    override fun getLayoutResId(): Int {
        return LayoutIds.item_home_recommend_feed
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    override fun createDataStore(): PresenterAdapter<MvTemplate> {
        return RecommendTagAdapter()
    }

    override fun createDataSource(): PagedDataSource<*, MvTemplate> {
        // The item may still be null when the source is created; setItem updates the source's item
        // later.
        return RecommendTagDataSource(item)
    }

    var item: RecommendTag? = null
    private var position: Int = 0
    private var colorView: View? = null
    private var titleView: TextView? = null
    private var descView: TextView? = null

    fun setItem(item: RecommendTag?, position: Int) {
        this.item = item
        this.position = position
        (dataSource as? RecommendTagDataSource)?.item = item
        // Reloads on every bind, so a reused card shows the new tag's templates.
        loadData()
    }

    override fun onDataChanged(hasItems: Boolean, canLoadMore: Boolean) {
        super.onDataChanged(hasItems, canLoadMore)
        item?.category?.let {
            if (AppConfig.isTablet) {
                // Colors cycle by row position. For example, position 4 gives 4 % 3 = 1, which is
                // the second color.
                val color = TAG_COLORS[position % TAG_COLORS.size]
                colorView!!.setBackgroundColor(color)
                // Tablets show the category description as the title. Phones show the name as the
                // title and the description separately.
                titleView!!.text = it.desc
            } else {
                titleView!!.text = it.name
                // A null or empty description hides the description view entirely.
                if (it.desc.isNullOrEmpty()) {
                    descView!!.visibility = View.GONE
                } else {
                    descView!!.text = it.desc
                    descView!!.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        colorView = view.findViewById(ViewIds.color_view)
        titleView = view.findViewById(ViewIds.title_view)
        descView = view.findViewById(ViewIds.desc_view)

        if (!AppConfig.isTablet) {
            // On phones, the description is shown, the color bar is hidden, and the title gets a
            // start margin.
            descView!!.visibility = View.VISIBLE
            colorView!!.visibility = View.GONE
            (titleView!!.layoutParams as RelativeLayout.LayoutParams).apply {
                marginStart = TITLE_MARGIN
                // The params are reassigned so the view lays out again with the new margin.
                titleView!!.layoutParams = this
            }
        }

        recyclerView!!.apply {
            addItemDecoration(
                SpacingItemDecoration(
                    0, 0, 0,
                    DIVIDER_SPACING
                )
            )
            // The horizontal list does not take part in nested scrolling with the vertical feed.
            isNestedScrollingEnabled = false
        }

        WatermarkHelper2.attachScrollListener(recyclerView!!, dataStore, 2, null, true, true)
        // The exposure event reads the category as it is when the view is created.
        ExposureHelper.attach(this, ShowEvent(2, -1, item?.category?.id.toString(), item?.category?.name))
    }


    companion object {
        /**
         * Header colors used in rotation on tablets, indexed by position modulo 3.
         */
        val TAG_COLORS = arrayListOf(
            Color.parseColor("#6d48fb"), Color.parseColor("#fb486f"),
            Color.parseColor("#ffd300")
        )

        private var TITLE_MARGIN = MiscUtils.dpToPx(10f)
        /**
         * Spacing between template items: 11dp on tablets and 5dp on phones.
         */
        var DIVIDER_SPACING = if (AppConfig.isTablet) MiscUtils.dpToPx(11f) else MiscUtils.dpToPx(5f)
    }
}

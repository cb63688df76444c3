/*
 * Shows a list of text-template items built from the sticker configs passed in its arguments.
 * onCreate splits the configs into text and picture templates, pairs each text template with a
 * picture template and stores the resulting items. createDataSource wraps those items in a
 * GarmeDorPageList: its first load returns them unchanged, and its later loads fill them with
 * server words. Results reach the adapter as a whole in dispatchDiff, and success or failure is
 * announced through GarmeDorVisibilityEvent.
 */
package app.garmedor.ui

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.list.recycler.BaseListFragment
import app.list.state.EmptyState
import app.model.sticker.StickerConfig
import app.profile.album.MiscUtils
import app.recycler.PresenterAdapter
import app.resource.id.R
import app.ui.paging.PagedDataSource
import app.garmedor.event.GarmeDorVisibilityEvent
import app.garmedor.factory.GarmeDorItemFactory
import app.garmedor.model.GarmeDorItem
import org.greenrobot.eventbus.EventBus

class GarmeDorFragment : BaseListFragment<GarmeDorItem>() {

    /**
     * Raw configs from the "WORDS_EFFECTS" argument; stays null when that argument is missing or
     * is not an ArrayList.
     */
    private var effects: ArrayList<StickerConfig>? = null
    /**
     * Items built in onCreate; createDataSource needs them to be set already.
     */
    private var effectItems: ArrayList<GarmeDorItem>? = null

    companion object {
        fun newInstance(): GarmeDorFragment {
            return GarmeDorFragment()
        }
    }

    /**
     * Kept so that fillRandomWords and dispatchDiff reach the same data source the base list loads
     * from.
     */
    var pageList: GarmeDorPageList? = null
    override fun createStateView(): EmptyState {
        return BlockLoadingPresenter(this)
    }

    /**
     * 有网络错误时告知上层控件
     */
    override fun onError2(isRefresh: Boolean, error: Throwable?) {
        super.onError2(isRefresh, error)
        EventBus.getDefault().post(GarmeDorVisibilityEvent(false))
    }

    override fun onDataChanged(isRefresh: Boolean, isCache: Boolean) {
        super.onDataChanged(isRefresh, isCache)
        // Posted after each successful data change, including the first, local page.
        EventBus.getDefault().post(GarmeDorVisibilityEvent(true))
    }

    override fun createDataStore(): PresenterAdapter<GarmeDorItem> {
        return GarmeDorAdapter()
    }

    override fun createDataSource(): PagedDataSource<*, GarmeDorItem> {
        pageList = GarmeDorPageList(effectItems!!)
        return pageList!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        effects = arguments?.getSerializable("WORDS_EFFECTS") as? ArrayList<StickerConfig>
        // step1 ：拆分文字动态词与非文字动态词
        val textTemplates = ArrayList<StickerConfig>()
        val picTemplates = ArrayList<StickerConfig>()
        val garmeDorItems = ArrayList<GarmeDorItem>()
        effects?.forEach {
            val textAsset = it.textStyle
            if (textAsset != null && textAsset.isText) {
                // A zero cacheIndex is replaced by the text length, so the factory's character
                // limit is never shorter than the template's own text.
                if (textAsset.cacheIndex == 0) {
                    textAsset.cacheIndex = textAsset.text.length
                }
                textTemplates.add(it)
            } else {
                picTemplates.add(it)
            }
        }

        // step2：为文字动态词配上一个非文字动态词
        textTemplates.forEachIndexed { index, it ->
            var garmeDorItem: GarmeDorItem? = null
            // The pairing key is the first point (x, y) of the text template's visibleTime. A
            // template without a two-value first point goes straight to the fallback below.
            val points = it.visibleTime
            if (points != null && points.isNotEmpty() && points[0].size >= 2) {
                val x = points[0][0]
                val y = points[0][1]

                // 查找是否有绑定贴片动态词
                for (picTemplate in picTemplates) {
                    val visibleTime = picTemplate.visibleTime ?: continue
                    for (point in visibleTime) {
                        // Exact match: the first picture template that has any point whose first
                        // value equals x, or whose second value equals y, is used. Picture
                        // templates without visibleTime are skipped.
                        if (x == point[0] || y == point[1]) {
                            garmeDorItem = GarmeDorItemFactory.buildGarmeDorItem(it, picTemplate)
                            break
                        }
                    }

                    if (garmeDorItem != null) {
                        break
                    }
                }

                // 完全匹配如果找不到再找区间
                if (garmeDorItem == null) {
                    for (picTemplate in picTemplates) {
                        val visibleTime = picTemplate.visibleTime ?: continue
                        for (point in visibleTime) {
                            // Range match: x must lie in (point[0], point[1]], or y strictly
                            // inside (point[0], point[1]). For example, x 5 matches point [3, 5],
                            // but y 5 does not.
                            if ((x > (point[0]) && x <= (point[1])) ||
                                    (y > (point[0]) && y < (point[1]))) {
                                garmeDorItem = GarmeDorItemFactory.buildGarmeDorItem(it, picTemplate)
                                break
                            }
                        }

                        if (garmeDorItem != null) {
                            break
                        }
                    }
                }
            }

            // 如果不存在这个文字动态词绑定一个已知的非文字动态词
            if (garmeDorItem == null && it.textStyle.text != null && !MiscUtils.isEmptyObject(picTemplates)) {
                val wordsSoundEffectItem = picTemplates[0]
                garmeDorItem = GarmeDorItemFactory.buildGarmeDorItem(it, wordsSoundEffectItem)
            }

            if (garmeDorItem != null) {
                // Indexes are 1-based positions among the text templates, so a template with no
                // item leaves a gap. For example, if the first template produced nothing, the next
                // two still get 2 and 3.
                garmeDorItem.index = index + 1
                garmeDorItems.add(garmeDorItem)
            }
        }
        // If the argument is missing, the hosting activity is closed and effectItems stays null.
        if (effects == null) {
            activity!!.finish()
            return
        }
        effectItems = garmeDorItems
    }

    /** The word list; the word panel checks whether it can still scroll down. */
    val listContainer: RecyclerView?
        get() = recyclerView

    /**
     * Puts new random words into every item: after the first (local) page, each load of the page
     * list fetches words from the server and spreads them over the items.
     */
    fun fillRandomWords() {
        pageList?.refresh()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_garmedor
    }

    override fun isRefreshEnabled(): Boolean {
        return false
    }

    override fun useDefaultPolicy(): Boolean {
        return false
    }

    override fun dispatchDiff(isRefresh: Boolean) {
        @Suppress("UNCHECKED_CAST")
        dataStore.setItems(pageList!!.users as List<GarmeDorItem>)
        dataStore.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.addItemDecoration(TextItemDecoration())
    }

    // 设置textView上下间距
    private class TextItemDecoration : RecyclerView.ItemDecoration() {
        /**
         * Offsets are in pixels. Each item gets 15 above and 15 below, giving 30 between
         * neighbours; the first item has no top gap and the last has 30 below.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            if (position == 0) {
                outRect.top = 0
            } else {
                outRect.top = 15
            }

            if (position == parent.adapter!!.itemCount - 1) {
                outRect.bottom = 30
            } else {
                outRect.bottom = 15
            }
        }
    }
}

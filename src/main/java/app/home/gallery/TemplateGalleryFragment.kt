/*
 * Shows templates in a horizontal looping gallery built on BaseListFragment's hooks, with
 * GalleryPresenter as the data source and TemplateGalleryAdapter as the store. onViewCreated wires
 * the gallery presenter, exposure reporting, a snap helper, the select and scale listeners and the
 * app-link listener, and onDestroyView undoes these. Each data change replaces the adapter's items
 * wholesale, then onDataChanged picks a starting template and scrolls to it in the middle of the
 * repeated range.
 */
package app.home.gallery

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.BaseActivity
import app.dimens.DimenIds
import app.dimens.LayoutIds
import app.gallery.templates.GalleryAdapter
import app.gallery.templates.GalleryItem
import app.home.gallery.template.OrderDescComparator
import app.home.gallery.template.ShowTemplateStore
import app.home.gallery.template.TemplateCollector
import app.home.gallery.view.ViewBoolPair
import app.home.gallery.view.ViewFloatPair
import app.home.snap.SpeedSnapHelper
import app.list.recycler.BaseListFragment
import app.list.state.EmptyState
import app.model2.MvTemplate
import app.profile.album.MiscUtils
import app.recycler.PresenterAdapter
import app.ui.paging.PagedDataSource
import app.util2.ResourceUtils
import a.a.a.exposure.ExposureHelper
import a.a.a.exposure.ShowEvent
import com.kwai.mv.home.gallery.GalleryLayoutManager
import home.flags.TemplateAppLinkManager

class TemplateGalleryFragment : BaseListFragment<MvTemplate>() {
    override fun getLayoutResId(): Int = LayoutIds.fragment_template_gallery

    override fun createLayoutManager(): RecyclerView.LayoutManager = GalleryLayoutManager(context, RecyclerView.HORIZONTAL, false)

    override fun createDataStore(): PresenterAdapter<MvTemplate> = TemplateGalleryAdapter()

    override fun createDataSource(): PagedDataSource<*, MvTemplate>  = GalleryPresenter()

    override fun useDefaultPolicy(): Boolean = false

    override fun createStateView(): EmptyState = GalleryLoadingHolder(this)

    /**
     * App-link handler for "/main"; it scrolls through scrollToItem, so its positions are data
     * indexes, not adapter rows.
     */
    private val pageListener       = object : TemplateAppLinkManager("/main") {
        override fun scrollToPosition(position: Int) {
            this@TemplateGalleryFragment.scrollToItem(position)
        }
    }

    /**
     * Runs the base error handling first, then asks the app-link handler with true.
     */
    override fun onError2(empty: Boolean, e: Throwable?) {
        super.onError2(empty, e)
        pageListener.addAppLinkMvTemplate(true);
    }

    /**
     * Chooses where the gallery starts after new data arrives.
     */
    override fun onDataChanged(empty: Boolean, hasMore: Boolean) {
        super.onDataChanged(empty, hasMore)

        // 如果存在指定的模板就跳转过去，否则走默认的逻辑
        if (empty && pageListener.addAppLinkMvTemplate(!hasMore)) {
            return
        }

        val templates = (dataSource as GalleryPresenter).items
        var templatePos = -1
        if (templates.isEmpty()) {
            // An empty list scrolls to 0, the middle of zero rows.
            templatePos = 0;
        } else if (templates.isNotEmpty()) {
            // With 5 templates the middle is index 2; it is kept only if that template is
            // selected.
            templatePos = templates.size / 2
            if (!templates[templatePos].isSelected) {
                templatePos = -1
            }
        }
        if (templatePos == -1) {
            val showTemplateIds = ShowTemplateStore.getShowTemplateIds()
            var defaultSelectedTemplate: MvTemplate? = null
            // Walks templates in the order OrderDescComparator gives, skipping ids in
            // ShowTemplateStore. The first unskipped template becomes the fallback, and the first
            // unskipped one with badge 1 wins. Example: if the sorted order is C, A, E, A was
            // shown, C has badge 0 and E has badge 1, the result is E's index in the unsorted
            // list, and without E it is C's. If every template was shown, 5 templates give index
            // 2.
            for (template in templates.sortedWith(OrderDescComparator())) {
                if (!showTemplateIds.contains(template.id)) {
                    if (defaultSelectedTemplate == null) {
                        defaultSelectedTemplate = template
                    }
                    if (template.badge == 1) {
                        templatePos = templates.indexOf(template)
                        break
                    }
                }
            }
            // 没有 badge 为 1 的模板时，取第一个未展示过的模板，否则取中间
            if (templatePos == -1) {
                templatePos = defaultSelectedTemplate?.let { templates.indexOf(it) } ?: templates.size / 2
            }
        }
        scrollToItem(templatePos)
    }

    /**
     * Created once per view in onViewCreated, then destroyed and nulled in onDestroyView, so the
     * next view gets a fresh one.
     */
    @JvmField
    var presenter: GalleryAdapter? = null

    /**
     * Rebuilt on every onViewCreated around this view's activity and data source.
     */
    @JvmField
    var galleryItem: GalleryItem? = null

    /**
     * TemplateSelectListener holds this fragment, so clearing both listeners drops the layout
     * manager's references to it; the app-link handler is unregistered to match bindFragment in
     * onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is GalleryLayoutManager) {
            layoutManager.selectListener=null
            layoutManager.scaleListener=null
        }
        presenter?.destroy2()
        presenter = null
        pageListener.unregister()
    }

    /**
     * Ignores byUser and replaces the whole list with a full notifyDataSetChanged rather than
     * item-level updates.
     */
    override fun dispatchDiff(byUser: Boolean) {
        dataStore.setItems((dataSource as GalleryPresenter).items)
        dataStore.notifyDataSetChanged()
    }

    /**
     * super runs first so recyclerView and its layout manager exist before anything below uses
     * them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (null == presenter) {
            presenter = GalleryAdapter()
            presenter!!.attachView(view)
        }

        val baseActivity = activity as BaseActivity
        val pageList = dataSource as GalleryPresenter
        val templateCollector = TemplateCollector(pageList)

        galleryItem = GalleryItem(baseActivity, this, templateCollector)

        // Exposure reporting for this fragment goes to GalleryController.ExposureHandler.
        val showEvent = ShowEvent(6, -2, "", "")
        showEvent.listener = GalleryController.ExposureHandler(this)
        ExposureHelper.attach(this, showEvent,false)

        // The snap helper is attached first, then tuned: maxFlingVelocity is 1500 + 6000 = 7500.
        val helper = SpeedSnapHelper()
        helper.attachToRecyclerView(recyclerView)
        helper.apply {
            maxFlingVelocity = 1_500 + 6_000
            speedFactor     = 1.5f
            distanceFactor  = 0.5f
        }
        // The cast holds because createLayoutManager always returns a GalleryLayoutManager.
        val layoutManager = recyclerView.layoutManager as GalleryLayoutManager
        layoutManager.selectListener = TemplateSelectListener(this)
        layoutManager.scaleListener = GalleryItemListener()

        // Binding comes last, after the listeners are in place, so the handler's scrollToPosition
        // can reach a ready layout manager.
        pageListener.bindFragment(this);
    }

    /**
     * Starts from the middle of the repeated range so both directions stay scrollable: with 5
     * items (50000 rows), position 2 becomes 25002. The offset (screenWidth - itemWidth) / 2
     * centres an item of width itemWidth.
     */
    fun scrollToItem(position: Int) {
        // With a screen 1080 wide and items 600 wide, the offset is (1080 - 600) / 2 = 240,
        // truncated by toInt.
        val layoutManager = recyclerView.layoutManager
        (layoutManager as GalleryLayoutManager).scrollToPositionWithOffset(dataStore.itemCount / 2 + position, ((MiscUtils.getScreenWidth() - itemWidth)/2).toInt())
    }

    /**
     * Forwards every focus, normal and scale callback as a ViewBoolPair (true for the focused
     * item) or a ViewFloatPair.
     */
    class GalleryItemListener : GalleryLayoutManager.ScaleListener {
        override fun onItemFocused(view: View) {
            org.greenrobot.eventbus.EventBus.getDefault().post(ViewBoolPair(view, true))
        }

        override fun onItemNormal(view: View) {
            org.greenrobot.eventbus.EventBus.getDefault().post(ViewBoolPair(view, false))
        }

        override fun onItemScaled(view: View, value: Float) {
            org.greenrobot.eventbus.EventBus.getDefault().post(ViewFloatPair(view, value))
        }
    }

    /**
     * The gallery's select listener: the layout manager keeps the selected template here and
     * binds it to the fragment's presenter.
     */
    class TemplateSelectListener(@JvmField val fragment: TemplateGalleryFragment) : GalleryLayoutManager.SelectListener {
        @JvmField
        var currentTemplate: MvTemplate? = null
    }

    companion object {
        /**
         * Read once when the companion is first used and shared by every fragment instance.
         */
        val itemWidth= ResourceUtils.getDimension2(DimenIds.item_template_width)
    }
}

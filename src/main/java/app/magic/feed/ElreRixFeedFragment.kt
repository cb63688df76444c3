/*
 * Shows one tab's templates in a four-column grid and keeps a single card selected. Selections
 * arrive as TemplateSelectEvent on the main thread. onEvent deselects the old card, marks the new
 * one and starts its download. Progress and failure come back through TemplateDownloadConsumer and
 * TemplateDownloadErrorConsumer, which read selectedTemplate and lastTemplate and call
 * notifyTemplateChanged. The EventBus registration made in onViewCreated is released in
 * onDestroyView, together with the running download.
 */
package app.magic.feed

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.profile.album.MiscUtils
import a.a.a.exposure.ExposureHelper
import app.magic.ElreRixPlugin
import app.magic.ElreRixPluginImpl
import app.elrerix.ElreRixTabFragment
import app.magic.R
import app.model.VideoCardModel
import app.magic.event.TemplateSelectEvent
import app.velrorel.stat.VelroRelStat
import app.model2.MvTemplate
import app.list.recycler.BaseListFragment
import app.list.state.EmptyState
import framework.plugin.core.PluginManager
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.decoration.GridSpaceItemDecoration
import ui.decoration.SpaceItemDecoration

/**
 * @desc: fragment for the MV template feed page inside [ElreRixTabFragment] fragment
 */
class ElreRixFeedFragment : BaseListFragment<VideoCardModel>() {

    /**
     * Holds the download for the current selection. It is disposed before another download starts
     * and when the view is destroyed, so an abandoned download stops reporting.
     */
    private var subscription: Disposable? = null

    /**
     * The card that is currently marked selected. It is null when nothing is selected or when the
     * requested template has not been loaded yet.
     */
    var selectedTemplate: VideoCardModel? = null
    /**
     * The selection that the latest onEvent replaced. TemplateDownloadErrorConsumer selects it
     * again if the new download fails.
     */
    var lastTemplate: VideoCardModel? = null

    /**
     * @return [MvTemplate] 对象
     */
    val parentTab: MvTemplate?
        get() = (parentFragment as? ElreRixTabFragment)?.template

    override fun getLayoutResId() = R.layout.fragment_face_magic_feed

    override fun createDataSource(): ElreRixFeedDataSource {
        // Arguments must come from newArgs, otherwise this line throws; a missing tab id reads as
        // 0.
        val tabId = arguments!!.getLong(KEY_TAB_ID, 0L)
        // The parent's template id seeds the initial selection; it is 0 when there is no parent
        // tab or that tab has no template.
        val categoryId = parentTab?.id ?: 0L
        return ElreRixFeedDataSource(tabId, categoryId)
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(context, 4)
    }

    override fun createStateView(): EmptyState = ElreRixFeedStatusPresenter(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val gridParam = MiscUtils.dpToPx(16.5f)
        val topVerticalParam = MiscUtils.dpToPx(18f)
        val bottomVerticalParam = MiscUtils.dpToPx(15f)
        recyclerView!!.addItemDecoration(GridSpaceItemDecoration(bottomVerticalParam, gridParam, bottomVerticalParam, topVerticalParam))
        recyclerView!!.addItemDecoration(SpaceItemDecoration(50))
        // Paired with the unregister in onDestroyView; EventBus rejects a second register of the
        // same subscriber.
        EventBus.getDefault().register(this)
        ExposureHelper.attach(this, VelroRelStat(110))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        subscription?.dispose()
    }

    override fun onDataChanged(isEmpty: Boolean, error: Boolean) {
        super.onDataChanged(isEmpty, error)
        selectedTemplate = dataStore.items.firstOrNull { it.selected }
        if (selectedTemplate == null) {
            return
        }

        // 滚动至被选中的模板
        recyclerView?.post {
            // The scroll is posted so it runs after the new items are laid out. selectedTemplate
            // is checked again because onEvent may clear it before the post runs.
            if (selectedTemplate != null) {
                recyclerView?.scrollToPosition(dataStore.indexOf(selectedTemplate))
            }
        }
    }

    override fun createDataStore() = ElreRixFeedAdapter()

    /**
     * Example: with A selected, an event for B deselects A, selects B and starts B's download. A
     * repeated event for B changes nothing. An event for an unloaded C clears the selection and
     * stores C's id, so the next load marks C selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TemplateSelectEvent) {
        val template = event.template
        if (selectedTemplate == null) {
            // cache original selectedTemplate before new one.
            selectedTemplate = dataStore.items.firstOrNull { it.selected }
        }
        // 与上次选中的 tab 相同，则不做任何处理
        if (selectedTemplate == null || selectedTemplate!!.videoId != template.videoId) {
            lastTemplate = selectedTemplate
            // 将上次选中 tab 的状态还原
            if (lastTemplate != null) {
                // The old card is refreshed right away so its highlight and spinner clear.
                lastTemplate!!.selected = false
                lastTemplate!!.downloading = false
                notifyTemplateChanged(lastTemplate)
            }
            // 将本次选中的 tab 状态记录
            val curTemplate = dataStore.items.firstOrNull { it.videoId == template.videoId }
            if (curTemplate == null) {
                // 此时还没加载此条数据
                selectedTemplate = null
                (dataSource as? ElreRixFeedDataSource)?.selectedTemplateId = template.videoId
                return
            }
            curTemplate.selected = true
            notifyTemplateChanged(curTemplate)
            selectedTemplate = curTemplate
            subscription?.dispose()
            // The cast assumes the registered plugin is ElreRixPluginImpl; any other
            // implementation throws here.
            subscription = (PluginManager.get(ElreRixPlugin::class.java) as ElreRixPluginImpl)
                    .download(curTemplate.model)
                    .subscribe(TemplateDownloadConsumer(this, curTemplate), TemplateDownloadErrorConsumer(this, curTemplate))
        }
    }

    fun notifyTemplateChanged(template: VideoCardModel?) {
        if (template == null) return
        // Refreshes only the row that holds this card, found by indexOf in the data store.
        dataStore.notifyItemChanged(dataStore.indexOf(template))
    }

    companion object {
        private const val KEY_TAB_ID = "key_tab_id"

        /**
         * @param tabId id of the tab
         * @return [Bundle] of the fragment arguments
         */
        fun newArgs(tabId: Long): Bundle {
            val args = Bundle()
            args.putLong(KEY_TAB_ID, tabId)
            return args
        }
    }
}

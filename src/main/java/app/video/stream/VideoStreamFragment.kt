/*
 * A paged video list fragment. Its data source, start item, entry source and autoplay flag come
 * from an ArgumentHolder, looked up by the int key that newInstance puts in the arguments.
 * onCreate resolves the holder and finishes the activity when the key is unknown. onViewCreated
 * turns on the source's filter, renders the list, scrolls to the holder's item and attaches
 * autoplay tracking. Each AutoPlayEvent from this fragment logs an exposure and a preview show,
 * then posts a CommentItemHolder for the event's item. onDestroyView turns off the filter and
 * leaves the bus, and releaseDataSource does nothing.
 */
package app.video.stream

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.list.recycler.BaseListFragment
import app.recycler.PresenterAdapter
import app.ui.paging.PagedDataSource
import app.model2.VideoModel
import a.a.a.pagedlist.FilteredPagedSource
import app.player.viewport.AutoPlayEvent
import app.player.viewport.AutoPlayVisibilityHelper
import app.profile.album.MiscUtils
import app.detail.LayoutRes
import app.detail.StringRes
import app.video.detail.ArgumentHolder
import app.video.logging.VelroRelLogger
import app.video.logging.VideoPreviewLogger
import app.comment.item.CommentItemHolder
import app.detail.stream.VideoStreamPresenter
import com.kwai.mv.fragment.recycler.widget.PageRecyclerView
import com.kwai.mv.fragment.recycler.widget.PreloadLayoutManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoStreamFragment :
    BaseListFragment<VideoModel>(), PreloadLayoutManager.OnOverScrollListener {

    private var argumentKey: Int = 0
    private lateinit var mArgumentHolder: ArgumentHolder
    var initialized = false
    private var showLogger: VelroRelLogger? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        argumentKey = arguments?.getInt("key_argument_holder", 0) ?: 0
        val viewAttached = ArgumentHolder[argumentKey]
        // With no holder, the method returns before setting mArgumentHolder or registering on the
        // bus.
        if (viewAttached == null) {
            activity?.finish()
            return
        }
        mArgumentHolder = viewAttached
        EventBus.getDefault().register(this)
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return PreloadLayoutManager(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The logger exists only between onViewCreated and onDestroyView, so events outside that
        // span log no exposure.
        showLogger = null
        (dataSource as FilteredPagedSource).filterEnabled = false
        EventBus.getDefault().unregister(this)
    }

    override fun createDataSource(): PagedDataSource<*, VideoModel> {
        return mArgumentHolder.pageList
    }

    private var firstLoad = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AutoPlayEvent<VideoModel>) {
        // Only events whose presenter is this fragment are handled.
        if (event.presenter != this) return
        val videoModel = event.item
        val position = dataStore.indexOf(videoModel)
        // On the first event, skip item 0 when the selected item is at another position.
        if (firstLoad) {
            // For example, with the holder's item at index 5, an early event for index 0 is
            // dropped and firstLoad stays true. Index 0 is logged first only when it is the
            // selected item.
            if (position == 0 && recommendPosition != 0) {
                return
            }
        }
        firstLoad = false
        showLogger?.logExposure(videoModel, position, 0)
        // False only for the item the screen opened on.
        val isSlideEnter = position != recommendPosition
        VideoPreviewLogger.reportShow(videoModel, isSlideEnter)
        EventBus.getDefault().post(CommentItemHolder(videoModel))
    }

    val recommendPosition
        get() = dataStore.indexOf(mArgumentHolder.item)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rv = recyclerView as PageRecyclerView
        rv.setAlwaysShowLine(false)
        rv.setLineEnabled(false)
        (rv.layoutManager as PreloadLayoutManager).apply { scrollListener = this@VideoStreamFragment }
        (dataSource as FilteredPagedSource).filterEnabled = true
        dispatchDiff(true)
        //locate selected position
        rv.post {
            rv.scrollToPosition(recommendPosition)
        }
        AutoPlayVisibilityHelper(this, false).attach()
        // The logger's style type is taken from the holder's position field.
        showLogger = VelroRelLogger(recommendPosition, mArgumentHolder.position)
        // A view created again after onDestroyView has left the bus must register again; this
        // check avoids registering twice on first creation.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun getLayoutResId(): Int {
        return LayoutRes.fragment_video_stream
    }

    override fun createDataStore(): PresenterAdapter<VideoModel> {
        val entry = mArgumentHolder.entry
        val autoPlay = mArgumentHolder.autoPlay
        return VideoStreamPresenter(entry, autoPlay)
    }

    override fun releaseDataSource() {
        //noop
    }

    override fun isAutoLoad(): Boolean {
        return false
    }

    override fun onOverScrolled(delta: Int) {
        // The toast shows only for a positive delta when no more pages remain.
        if (delta > 0 && !dataSource!!.hasMore()) {
            MiscUtils.showResToast(StringRes.video_detail_no_more_content)
        }
    }

    /**
     * Turns off the source's filter; does nothing when the source is not a FilteredPagedSource.
     */
    fun disablePreload() {
        (dataSource as? FilteredPagedSource)?.filterEnabled = false
    }

    companion object {
        fun newInstance(argumentKey: Int): VideoStreamFragment {
            return VideoStreamFragment().also {
                it.arguments = Bundle().apply {
                    putInt("key_argument_holder", argumentKey)
                }
            }
        }
    }
}

/*
 * Profile tab that lists one user's videos in a two-column staggered grid. It wires
 * ProfileVideoPageList as the source, ProfilePublicVideoAdapter in works-tab mode as the store,
 * and ProfileEmptyPresenter as the state view. onCreate must read the user from the arguments
 * before createDataSource runs. Automatic loading is off; the first load comes from onViewCreated,
 * and EventBus events trigger reloads, item removal and block-flag updates.
 */
package app.profile.videos

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import a.a.a.exposure.ExposureHelper
import a.a.a.exposure.VideoShowEvent
import a.a.a.launchdata.LongHolder
import app.AppContext
import app.analytics.EntrySource
import app.home.event.EmptyEvent
import app.list.recycler.BaseListFragment
import app.model2.UserProfile
import app.model2.VideoModel
import app.profile.StringRes
import app.profile.LayoutIds
import app.profile.album.MiscUtils
import app.profile.like.holder.FragmentHolder
import app.profile.photo.UserCallback
import app.social.like.LikeToggledEvent
import app.user.block.BlockStateEvent
import app.user.block.FollowStateEvent
import app.user.session.UserManager
import app.util2.ResourceUtils
import app.util4.MainHandler
import app.watermark.view.WatermarkHelper2
import app.widget.decoration.GridSpacingDecoration
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ProfileVideosFragment : BaseListFragment<VideoModel>(), UserCallback {
    /**
     * True when the shown user is the signed-in user.
     */
    private var isPrivateUser = false
    private var pageSource: String? = null
    private var user: UserProfile? = null

    /**
     * Loading is never started by the base class; it happens only through the explicit loadData
     * calls in this fragment.
     */
    override fun isAutoLoad(): Boolean {
        return false
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // Items are never shifted between columns to close gaps.
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        return layoutManager
    }

    /**
     * The user is pushed into the source before loadData, so the request uses its id and block
     * flags. The cast assumes the source came from createDataSource.
     */
    override fun onUserLoaded(user: UserProfile) {
        this.user = user
        (dataSource as ProfileVideoPageList).updateUser(user)
        loadData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key_user makes the non-null cast throw.
        this.user = arguments?.get("key_user") as UserProfile
        this.pageSource = arguments?.getString("key_page_source", EntrySource.UNKNOWN.name)
        isPrivateUser = UserManager.getInstance().isCurrentUser(user)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Registration happens in onViewCreated; the check there prevents double registration when
        // the view is recreated.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FragmentHolder) {
        if (event.fragment === this) {
            loadData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView!!.addItemDecoration(GridSpacingDecoration(itemSpacing, 0, MiscUtils.dpToPx(7.0f), 0))
        recyclerView!!.setBackgroundColor(ResourceUtils.getColor(StringRes.profile_content_bg_color))
        // Both branches attach exposure tracking the same way; they differ only in the two
        // trailing flags given to the scroll listener, which are true for the user's own profile.
        if (!isPrivateUser) {
            WatermarkHelper2.attachScrollListener(recyclerView, dataStore, 13, null, false, false)
            ExposureHelper.attach(this, VideoShowEvent(13))
        } else {
            WatermarkHelper2.attachScrollListener(recyclerView, dataStore, 13, null, true, true)
            ExposureHelper.attach(this, VideoShowEvent(13))
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The profile page tells its tabs the user only when it rebinds, so the first page loads
        // here with the user from the arguments.
        user?.let { onUserLoaded(it) }
    }

    override fun getLayoutResId(): Int {
        return LayoutIds.fragment_base_recycler_view_with_swipe_refresh
    }

    override fun createDataSource(): ProfileVideoPageList {
        // Depends on onCreate having set user; a missing user throws here.
        return ProfileVideoPageList(user!!)
    }

    override fun createStateView(): ProfileEmptyPresenter {
        return ProfileEmptyPresenter(this, isPrivateUser)
    }

    override fun createDataStore(): ProfilePublicVideoAdapter {
        // Passing true as worksTab makes every row use VideoItemPresenter.
        return ProfilePublicVideoAdapter(isPrivateUser, pageSource!!, true)
    }

    // Drops the removed video from the list and shows the empty state once nothing is left
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LongHolder) {
        val data = dataStore.getData()
        if (data != null) {
            // Matches on videoId and removes the video from both the adapter and the paged source,
            // keeping the two in step.
            for ((index, value) in data.withIndex()) {
                if (value.videoId == event.value) {
                    dataStore.removeItemAt(index)
                    dataSource.remove(value)
                    if (dataStore.isDataEmpty) {
                        stateView.showEmpty()
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LikeToggledEvent) {
        // Reacts only while this fragment's activity is on top, and reloads after a 1000 ms delay.
        if (this.activity == AppContext.getTopActivity()) {
            MainHandler.handler.postDelayed({ loadData() }, 1000)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EmptyEvent) {
        // Reloads on any EmptyEvent without checking where it came from.
        loadData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FollowStateEvent) {
        // The same user object is handed to the data source, so copying the flag changes which
        // branch the next getNetworkSource takes. No reload is started here.
        user?.let {
            if (it.id == event?.user!!.id) {
                user?.setBlockingUser(event.user!!.isBlockingUser)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BlockStateEvent) {
        user?.let {
            // Does the same as the FollowStateEvent handler, but for block changes.
            if (user?.id == event?.user!!.id) {
                user?.setBlockingUser(event.user!!.isBlockingUser)
            }
        }
    }

    companion object {
        /**
         * Converted once, when the companion object is first used.
         */
        val itemSpacing = MiscUtils.dpToPx(4.0f)
    }
}

/*
 * Shared list screen for user lists, with rows shown through FansAdapter. A FollowStateEvent only
 * marks the list stale, and the reload waits until onPageShown, which then calls loadData once.
 * The fragment is on EventBus from onViewCreated to onDestroyView, so it receives no events while
 * it has no view. An ImLoginEvent reloads at once, even while the page is hidden.
 */
package app.mv.follow.base

import android.os.Bundle
import android.view.View
import a.a.a.launchdata.ImLoginEvent
import app.list.recycler.BaseListFragment
import app.model2.UserProfile
import app.mv.follow.R
import app.mv.follow.fans.FansAdapter
import app.recycler.PresenterAdapter
import app.user.block.FollowStateEvent
import com.kwai.mv.fragment.recycler.widget.CustomRecyclerView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 用户列表页基类，关注状态变化后在页面再次显示时重新加载
 */
abstract class BaseFollowFragment : BaseListFragment<UserProfile>() {
    private var needRefresh = false

    fun isNeedRefresh(): Boolean {
        return needRefresh
    }

    override fun onPageShown() {
        super.onPageShown()
        if (needRefresh) {
            // The flag is cleared before loading, so several follow changes since the page was
            // last shown still cause only one reload.
            needRefresh = false
            loadData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FollowStateEvent) {
        needRefresh = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        (recyclerView!! as CustomRecyclerView).setAlwaysShowLine(true)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_base_recycler_view_with_swipe_refresh
    }

    override fun createDataStore(): PresenterAdapter<UserProfile> {
        return FansAdapter()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ImLoginEvent) {
        loadData()
    }
}

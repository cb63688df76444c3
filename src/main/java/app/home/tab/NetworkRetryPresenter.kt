package app.home.tab

import app.list.recycler.BaseListFragment
import app.mvp.presenter.Presenter
import app.net.event.NetworkStatusEvent
import app.media.cache.CacheUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * When the network comes back after a loss, reloads the shown home tab if its list is still
 * empty (its first load failed while offline). Lists that already show items are left alone.
 */
class NetworkRetryPresenter : Presenter<Any, HomeTabContext>() {
    private var connected = false

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NetworkStatusEvent) {
        val reconnected = !connected && event.isConnected
        connected = event.isConnected
        if (!reconnected) {
            return
        }
        val fragment = callerContext?.tabs?.currentFragment as? BaseListFragment<*> ?: return
        val source = fragment.dataSource ?: return
        if (fragment.isAdded && source.isEmpty) {
            fragment.tryRefresh()
        }
    }

    override fun onCreate() {
        // Seeded before registering, so the first event compares against the real state.
        connected = CacheUtils.isConnected()
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }
}

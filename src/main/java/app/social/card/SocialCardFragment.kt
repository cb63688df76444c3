/*
 * List fragment that shows recommended works as a swipeable card stack. The page style argument
 * picks the layout and the adapter mode. The view adds the swipe callback, a preload listener,
 * impression tracking and a load-more listener. One CallerContext instance is shared with the
 * presenter group. The loading presenter and the swipe callback change its flags through
 * hideControls, showControls, enableClick and disableClick, and each rebinds the group to the
 * first loaded card.
 */
package app.social.card

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.util4.MainHandler
import app.list.recycler.BaseListFragment
import app.list.state.EmptyState
import app.model2.VideoModel
import app.profile.album.MiscUtils
import app.social.R
import app.social.card2.CardPreloadScrollListener
import app.social.model.SocialWork
import app.social.placeholder.SocialPlaceholder
import app.social.state.EntryMode
import com.kwai.mv.social.card.CardStackLayoutManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SocialCardFragment : BaseListFragment<SocialWork>() {

    /**
     * Set in onCreate, which runs before the view is created and before getLayoutResId and
     * createDataStore read it. It defaults to NORMAL when no argument is given.
     */
    private lateinit var pageStyle: String
    private var presenterGroup: CardPresenterGroup? = null
    private var callerContext: CallerContext? = null
    private var cardDecoration: CardPreloadScrollListener? = null

    /**
     * Created on first use.
     */
    private val presenter by lazy { ImpressionTracker(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        pageStyle = arguments?.getString("key_page_style") ?: EntryMode.NORMAL.name
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenterGroup = null
        // Pairs with the registration in onViewCreated, so only a live view receives
        // SocialPlaceholder events.
        EventBus.getDefault().unregister(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Impressions are checked again each time the fragment becomes visible.
            presenter.checkImpression()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SocialPlaceholder) {
        tryRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // swipe cards away
        ItemTouchHelper(CardSwipeCallback(this)).attachToRecyclerView(recyclerView!!)

        // EventBus throws if the same subscriber registers twice, so this check is needed when the
        // view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        cardDecoration = CardPreloadScrollListener(this)
        recyclerView?.addOnScrollListener(cardDecoration!!)

        presenter.run {
            recyclerView.addOnScrollListener(ScrollStateListener(this))
            fragment.addListener(VisibilityDelayListener(this))
        }

        // Controls start hidden and unclickable. CardLoadingPresenter shows them later.
        callerContext = CallerContext(this, false, false)
        // The group is built and attached once per view. Later calls only rebind it.
        if (presenterGroup == null) {
            presenterGroup = CardPresenterGroup().apply {
                attachView(view)
            }
        }
        // Binds an empty work so the presenters have a model before any card loads.
        presenterGroup!!.bind(
            SocialWork(
                VideoModel()
            ), callerContext!!
        )
    }

    override fun getLayoutResId(): Int =
        if (pageStyle == EntryMode.HOME.name) R.layout.fragment_social_card_home else R.layout.fragment_social_card

    override fun createDataSource(): SocialCardDataSource = SocialCardDataSource()

    override fun createDataStore(): SocialCardAdapter = SocialCardAdapter(pageStyle == EntryMode.HOME.name)

    override fun createScrollListener(): RecyclerView.OnScrollListener = LoadMoreListener()

    override fun createLayoutManager(): RecyclerView.LayoutManager = CardStackLayoutManager()

    override fun createStateView(): EmptyState = CardLoadingPresenter(this)

    // region card over To hide all controls
    fun hideControls() {
        // With no cards loaded, this does nothing. After onDestroyView, presenterGroup is null, so
        // the rebind is skipped.
        if (dataSource.size() <= 0) {
            return
        }
        val card = dataSource.users[0] as SocialWork
        presenterGroup?.run { bind(card, callerContext!!.apply { this.visible = false; this.clickable = false }) }
    }

    // region card over To show all controls
    fun showControls() {
        if (dataSource.size() <= 0) {
            return
        }
        val card = dataSource.users[0] as SocialWork
        presenterGroup?.run { bind(card, callerContext!!.apply { this.visible = true ; this.clickable = true }) }
    }

    fun enableClick() {
        if (dataSource.size() <= 0) {
            return
        }
        val card = dataSource.users[0] as SocialWork
        // Only clickability changes here; visibility stays as it was.
        presenterGroup?.run { bind(card, callerContext!!.apply { this.clickable = true  }) }
    }

    fun disableClick() {
        // Changes the shared context in place without rebinding. Click listeners that hold this
        // instance read clickable when tapped.
        callerContext!!.apply { this.clickable = false  }
    }

    fun setRefreshing(value: Boolean) {
        // Turning refresh on also runs an impression check right away.
        presenter.enabled = value
        if (value) { presenter.checkImpression() }
    }

    // endregion card over

    private inner class LoadMoreListener : RecyclerView.OnScrollListener() {
        private val PREFETCH_THRESHOLD = 3
        /**
         * Removing it before posting leaves at most one pending load, however many scroll events
         * arrive.
         */
        private val loadMoreTask = Runnable {
            if (dataSource != null) {
                dataSource.load()
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            recyclerView.layoutManager!!.run {
                if (childCount > 0) {
                    val adapter = dataStore
                    // Needs both loaded users and adapter items, so this listener never starts the
                    // first load.
                    val canLoadMore = dataSource != null &&
                            !MiscUtils.isEmptyObject(dataSource?.users) &&
                            !MiscUtils.isEmptyObject(adapter.items)
                    if (canLoadMore) {
                        val totalItemCount = itemCount
                        val lastVisibleItem = getChildAt(childCount - 1)
                        val lastVisiblePosition = (lastVisibleItem!!.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition
                        // With 10 items, a last position of 7 triggers a load (7 >= 10 - 3) and 6
                        // does not. Position is read from the last attached child.
                        if (lastVisiblePosition >= totalItemCount - PREFETCH_THRESHOLD) {
                            // load older
                            MainHandler.handler.removeCallbacks(loadMoreTask)
                            MainHandler.handler.post(loadMoreTask)
                        }
                    }

                }
            }


        }
    }

    companion object Factory {
        fun newInstance(pageStyle: EntryMode): SocialCardFragment {
            val args = Bundle().apply {
                // Stores the style under the key that onCreate reads back.
                putString("key_page_style", pageStyle.name)
            }
            return SocialCardFragment().apply {
                arguments = args
            }
        }
    }
}

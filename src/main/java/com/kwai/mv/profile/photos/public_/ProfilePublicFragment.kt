/*
 * Shows a user's public videos in a two-column staggered grid, loading only after a user reaches
 * the list model or a reload event arrives. onCreate reads the user and the page source from the
 * arguments. The create methods build the data source, the empty-state view and the adapter from
 * those values and from whether the user is the signed-in one. Once the view exists, the fragment
 * subscribes to the default EventBus, where delete, reload and status events remove items or call
 * loadData. It unsubscribes in onDestroy.
 */
package com.kwai.mv.profile.photos.public_

import a.a.a.exposure.ExposureHelper
import a.a.a.exposure.VideoShowEvent
import a.a.a.launchdata.LongHolder
import app.launchdata.ProfileReloadEvent
import app.launchdata.OwnProfileReloadEvent
import app.AppContext
import app.analytics.EntrySource
import app.home.event.EmptyEvent
import app.list.recycler.BaseListFragment
import app.model2.UserProfile
import app.model2.VideoModel
import app.profile.LayoutIds
import app.profile.StringRes
import app.profile.album.MiscUtils
import app.profile.like.holder.FragmentHolder
import app.profile.photo.UserCallback
import app.profile.photo.list.PublicEmptyHolder
import app.profile.photo.list.ProfilePhotoAdapter
import app.profile.photo.list.ProfilePublicListModel
import app.social.like.VideoStatusEvent
import app.user.session.UserManager
import app.util2.ResourceUtils
import app.util4.MainHandler
import app.watermark.view.WatermarkHelper2
import app.widget.decoration.GridSpacingDecoration

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ProfilePublicFragment : BaseListFragment<VideoModel>(), UserCallback {
    private var user: UserProfile? = null
    private var isCurrentUser = false
    private var pageSource: String? = null

    companion object {
        val ITEM_SPACING = MiscUtils.dpToPx(4f)
    }

    override fun getLayoutResId(): Int {
        return LayoutIds.fragment_base_recycler_view_with_swipe_refresh
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        return layoutManager
    }

    /**
     * Stores the user, hands it to the list model and then loads. Because getAutoLoad is false,
     * this is one of the calls that starts loading.
     */
    override fun onUserLoaded(user: UserProfile) {
        this.user = user
        (this.dataSource as ProfilePublicListModel).deliver(user)
        loadData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bus: FragmentHolder) {
        if (bus.fragment == this) {
            loadData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView!!.addItemDecoration(GridSpacingDecoration(ITEM_SPACING, 0, MiscUtils.dpToPx(7f), 0))
        recyclerView!!.setBackgroundColor(ResourceUtils.getColor(StringRes.profile_content_bg_color))
        // Both branches register the same exposure event. They differ only in the two trailing
        // flags passed to the scroll listener, which isCurrentUser decides.
        if (!isCurrentUser) {
            WatermarkHelper2.attachScrollListener(mRecyclerView, originAdapter, 4, null, false, false)
            ExposureHelper.FACTORY.register(this, VideoShowEvent(4))
        } else {
            WatermarkHelper2.attachScrollListener(mRecyclerView, originAdapter, 4, null, true, true)
            ExposureHelper.FACTORY.register(this, VideoShowEvent(4))
        }
        // onViewCreated can run again when the view is rebuilt, and EventBus rejects a second
        // registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key_user argument throws here, so the fragment needs that argument. The page
        // source falls back to the name of EntrySource.UNKNOWN when its key is absent.
        val u = arguments?.get("key_user") ?: throw TypeCastException(
            "null cannot be cast to non-null type com.kwai.mv.model.KUser"
        )

        val user = u as UserProfile

        this.user = user
        this.pageSource = arguments?.getString("key_page_source", EntrySource.UNKNOWN.name)
        isCurrentUser = UserManager.isCurrentUser(user)
    }

    /**
     * Returning false keeps the base list from loading by itself, so loading waits for
     * onUserLoaded or an event.
     */
    override fun getAutoLoad(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun createDataSource(): ProfilePublicListModel {
        return ProfilePublicListModel(isCurrentUser, user ?: throw NullPointerException())
    }

    override fun createStateView(): PublicEmptyHolder {
        return PublicEmptyHolder(this, isCurrentUser)
    }

    override fun createDataStore(): ProfilePhotoAdapter {
        return ProfilePhotoAdapter(isCurrentUser, pageSource ?: throw NullPointerException())
    }

    // Drops every item whose video id matches the event and shows the empty state when nothing is left
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LongHolder) {
        val data = originAdapter.data ?: return
        var i = 0
        for (item in data) {
            val videoId = (item as VideoModel).videoId
            if (videoId == event.value) {
                originAdapter.removeItemAt(i)
                dataSource.remove(item)
                if (originAdapter.isDataEmpty) {
                    stateView.showEmpty()
                }
            }
            i++
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ProfileReloadEvent) {
        // Only the fragment whose activity is on top reloads, so profile screens further down the
        // back stack stay as they are.
        if (activity == AppContext.getTopActivity()) {
            loadData()
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VideoStatusEvent) {
        if (activity == AppContext.getTopActivity()) {
            // The reload runs 1000 ms later on the main handler. The top-activity check happens
            // when the event arrives, not when the reload runs.
            MainHandler.handler.postDelayed({
                loadData()
            }, 1000L)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: EmptyEvent) {
        // Unlike the other reload events, this one reloads whichever activity is on top.
        loadData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OwnProfileReloadEvent) {
        // Only the signed-in user's own profile reacts to this event, and only when its activity
        // is on top.
        if (isCurrentUser && activity == AppContext.getTopActivity()) {
            this.loadData()
        }
    }

    var viewCache: HashMap<*, *>? = null

    private fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}

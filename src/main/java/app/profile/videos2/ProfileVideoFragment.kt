/*
 * Hosts a horizontal list of a profile's videos, built from three arguments read in onCreate: the
 * video list, the position to mark as selected and a date string. The date goes to
 * VideoListDataSource, which serves the given list as one page when the date is empty and
 * otherwise asks the server. The position goes to VideoListAdapter, which hands it to each row.
 * While registered, the fragment also applies VideoStatusEvent to the adapter's cached models.
 */
package app.profile.videos2

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.detail.R
import app.feed.decor.SpacingDecoration
import app.list.recycler.BaseListFragment
import app.model2.VideoModel
import app.profile.videos.data.VideoListDataSource
import app.recycler.PresenterAdapter
import app.social.like.VideoStatusEvent
import app.ui.paging.PagedDataSource
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ProfileVideoFragment : BaseListFragment<VideoModel>() {
    private var videoList: List<VideoModel>? = null
    private var currentPosition = 0
    private var listDate: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        videoList = arguments?.getSerializable("VIDEO_LIST") as? List<VideoModel>
        // The !! throws when arguments are absent, and a missing key gives 0.
        currentPosition = arguments?.getInt("VIDEO_KEY_CURRENT_POSITION", 0)!!
        listDate = arguments?.getString("VIDEO_LIST_DATE", "")
        EventBus.getDefault().register(this)
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    // Keeps the cached lock status of the listed video in sync with the event
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VideoStatusEvent) {
        val adapter = originAdapter
        val list: List<VideoModel> = adapter.data ?: return
        // Liked maps to status 2 and anything else to 0, the value VideoLockHolder shows the lock
        // for, so a later rebind agrees with the live icon.
        list.firstOrNull { it.videoId == event.videoId }?.run { status = if (event.liked) 2 else 0 }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView!!.addItemDecoration(SpacingDecoration())
    }

    override fun getLayoutResId() = R.layout.fragment_profile_video

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }

    override fun createDataSource(): PagedDataSource<*, VideoModel> {
        return VideoListDataSource(videoList!!, listDate!!)
    }

    override fun createDataStore(): PresenterAdapter<VideoModel> {
        return VideoListAdapter(currentPosition)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun useDefaultPolicy(): Boolean = false

}

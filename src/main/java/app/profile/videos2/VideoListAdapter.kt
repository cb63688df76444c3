/*
 * Gives every row of the video list the item_video_list layout and a VideoHolderFactory presenter.
 */
package app.profile.videos2

import android.view.View
import android.view.ViewGroup
import app.detail.R
import app.model2.VideoModel
import app.profile.album.MiscUtils
import app.profile.videos.item.VideoHolderFactory
import app.recycler.PresenterAdapter
import app.recycler.RecyclerPresenter

class VideoListAdapter(private val currentPosition: Int) :
    PresenterAdapter<VideoModel>() {
    public override fun createView(parent: ViewGroup, viewType: Int): View {
        return MiscUtils.inflateChild(parent, R.layout.item_video_list)
    }

    public override fun createPresenter(viewType: Int): RecyclerPresenter<VideoModel> {
        // Every presenter gets the same starting position, which each cover compares with its own
        // itemCount.
        return VideoHolderFactory(currentPosition)
    }

}

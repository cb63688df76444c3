/*
 * Builds one list row from three child presenters: the cover, which gets the starting selection,
 * the date label and the lock icon.
 */
package app.profile.videos.item

import app.detail.R
import app.model2.VideoModel
import app.recycler.RecyclerPresenter

class VideoHolderFactory(position: Int) : RecyclerPresenter<VideoModel>() {
    init {
        addChild(0, VideoCoverHolder(position))
        addChild(R.id.video_list_time, VideoTimeHolder())
        addChild(R.id.iv_video_detail_list_private, VideoLockHolder())
    }
}

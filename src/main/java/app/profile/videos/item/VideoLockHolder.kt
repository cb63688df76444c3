/*
 * Shows a lock icon on a video row when its status is 0 and hides it otherwise. It also updates
 * that icon live when a VideoStatusEvent arrives while the presenter is registered.
 */
package app.profile.videos.item

import android.view.View
import android.widget.ImageView
import app.detail.R
import app.model2.VideoModel
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import app.social.like.VideoStatusEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoLockHolder : RecyclerPresenter<VideoModel>() {
    val mLockView: ImageView by MiscUtils.lazyView(this, R.id.iv_video_detail_list_private)

     override fun onBind2(model: VideoModel, holderContext: ItemViewHolder.HolderContext) {
        if (model.status == 0) {
            mLockView.visibility = View.VISIBLE
        } else {
            mLockView.visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VideoStatusEvent) {
        // Every registered row receives the event, so only the row whose video id matches changes.
        // A liked event hides the lock and any other event shows it.
        if (event.videoId == model!!.videoId) {
            if (event.liked) {
                mLockView.visibility = View.GONE
            } else {
                mLockView.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreate() {
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }

}

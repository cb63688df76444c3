/*
 * Shows a video's cover thumbnail with a selection marker, and keeps the markers of all covers in
 * step through EventBus while each presenter is registered between onCreate and onDestroy. A click
 * posts an ItemHolder carrying the model and itemCount. Every registered cover receives it in
 * changeVideo, shows its marker only when the video ids match, and stores the posted position.
 */
package app.profile.videos.item

import app.image.ScaleType
import com.bumptech.glide.Glide
import android.view.View
import android.widget.ImageView
import app.detail.ItemHolder
import app.detail.R
import app.model2.VideoModel
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import app.watermark.view.WatermarkHelper2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoCoverHolder(private var position: Int) : RecyclerPresenter<VideoModel>() {
    private val mCoverView: ImageView by MiscUtils.lazyView(this, R.id.video_list_cover)

    val mCoverSelectedView: View by MiscUtils.lazyView(this, R.id.video_list_selector_view)

    override fun onBind2(model: VideoModel, holderContext: ItemViewHolder.HolderContext) {
        val requestBuilder = Glide.with(androidContext).asDrawable()
                .placeholder(R.color.no_pic_showed_color).error(R.color.no_pic_showed_color)
        WatermarkHelper2.loadFeedCover(requestBuilder, model, ScaleType.SMALL)
        requestBuilder.into(mCoverView)
        // The stored position starts as the constructor value and later becomes the last posted
        // selection, so a recycled view redraws its marker on rebind. For example, a stored 3
        // shows the marker only where itemCount is 3.
        if (position == itemCount) {
            mCoverSelectedView.visibility = View.VISIBLE
        } else {
            mCoverSelectedView.visibility = View.GONE
        }
        mCoverView.setOnClickListener {
            EventBus.getDefault().post(ItemHolder(model, itemCount))
            position = itemCount
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeVideo(itemHolder: ItemHolder) {
        val model = model as VideoModel? ?: return
        if (itemHolder.item.videoId == model.videoId) {
            mCoverSelectedView.visibility = View.VISIBLE
        } else {
            mCoverSelectedView.visibility = View.GONE
        }
        position = itemHolder.position
    }

    override fun onCreate() {
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }

}

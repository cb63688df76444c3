/*
 * Binds a feed card's cover image and opens the editing page when it is tapped. On bind it sizes
 * the cover to the video's aspect ratio at a fixed column width, then loads it with Glide through
 * a listener that tracks the shown model. On tap it registers a one-shot activity-result listener
 * that scrolls the list back to the model the opened page reports as current.
 */
package app.feed.video.card

import a.a.a.exposure.ExposureListener
import a.a.a.exposure.ExposureTracker
import app.image.ScaleType
import android.content.Intent
import android.widget.ImageView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.BaseActivity
import app.OnActivityResultListener
import app.analytics.EntrySource
import app.dimens.ColorRes
import app.dimens.ViewIds
import app.feed.hot.HotPageList
import app.feed.video.VideoFeedFragment
import app.list.recycler.BaseListFragment
import app.model2.VideoModel
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder.HolderContext
import app.recycler.RecyclerPresenter
import app.watermark.view.WatermarkHelper2

class CoverViewHolder : RecyclerPresenter<VideoModel>() {
    private val mCoverView: ImageView by MiscUtils.bindView(this, ViewIds.cover_view)

    // 666 is the extra key of the real-show tracker
    private val mRequestListener by lazy {
        // Built on the first bind and reused for every later bind of this holder; onBind retargets
        // it by setting item.
        ExposureListener<VideoModel>(getExtra2(666) as ExposureTracker<VideoModel>)
    }

    override fun onBind(model: VideoModel, context: HolderContext) {
        val layoutParams = mCoverView.layoutParams
        val width = model.width
        val height = model.height
        if (width > 0 && height > 0) {
            // With a 1080px screen and 3dp = 9px, cardWidth is (1080 - 9) / 2 = 535. A 720x1280
            // video then gets 535 * 1280 / 720 = 951, and multiplying first keeps integer
            // precision.
            layoutParams.height = cardWidth * height / width
        } else {
            layoutParams.height = layoutParams.width
        }
        mCoverView.layoutParams = layoutParams
        // This is set before the load starts, so the listener reports this model rather than the
        // one the recycled holder showed before.
        mRequestListener.item = model
        var request = com.bumptech.glide.Glide.with(androidContext).asDrawable().placeholder(ColorRes.no_pic_showed_color)
                .error(ColorRes.no_pic_showed_color)
        request.listener(mRequestListener)
        WatermarkHelper2.loadFeedCover(request, model, ScaleType.MIDDLE)
        request.into(mCoverView)
    }

    override fun onCreate() {
        mCoverView.setOnClickListener {
            val fragment = callerContext?.fragment
            // Only a VideoFeedFragment caller is handled, because its data source is the
            // HotPageList passed on below.
            if (fragment !is VideoFeedFragment) {
                return@setOnClickListener
            }
            val model = model ?: return@setOnClickListener
            val callerFragment = callerContext?.fragment ?: return@setOnClickListener
            val activity = callerFragment.activity ?: return@setOnClickListener
            MiscUtils.openEditPageWithStyle(activity, model, EntrySource.FEED, 1, fragment.dataSource as HotPageList, 1)
            val baseActivity = createListener() as BaseActivity
            baseActivity.addActivityResultListener(object : OnActivityResultListener {
                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                    // The first result unregisters this listener, so it handles only one result.
                    baseActivity.removeActivityResultListener(this)
                    if (destroyed) return

                    if (data == null) return
                    val model: VideoModel = (data.getSerializableExtra("RESULT_KEY_CURRENT_MODEL") ?: return
                            ) as VideoModel
                    // indexOf relies on VideoModel equality to find the returned model among the
                    // list items; a miss gives -1 and no scroll.
                    val index: Int = createTarget<BaseListFragment<VideoModel>>().dataStore.indexOf(model)
                    if (index == -1) return
                    // Posted so the scroll runs on a later pass of the main loop instead of inside
                    // the result callback.
                    callerContext!!.recyclerView.post {
                        val manager = callerContext!!
                                .recyclerView
                                .layoutManager!! as StaggeredGridLayoutManager
                        manager.scrollToPositionWithOffset(index, 0)
                    }
                }
            })
        }
    }

    companion object {
        // width of one of the two grid columns
        val cardWidth = (MiscUtils.getScreenWidth() - MiscUtils.dpToPx(3f)) / 2
    }
}

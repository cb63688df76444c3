/*
 * Binds one video cover tile in a two-column grid and opens the editor when the tile is tapped. On
 * bind, the cover keeps a fixed width and gets a height from the video's aspect ratio. The user
 * and like rows are shown or hidden depending on whether the video is still being generated, and
 * the image is loaded through Glide with rounded corners and an optional exposure listener. A tap
 * calls openVideo, which picks an editor entry path from isPublic and a config flag. It then
 * registers a one-shot activity result listener that scrolls the list to the returned video and
 * posts a FragmentHolder event.
 */
package app.profile.feed

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.AppConfig
import app.AvatarColors
import app.BaseActivity
import app.OnActivityResultListener
import app.analytics.Analytics
import app.analytics.EntrySource
import a.a.a.exposure.ExposureListener
import a.a.a.exposure.ExposureTracker
import app.list.recycler.BaseListFragment
import app.model2.VideoModel
import app.profile.StringRes
import app.profile.ViewIds
import app.profile.album.MiscUtils
import app.profile.like.holder.FragmentHolder
import app.profile.videos.ProfileVideoPageList
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import app.image.ScaleType
import app.watermark.view.WatermarkHelper2
import app.profile.videos.ProfileVideosFragment
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType
import org.greenrobot.eventbus.EventBus

class VideoCoverPresenter(private val isPublic: Boolean, private val videoTypeName: String) : RecyclerPresenter<VideoModel>() {
    companion object {
        /**
         * Leaves three 8dp gaps (left, middle, right) and splits the rest into two columns. If the
         * screen is 1080 px wide and dpToPx(8f) gives 24, this is (1080 - 72) / 2 = 504. As a
         * companion value it is computed once, when the class is first used.
         */
        private val coverWidth = (MiscUtils.getScreenWidth() - MiscUtils.dpToPx(8f) * 3) / 2
    }

    private val coverView: ImageView by MiscUtils.lazyView(this, ViewIds.cover_view)
    private val userLayout: LinearLayout by MiscUtils.lazyView(this, ViewIds.user_layout)
    private val likeLayout: LinearLayout by MiscUtils.lazyView(this, ViewIds.like_layout)
    private val generationMaskView: LinearLayout by MiscUtils.lazyView(this, ViewIds.generating_mask)
    /**
     * Created on first use from the extra stored under 666. If there is no tracker this stays
     * null, and both the item assignment and request.listener then receive nothing to report to.
     */
    private val requestListener: ExposureListener<VideoModel>? by MiscUtils.lazy {
        val tracker = getExtra2<ExposureTracker<VideoModel>>(666)
        if (tracker != null) ExposureListener(tracker) else null
    }

    override fun onBind2(model: VideoModel, context: ItemViewHolder.HolderContext) {
        val params = coverView.layoutParams
        params.width = coverWidth
        // Keeps the video's aspect ratio at the fixed width. A 720x1280 video at width 504 gives
        // 504 * 1280 / 720 = 896. Multiplying first means the integer result truncates only once.
        // A missing width gives a square cover.
        params.height = if (model.width > 0) params.width * model.height / model.width else params.width
        // Reset on every bind because the presenter is reused for other rows, so exposure reports
        // refer to the current model.
        requestListener?.item = model
        // Only the top corners are rounded by default; while the video is generating the overlays
        // are hidden and all four corners are rounded.
        var cornerFlag = CornerType.TOP
        if (model.generatingServerVideo) {
            userLayout.visibility = View.GONE
            likeLayout.visibility = View.GONE
            generationMaskView.visibility = View.VISIBLE
            cornerFlag = CornerType.ALL
        } else {
            userLayout.visibility = View.VISIBLE
            likeLayout.visibility = View.VISIBLE
            // INVISIBLE, unlike the GONE used for the two rows, keeps the mask's layout space
            // while hiding it.
            generationMaskView.visibility = View.INVISIBLE
        }
        // Glide.with(coverView) ties the load to the view, and the placeholder and the error image
        // use the same resource.
        val request = Glide.with(coverView).asDrawable()
            .transform(CenterCrop(), RoundedCornersTransformation(AvatarColors.cornerRadius, 0, cornerFlag))
            .placeholder(StringRes.no_pic_showed_color).error(StringRes.no_pic_showed_color)
        request.listener(requestListener)
        // The request and model are passed here before into(), because into() starts the load and
        // later changes would not apply.
        WatermarkHelper2.loadFeedCover(request, model, ScaleType.MIDDLE)
        request.into(coverView)
    }

    /**
     * Each branch returns early when the hosting fragment is not a ProfileVideosFragment; in that
     * case no result listener is registered. The dataSource cast throws if the list is not a
     * ProfileVideoPageList. In the private branch, EntrySource.valueOf throws
     * IllegalArgumentException when videoTypeName matches no constant.
     */
    private fun openVideo() {
        Analytics.logClick("Click", "ClickVideo", null)
        if (isPublic) {
            if (AppConfig.useNewEditPageInMyProfile) {
                val fragment = callerContext?.fragment as? ProfileVideosFragment ?: return
                MiscUtils.openEditPageWithStyle(
                    createListener(), model, EntrySource.PROFILE_PUBLIC, 2,
                    fragment.dataSource as ProfileVideoPageList, 4
                )
            } else {
                val fragment = callerContext?.fragment as? ProfileVideosFragment ?: return
                MiscUtils.openEditorForResult(
                    createListener(), model, false, EntrySource.PROFILE_PUBLIC, fragment.dataSource as ProfileVideoPageList,
                    4
                )
            }
        } else {
            val fragment = callerContext?.fragment as? ProfileVideosFragment ?: return
            MiscUtils.openEditPageWithStyle(
                createListener(), model, EntrySource.valueOf(videoTypeName), 1,
                fragment.dataSource as ProfileVideoPageList, 4
            )
        }

        val activity = createListener() as BaseActivity
        // Registered after the editor is launched. It removes itself on the first result of any
        // request code, so each tap handles at most one result.
        activity.addActivityResultListener(object : OnActivityResultListener {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                activity.removeActivityResultListener(this)
                // The presenter may have been destroyed while the editor was open; its list
                // context is then no longer used.
                if (destroyed) return
                val video = data?.getSerializableExtra("RESULT_KEY_CURRENT_MODEL") as VideoModel? ?: return
                val fragment = createTarget<BaseListFragment<VideoModel>>()
                // Finding the row depends on VideoModel equality with the model that came back,
                // and -1 means it is no longer in the list.
                val index = fragment.dataStore.indexOf(video)
                if (index == -1) return
                // Scroll the list back to the video the editor returned with
                val recyclerView = callerContext!!.recyclerView
                // Posting defers the scroll until the RecyclerView has finished any pending
                // layout.
                recyclerView.post {
                    val recyclerView = callerContext!!.recyclerView
                    (recyclerView.layoutManager!! as StaggeredGridLayoutManager).scrollToPositionWithOffset(index, 0)
                }
                EventBus.getDefault().post(FragmentHolder(createTarget<ProfileVideosFragment>()))
            }
        })
    }

    override fun onCreate() {
        // Set once per presenter; openVideo reads whichever model is bound at tap time.
        coverView.setOnClickListener {
            openVideo()
        }
    }

    private val callerContext: ItemViewHolder.HolderContext?
        get() = context as ItemViewHolder.HolderContext?
}

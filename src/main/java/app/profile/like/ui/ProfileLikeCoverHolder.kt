/*
 * Binds the cover image of one liked video and, on tap, opens that video from the profile-like
 * list, then restores the list position when the opened page returns. onBind2 sizes the cover to a
 * shared column width and the video's aspect ratio, loads it through Glide with a top-rounded
 * center crop, and installs a CoverClickListener that calls back into openVideo through the
 * companion. openVideo picks the page to open from whether the video's owner is the current user
 * and whether the build is international, then registers a one-shot activity-result listener. That
 * listener finds the returned model in the list's data store and, in a runnable posted to the
 * RecyclerView, scrolls to it and posts a FragmentHolder on EventBus.
 */
package app.profile.like.ui

import android.content.Intent
import android.widget.ImageView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import app.AppConfig
import app.AvatarColors
import app.BaseActivity
import app.OnActivityResultListener
import app.user.session.UserManager
import app.analytics.Analytics
import app.analytics.EntrySource
import app.list.recycler.BaseListFragment
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import app.watermark.view.WatermarkHelper2
import a.a.a.exposure.ExposureListener
import a.a.a.exposure.ExposureTracker
import app.image.ScaleType
import app.model2.VideoModel
import app.profile.StringRes
import app.profile.ViewIds
import app.profile.album.MiscUtils
import app.profile.photos.like.ProfileLikeFragment
import app.profile.photos.like.ProfileLikePageList
import app.profile.like.holder.FragmentHolder

/**
 * Profile Page - Cover Holder
 */
internal class ProfileLikeCoverHolder(
    showMine: Boolean, source: String
) : RecyclerPresenter<VideoModel>() {

    private val coverView: ImageView by MiscUtils.lazyView(this, ViewIds.cover_view)
    /**
     * Null when extra 666 holds no ExposureTracker; rb.listener then receives null.
     */
    private val requestListener: ExposureListener<VideoModel>? by lazy {
        getExtra<ExposureTracker<VideoModel>>(666)?.let {
            ExposureListener(
                it
            )
        }
    }

    override fun onBind2(data: VideoModel, context: ItemViewHolder.HolderContext) {
        // coverWidth is a companion value computed once, so every cover in the grid gets the same
        // width.
        coverView.layoutParams.width = coverWidth
        // Keeps the video's aspect ratio. Multiplying before dividing limits integer truncation:
        // 720x1280 at width 504 gives 1280*504/720 = 896. A missing width gives a square cover.
        coverView.layoutParams.height = if (data.width > 0) (data.height * coverWidth) / data.width else coverWidth
        // The lazily built listener is shared by every bind of this presenter, so its item is
        // reassigned to the model now being bound.
        requestListener?.item = data
        val rb = Glide.with(coverView)
            .asDrawable()
            .transform(
                CenterCrop(),
                jp.wasabeef.glide.transformations.RoundedCornersTransformation(AvatarColors.cornerRadius, 0, jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.TOP)
            )
            .placeholder(StringRes.no_pic_showed_color)
            .error(StringRes.no_pic_showed_color)
        rb.listener(requestListener)
        WatermarkHelper2.loadFeedCover(rb, data, ScaleType.MIDDLE)
        rb.into(coverView)
        // A fresh listener is set on each bind; openVideo reads model when the tap happens, so it
        // acts on whatever is bound at that moment.
        coverView.setOnClickListener(CoverClickListener(this))
    }

    /**
     * 打开视频 & 数据同步
     */
    private fun openVideo() {
        Analytics.logClick("Click", "ClickVideo", null)

        // model!! throws if a tap reaches a presenter with no bound model.
        val videoModel = model!!

        // Own videos open with EntrySource.PROFILE_LIKE_MINE and others with PROFILE_LIKE.
        // International builds and other users' videos go through openEditPageWithStyle, passing 2
        // for own videos and 1 for others; own videos in other builds use openEditorForResult.
        if (UserManager.getInstance().isCurrentUser(videoModel.user)) {
            if (AppConfig.isInternational) {
                // If the caller fragment is not a ProfileLikeFragment, openVideo returns here,
                // before any page opens and before the result listener is registered; the other
                // two branches do the same.
                val fragment = callerContext?.fragment as? ProfileLikeFragment
                    ?: return

                MiscUtils.openEditPageWithStyle(
                    createListener<android.app.Activity>(),
                    videoModel,
                    EntrySource.PROFILE_LIKE_MINE,
                    2,
                    fragment.dataSource as ProfileLikePageList,
                    13
                )
            } else {
                val fragment = callerContext?.fragment as? ProfileLikeFragment
                    ?: return

                MiscUtils.openEditorForResult(
                    createListener<android.app.Activity>(),
                    videoModel,
                    false,
                    EntrySource.PROFILE_LIKE_MINE,
                    fragment.dataSource as ProfileLikePageList,
                    13
                )
            }
        } else {
            val fragment = callerContext?.fragment as? ProfileLikeFragment
                ?: return

            MiscUtils.openEditPageWithStyle(
                createListener<android.app.Activity>(),
                videoModel,
                EntrySource.PROFILE_LIKE,
                1,
                fragment.dataSource as ProfileLikePageList,
                13
            )
        }

        // The object from createListener is cast to BaseActivity; any other activity type throws
        // ClassCastException.
        val activity = this.createListener<android.app.Activity>() as BaseActivity
        activity.addActivityResultListener(object : OnActivityResultListener {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                // The listener removes itself on its first call without checking requestCode or
                // resultCode, so it handles exactly one result.
                activity.removeActivityResultListener(this)
                // A destroyed holder ignores the result.
                if (this@ProfileLikeCoverHolder.destroyed) return

                // Nothing happens when the result carries no extra under RESULT_KEY_CURRENT_MODEL;
                // an extra of another type fails the cast below.
                data?.getSerializableExtra("RESULT_KEY_CURRENT_MODEL")?.let {
                    it as VideoModel
                    // scroll to the item the opened page ended on
                    val position = this@ProfileLikeCoverHolder.createTarget<BaseListFragment<VideoModel>>()
                        .dataStore.indexOf(it)
                    // indexOf relies on VideoModel equality, so -1 means the returned model
                    // matches nothing in the data store and no scroll or event follows.
                    if (position == -1) return
                    // The scroll is posted to the RecyclerView's queue instead of running inside
                    // the result callback; its layout manager must be a
                    // StaggeredGridLayoutManager, or the cast throws.
                    callerContext!!.recyclerView.post {
                        val layoutManager =
                            callerContext!!.recyclerView.layoutManager!! as StaggeredGridLayoutManager
                        // Offset 0 aligns the item with the start of the list.
                        layoutManager.scrollToPositionWithOffset(position, 0)
                        // The event is posted only after the scroll request, and it carries the
                        // ProfileLikeFragment returned by createTarget.
                        org.greenrobot.eventbus.EventBus.getDefault().post(
                            FragmentHolder(
                                this@ProfileLikeCoverHolder.createTarget<ProfileLikeFragment>()
                            )
                        )
                    }
                }
            }
        })
    }

    companion object {
        /**
         * Two columns share the screen width left after three 8dp gaps: on a 1080px screen where
         * 8dp is 24px, (1080 - 24*3) / 2 = 504.
         */
        private val coverWidth: Int = (MiscUtils.getScreenWidth() - MiscUtils.dpToPx(8F) * 3) / 2

        @JvmStatic
        fun onCoverClick(holder: ProfileLikeCoverHolder) {
            holder.openVideo()
        }

    }

}

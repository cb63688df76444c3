/*
 * Shows the current music's cover, name and clip state, and on click opens a MusicClipDialog
 * seeded from the track's start time and the clip length. Binding picks between a selected-music
 * look and a no-music look, and only the first leaves the clip view enabled. A click logs
 * analytics, builds the dialog from CallerContext and passes a ClipDialogListener. That listener
 * holds the opening start, so later changes can be detected.
 */
package app.music.clip.picker

import com.bumptech.glide.Glide
import android.view.View
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.TextView
import app.profile.album.lazyView
import app.analytics.Analytics
import app.kit.mv.res.R
import app.util2.ResourceUtils
import app.mvp.presenter.Presenter
import com.kwai.mv.dialog.MusicClipDialog
import com.braderia.drabelia.bean.Music

class ClipPresenter : Presenter<Music, CallerContext>() {
    private val mClipView by lazyView<View>(R.id.clip_view)
    private val mCoverView by lazyView<ImageView>(R.id.clip_cover_view)
    private val mIconView by lazyView<ImageView>(R.id.clip_icon_view)
    private val mNameView by lazyView<TextView>(R.id.clip_name_view)

    override fun onCreate() {
        mClipView.setOnClickListener { openClipDialog() }
    }

    override fun onBind(model: Music, context: CallerContext) {
        val music = model
        // Only an http or https cover URL counts as a selected track; anything else shows the
        // placeholder icon and crop text and disables clipping.
        if (URLUtil.isNetworkUrl(music.mCoverUrl)) {
            mCoverView.visibility = View.VISIBLE
            Glide.with(androidContext).load(music.mCoverUrl).dontAnimate().into(mCoverView)
            mIconView.background = null
            mIconView.setImageResource(R.drawable.ic_edit_clip_have_music_normal)
            mNameView.text = music.mName
            mClipView.isEnabled = true
        } else {
            mCoverView.visibility = View.INVISIBLE
            mIconView.setBackgroundResource(R.drawable.product_icon_bg)
            mIconView.setImageResource(R.drawable.ic_edit_clip_no_music_normal)
            mNameView.text = ResourceUtils.getString(R.string.crop_music)
            mClipView.isEnabled = false
        }
    }

    private fun openClipDialog() {
        // Requires a bound model, and the !! throws if onBind has not supplied one before the
        // click.
        val model = model!!
        Analytics.logClick("Click", "MusicClip", mapOf(
                Pair("musicId", model.mId),
                Pair("musicName", model.mName),
                Pair("categoryId", 0L)))

        // Analytics is logged before this check, so a click without context or activity is still
        // counted.
        val context = context ?: return
        val activity = context.fragment.activity ?: return
        val musicTrack = context.musicTrack
        val clipDuration = context.clipDuration
        val start = musicTrack.musicStartTime
        // The start passes through unchanged, while the clip length goes from seconds to
        // milliseconds with truncation, e.g. 15.0004 becomes 15000.
        val clipInfo = MusicClipDialog.ClipInfo(start.toInt(), (clipDuration * 1000).toInt(), model)
        // The listener keeps the opening start so that a dismissal without moving the clip skips
        // onProgress.
        MusicClipDialog(activity, activity.lifecycle, clipInfo, ClipDialogListener(this, start)).show()
        context.callback?.onClipOpened()
    }
}

/*
 * Fills a music row's cover, title and second line; every music gets its name as title, and the
 * rest depends on whether mId is -1.
 */
package app.music.popular.item

import android.widget.ImageView
import android.widget.TextView
import android.view.View
import app.profile.album.MiscUtils
import app.watermark.view.WatermarkHelper2
import app.image.ScaleType
import app.music.R
import app.music.model.StatefulMusic
import app.recycler.ItemViewHolder.HolderContext
import app.recycler.RecyclerPresenter
import com.bumptech.glide.Glide

class MusicInfoPresenter : RecyclerPresenter<StatefulMusic>() {

    private val mCoverView by MiscUtils.lazyView<ImageView>(this, R.id.iv_cover)
    private val mTitleTextView by MiscUtils.lazyView<TextView>(this, R.id.tv_title)
    private val mAuthorTextView by MiscUtils.lazyView<TextView>(this, R.id.tv_author)

    override fun onBind(model: StatefulMusic, callerContext: HolderContext) {
        val music = model.music
        mTitleTextView.text = music.mName

        // For other ids WatermarkHelper2 configures a small scaled Glide request for mCoverUrl
        // before it goes into the cover view, and the author line shows mArtist or is hidden when
        // that is null or empty.
        if (music.mId != -1L) {
            Glide.with(androidContext).asDrawable().apply {
                WatermarkHelper2.loadScaledImage(this, music.mCoverUrl, ScaleType.SMALL, 100f)
                into(mCoverView)
            }

            if (!music.mArtist.isNullOrEmpty()) {
                mAuthorTextView.visibility = View.VISIBLE
                mAuthorTextView.text = music.mArtist
            } else {
                mAuthorTextView.visibility = View.GONE
            }
        } else {  // Local music
            // Clearing the Glide target first keeps a pending network cover from an earlier bind
            // of this recycled view from replacing the local placeholder; the second line then
            // shows the formatted duration instead of an artist.
            Glide.with(androidContext).clear(mCoverView)
            mCoverView.setImageResource(R.drawable.ic_local_music_cover)
            mAuthorTextView.visibility = View.VISIBLE
            mAuthorTextView.text = MiscUtils.formatMinutesSeconds(music.mDurationMillis.toLong())
        }
    }
}

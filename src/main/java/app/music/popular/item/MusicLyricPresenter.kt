/*
 * Shows the row's lyric view only when the music has a non-empty mLyricUrl, and hides it for null
 * or empty, so a recycled row does not keep a lyric marker from an earlier bind.
 */
package app.music.popular.item

import android.view.View
import app.profile.album.MiscUtils
import app.music.R
import app.music.model.StatefulMusic
import app.recycler.ItemViewHolder.HolderContext
import app.recycler.RecyclerPresenter

class MusicLyricPresenter : RecyclerPresenter<StatefulMusic>() {

    private val mLyricView by MiscUtils.lazyView<View>(this, R.id.lyric)

    override fun onBind(model: StatefulMusic, context: HolderContext) {
        val music = model.music
        mLyricView.visibility = if (music.mLyricUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}

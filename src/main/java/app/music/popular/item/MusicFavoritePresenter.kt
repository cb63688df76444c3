/*
 * Binds the favorite button of a music row. For categoryId -2 or -1 the button is hidden;
 * otherwise it is shown, its selected state follows mRelation, and a fresh
 * MusicFavoriteClickListener for the bound music is attached on every bind.
 */
package app.music.popular.item

import android.view.View
import android.widget.ImageView
import app.profile.album.MiscUtils
import app.music.R
import app.music.model.StatefulMusic
import app.recycler.ItemViewHolder.HolderContext
import app.recycler.RecyclerPresenter
import com.braderia.drabelia.bean.Music

class MusicFavoritePresenter(
        val categoryId: Long,
        val pageTag: String
) : RecyclerPresenter<StatefulMusic>() {

    private val mFavoriteView by MiscUtils.lazyView<ImageView>(this, R.id.music_favorite)

    override fun onBind(model: StatefulMusic, context: HolderContext) {
        if (categoryId == -2L || categoryId == -1L) {
            mFavoriteView.visibility = View.GONE
        } else {
            mFavoriteView.visibility = View.VISIBLE

            val music = model.music
            setFavoriteSelected(music)
            mFavoriteView.setOnClickListener(MusicFavoriteClickListener(this, music))
        }
    }

    /**
     * Selected when mRelation is 1 or 2, unselected for any other value.
     */
    fun setFavoriteSelected(music: Music) {
        mFavoriteView.isSelected =
                music.mRelation == 2 || music.mRelation == 1
    }
}

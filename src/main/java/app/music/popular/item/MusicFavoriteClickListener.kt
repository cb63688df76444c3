/*
 * Toggles collection of the bound music, then refreshes the heart's selected state from that same
 * Music object through the presenter.
 */
package app.music.popular.item

import android.view.View
import app.playlist.api.MusicCollectHelper
import com.braderia.drabelia.bean.Music

class MusicFavoriteClickListener(
        private val presenter: MusicFavoritePresenter,
        private val music: Music) : View.OnClickListener {

    override fun onClick(v: View?) {
        MusicCollectHelper.toggleCollect(music, presenter.categoryId, presenter.pageTag)
        presenter.setFavoriteSelected(music)
    }
}

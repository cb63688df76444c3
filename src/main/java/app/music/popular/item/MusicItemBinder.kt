/*
 * Composes one music row from child presenters, each built with the same categoryId and pageTag
 * where it takes them. The lyric, use-button and favorite children are added with their view ids,
 * the others with 0.
 */
package app.music.popular.item

import app.music.R
import app.music.model.StatefulMusic
import app.recycler.RecyclerPresenter

class MusicItemBinder(
        categoryId: Long,
        pageTag: String
) : RecyclerPresenter<StatefulMusic>() {

    init {
        addChild(0, MusicInfoPresenter())
        addChild(R.id.lyric, MusicLyricPresenter())
        addChild(R.id.tv_use, MusicUsingButtonPresenter(categoryId, pageTag))
        addChild(0, MusicPlayButtonPresenter(categoryId, pageTag))
        addChild(R.id.music_favorite, MusicFavoritePresenter(categoryId, pageTag))
        addChild(0, MusicItemPresenter(categoryId, pageTag))
        addChild(0, AdVipPresenter())
    }
}

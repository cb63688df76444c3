/*
 * Assembles the music panel by attaching each button presenter to its view id, plus
 * MusicSelectPresenter and ActivityOpenPresenter under id 0; all children take the panel's Music
 * model and CallerContext.
 */
package app.music.clip.picker

import app.kit.mv.res.R
import app.mvp.presenter.Presenter
import com.braderia.drabelia.bean.Music

class MusicPanelPresenter : Presenter<Music, CallerContext>() {
    init {
        addChild(R.id.none_view, MusicRestorePresenter())
        addChild(R.id.library_view, MusicChoosePresenter())
        addChild(R.id.clip_view, ClipPresenter())
        addChild(R.id.lyric_view, LyricPresenter())
        addChild(R.id.style_view, StylePresenter())

        addChild(0, MusicSelectPresenter())
        addChild(0, ActivityOpenPresenter())
    }
}

/*
 * Drives the show/hide lyrics toggle. Binding enables it only for music with lyrics and takes the
 * starting state from the track. Each click flips the state, relabels the text and reports the new
 * visibility through the callback. lyricShown is the one state shared by binding, the click
 * handler and refreshLyricText.
 */
package app.music.clip.picker

import android.view.View
import android.widget.TextView
import app.profile.album.lazyView
import app.analytics.Analytics
import app.kit.mv.res.R
import app.util2.ResourceUtils
import app.mvp.presenter.Presenter
import com.braderia.drabelia.bean.Music

class LyricPresenter : Presenter<Music, CallerContext>() {
    private val mLyricView by lazyView<View>(R.id.lyric_view)
    private val mLyricIconView by lazyView<View>(R.id.lyric_icon_view)
    private val mLyricTextView by lazyView<TextView>(R.id.lyric_text_view)

    private var lyricShown = true

    private fun refreshLyricText() {
        if (lyricShown) {
            mLyricTextView.text = ResourceUtils.getString(R.string.hide_lyrics)
        } else {
            mLyricTextView.text = ResourceUtils.getString(R.string.show_lyrics)
        }
    }

    override fun onBind(model: Music, context: CallerContext) {
        val music = model
        val hasLrc =  music.hasLyric()
        mLyricView.isEnabled = hasLrc
        mLyricIconView.isEnabled = hasLrc
        // Lyrics count as shown only when the music has them and the track marks them shown, so
        // music without lyrics always starts hidden.
        lyricShown = hasLrc && context.musicTrack.lyricsShown
        refreshLyricText()
    }

    override fun onCreate() {
        mLyricView.setOnClickListener {
            if (lyricShown) {
                Analytics.logClick("HideLyrics")
            } else {
                Analytics.logClick("ShowLyrics")
            }
            // Flipping after logging makes the logged event name the action taken rather than the
            // resulting state.
            lyricShown = !lyricShown
            refreshLyricText()
            context?.callback?.onVisibilityChanged(lyricShown)
        }
    }
}

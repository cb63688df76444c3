/*
 * Resets the selection: a click on the none view logs MusicRestore and hands the fragment a newly
 * constructed Music in place of a picked track, doing nothing when no context is set.
 */
package app.music.clip.picker

import android.view.View
import app.profile.album.lazyView
import app.analytics.Analytics
import app.kit.mv.res.R
import app.mvp.presenter.Presenter
import com.braderia.drabelia.bean.Music

class MusicRestorePresenter : Presenter<Music, CallerContext>() {
    private val mNoneView by lazyView<View>(R.id.none_view)

    override fun onCreate() {
        mNoneView.setOnClickListener { onRestoreClick() }
    }

    private fun onRestoreClick() {
        Analytics.logClick("MusicRestore")
        context?.fragment?.updateMusic(Music())
    }
}

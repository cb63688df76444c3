/*
 * Makes the bound view, when clicked, call MusicPickerFragment.hide with the fragment's activity,
 * and does nothing if any link in that chain is null.
 */
package app.music.clip.picker

import app.mv.music.MusicPickerFragment
import app.mvp.presenter.Presenter
import com.braderia.drabelia.bean.Music

class ActivityOpenPresenter : Presenter<Music, CallerContext>() {
    override fun onCreate() {
        view.setOnClickListener { context?.fragment?.activity?.let { MusicPickerFragment.hide(it) } }
    }
}

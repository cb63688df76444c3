/*
 * On first bind, registers a MusicBackHandler with the fragment's activity when that activity is a
 * BaseActivity, so back presses can hide the visible picker.
 */
package app.music.clip.picker

import app.BaseActivity
import app.mvp.presenter.Presenter
import com.braderia.drabelia.bean.Music

class MusicSelectPresenter : Presenter<Music, CallerContext>() {
    override fun onFirstBind(model: Music, context: CallerContext) {
        val fragment = context.fragment
        (fragment.activity as? BaseActivity)?.insertBackPressListener(MusicBackHandler(activity = fragment.activity as BaseActivity, fragment = fragment))
    }
}

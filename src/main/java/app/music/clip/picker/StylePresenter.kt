/*
 * Enables the text style button only for music with lyrics, and on click opens TextEffectFragment
 * with a StyleSubtitleListener that relays the chosen effect to the callback. A click does nothing
 * without a context or an attached activity, and analytics are logged only after both are found.
 */
package app.music.clip.picker

import android.view.View
import app.profile.album.lazyView
import app.texteffect.TextEffectFragment
import app.analytics.Analytics
import app.kit.mv.res.R
import app.mvp.presenter.Presenter
import com.braderia.drabelia.bean.Music

class StylePresenter : Presenter<Music, CallerContext>() {
    private val mStyleView by lazyView<View>(R.id.style_view)
    private val mStyleIconView by lazyView<View>(R.id.style_icon_view)

    override fun onBind(model: Music, context: CallerContext) {
        val music = model
        val hasLrc =  music.hasLyric()
        mStyleView.isEnabled = hasLrc
        mStyleIconView.isEnabled = hasLrc
    }

    override fun onCreate() {
        mStyleView.setOnClickListener { onStyleClick() }
    }

    private fun onStyleClick() {
        val context = context ?: return
        val activity = context.fragment.activity ?: return
        Analytics.logClick("Click", "ClickTextStyle", mapOf(Pair("source", "music")))
        TextEffectFragment.show(activity, StyleSubtitleListener(this@StylePresenter))
    }
}

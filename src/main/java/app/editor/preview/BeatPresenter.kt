/*
 * Drives the bottom beat button on the edit screen. onCreate gives the button its tinted icon and
 * click handler. A click opens the LanvaRo dialog for the session's current beatId, starting at
 * beatIndex, with a BeatSelectionListener that writes the choice back. beatIndex is the shared
 * state: the listener updates it on scroll, so the next dialog opens where the last one was left.
 */
package app.editor.preview

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import app.drawable.TintedStateDrawable
import app.model2.MvTemplate
import app.lanvaro.LanvaRoBridge
import app.lanvaro.LanvaRoServiceImpl
import app.mvp.presenter.Presenter
import app.res3.R
import app.service.ServiceLocator
import app.profile.album.lazyView

class BeatPresenter : Presenter<MvTemplate?, EditSession?>() {
    private val beatView by lazyView<TextView>(R.id.bottom_beat_view)
    /**
     * Last scroll index reported by BeatSelectionListener; it stays 0 until a dialog reports a
     * scroll.
     */
    var beatIndex = 0

    override fun onCreate() {
        val beatDrawable: Drawable = TintedStateDrawable(R.drawable.ic_edit_btn_beats_no, 0, true)
        beatView.setCompoundDrawablesWithIntrinsicBounds(null, beatDrawable, null, null)
        beatView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(value: View) {
                onBeatClicked()
            }
        })
    }

    val model: EditSession?
        get() = context

    fun onBeatClicked() {
        // Does nothing when no session is bound.
        val model = model ?: return
        val activity = model.activity
        val musicInfo = model.musicInfo
        // The cast below throws if the registered LanvaRoBridge is not a
        // LanvaRoServiceImpl.
        val lanvaRoBridge = ServiceLocator.get(LanvaRoBridge::class.java)
        (lanvaRoBridge as LanvaRoServiceImpl).showLanvaRoDialog(activity, musicInfo.beatId, beatIndex, BeatSelectionListener(this, musicInfo))
    }
}

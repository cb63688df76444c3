/*
 * Shows the auto-select tip only on the first creation ever, which a preference flag records, and
 * hides it after five seconds or on a touch. onCreate sets the starting visibility and schedules
 * the delayed hide. onBind registers a touch listener only while the tip is still visible.
 * onDestroy cancels any pending hide.
 */
package a.a.a.p0.q.selectui

import android.view.View
import app.album.picker.ViewIdRes
import app.mv.prefs.AutoSelectTipsPrefs
import app.mvp.presenter.Presenter
import app.profile.album.view
import app.util4.MainHandler
import com.kwai.mv.album.AlbumActivity

class AutoSelectTipPresenter : Presenter<SelectModel, AlbumContext>() {
    private val mTipContainer by view<View>(ViewIdRes.auto_select_tip_layout)

    private val hideTipRunnable = Runnable {
        // The delayed hide can run after this presenter has lost its context, so it does nothing
        // when no caller context is set.
        if (callerContext == null) return@Runnable
        setTipVisible(false)
    }

    override fun onCreate() {
        // The tip is shown only once and hides itself after five seconds
        val showTips = AutoSelectTipsPrefs.autoSelectTipsShown
        if (!showTips) {
            // The flag is set before the tip is shown, so every later creation takes the else
            // branch and keeps the tip gone.
            AutoSelectTipsPrefs.autoSelectTipsShown = true
            setTipVisible(true)
            MainHandler.postDelayed(hideTipRunnable, 5000)
        } else {
            setTipVisible(false)
        }
    }

    override fun onDestroy() {
        MainHandler.removeCallbacks(hideTipRunnable)
    }

    fun isTipVisible() = mTipContainer.visibility == View.VISIBLE

    fun setTipVisible(visible: Boolean) {
        // Skips the write when the view already has the requested visibility.
        if (visible == isTipVisible()) return
        if (visible) {
            mTipContainer.visibility = View.VISIBLE
        } else {
            mTipContainer.visibility = View.GONE
        }
    }

    override fun onBind(model: SelectModel, context: AlbumContext) {
        if (isTipVisible()) {
            // A touch anywhere on the album screen hides the visible tip
            (context.album.activity as? AlbumActivity)?.addTouchListener(AlbumTouchListener(this))
        }
    }
}

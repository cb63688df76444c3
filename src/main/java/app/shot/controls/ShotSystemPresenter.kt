package app.shot.controls

import android.view.WindowManager
import app.mvp.presenter.Presenter

/**
 * Keeps the screen on while the shoot screen is shown, and lets it sleep again when the screen
 * goes away.
 */
class ShotSystemPresenter : Presenter<ShotHolder, PanelContext>() {

    override fun onBind2(model: ShotHolder, contextx: PanelContext) {
        contextx.activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onDestroy() {
        contextObject?.activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}

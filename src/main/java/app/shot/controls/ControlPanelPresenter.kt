/*
 * Shows or hides the control panel when a MusicFlagEvent arrives on the panel's event bus: enabled
 * makes the panel visible, and disabled sets it to GONE.
 */
package app.shot.controls

import android.view.View
import app.profile.album.lazyView
import app.res.drawable2.ViewIds
import app.music.event2.MusicFlagEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ControlPanelPresenter : ShotBaseFragment() {
    private val controlPanelLayout by lazyView<View>(ViewIds.control_panel_layout)

    override fun onBind2(model: ShotHolder, context: PanelContext) {
        super.onBind2(model, context)
        // Registers only on the first bind, so rebinding does not subscribe twice; onRelease
        // unregisters.
        if (!isDataBound) {
            context.eventBus.register(this)
        }
    }

    override fun onRelease() {
        context!!.eventBus.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MusicFlagEvent) {
        if (event.enabled) {
            controlPanelLayout.visibility = View.VISIBLE
        } else {
            controlPanelLayout.visibility = View.GONE
        }
    }
}

/*
 * Shows a scrollable debug text view, and tapping the title bar hides or shows it. On the first
 * bind the presenter subscribes to the panel's event bus. Each DebugInfoEvent installs a listener
 * on the camera kit, and that listener writes the info strings into the text view.
 */
package app.shot.controls

import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.TextView
import app.camerakit.CameraKit2.DebugInfoListener
import app.profile.album.lazyView
import app.res.drawable2.ViewIds
import app.shot.controls.event.DebugInfoEvent
import app.util4.MainHandler
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DebugPresenter : ShotBaseFragment() {
    private val titleView: View by lazyView(ViewIds.title_bar)
    private val debugView: TextView by lazyView(ViewIds.debug_view)

    /**
     * Starts true to match the VISIBLE state set in onCreate; each title tap flips it.
     */
    private var debugVisible = true

    override fun onCreate() {
        debugView.visibility = View.VISIBLE
        debugView.movementMethod = ScrollingMovementMethod.getInstance()
        titleView.setOnClickListener {
            debugVisible = !debugVisible;
            if (debugVisible) {
                debugView.visibility = View.VISIBLE
            } else {
                // INVISIBLE, unlike GONE, keeps the view's space in the layout.
                debugView.visibility = View.INVISIBLE
            }
        }
    }

    override fun onRelease() {
        context!!.eventBus.unregister(this)
    }

    override fun onBind2(model: ShotHolder, context: PanelContext) {
        super.onBind2(model, context)
        if (!isDataBound) {
            context.eventBus.register(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DebugInfoEvent) {
        context!!.shotManager.cameraKit.debugListener = object : DebugInfoListener {
            override fun onDebugInfo(info: String) {
                // Hands the text to the main handler, so the view is written on the main thread
                // whatever thread calls onDebugInfo.
                MainHandler.handler.post {
                    debugView.text = info
                }
            }
        }
    }
}

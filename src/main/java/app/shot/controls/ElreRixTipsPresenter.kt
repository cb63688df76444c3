/*
 * Shows a text-and-arrow tip once, when a ShowElreRixTipsEvent arrives on the panel's event bus.
 * The tip hides on a HideElreRixTipsEvent or five seconds after it appears. A flag in
 * ShotGuidePrefs is cleared the first time the tip shows, so later show events do nothing. The
 * presenter subscribes to the bus at first bind and unsubscribes in onDestroy.
 */
package app.shot.controls

import android.view.View
import app.SafeRunnable
import app.profile.album.lazyView
import app.shot.R
import app.shot.controls.event.HideElreRixTipsEvent
import app.shot.controls.event.ShowElreRixTipsEvent
import app.shot.guide.ShotGuidePrefs
import app.util4.MainHandler
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ElreRixTipsPresenter : ShotBaseFragment() {
    private val tipsTextView by lazyView<View>(R.id.face_magic_switch_tips_text_view)
    private val tipsArrowView by lazyView<View>(R.id.face_magic_switch_tips_arrow_view)

    private fun hideTipViews() {
        tipsTextView.visibility = View.GONE
        tipsArrowView.visibility = View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: HideElreRixTipsEvent) {
        hideTipViews()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(pause: ShowElreRixTipsEvent) {
        // The flag is read and cleared in the same branch, which limits the tip to one display. If
        // a hide event comes before the five-second delay, the delayed hide later just sets GONE
        // again.
        if (ShotGuidePrefs.isShowElreRixGuide) {
            tipsTextView.visibility = View.VISIBLE
            tipsArrowView.visibility = View.VISIBLE
            ShotGuidePrefs.isShowElreRixGuide = false
            MainHandler.postDelayed(object : SafeRunnable() {
                override fun execute() {
                    hideTipViews()
                }
            }, 5000)
        }
    }

    override fun onBind2(model: ShotHolder, context: PanelContext) {
        super.onBind2(model, context)
        // Registration happens on first bind only, because greenrobot EventBus throws if the same
        // subscriber is registered twice.
        if (!isDataBound) {
            context.eventBus.register(this)
        }
    }

    override fun onDestroy() {
        context!!.eventBus.unregister(this)
    }
}

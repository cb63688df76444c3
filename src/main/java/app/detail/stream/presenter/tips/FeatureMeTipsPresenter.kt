/*
 * Shows the feature-me tip once on the user's own video, and only while the feature button is
 * visible. showFeatureTips is reached both on bind and whenever a FeatureMeVisibilityEvent enables
 * the button, so a tip missed because the button was hidden can still appear later. The
 * ShowFeatureTips preference records that the tip was shown, and a posted runnable hides it after
 * five seconds. Its arrow and text view ids are the same ones UseSameMvTipsPresenter writes, but
 * that presenter only acts on other users' videos.
 */
package app.detail.stream.presenter.tips

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.SafeRunnable
import app.detail.ViewIds
import app.video.flags.FeatureMeVisibilityEvent
import app.detail.stream.presenter.base.BaseDetailPresenter
import app.model2.VideoModel
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder.HolderContext
import app.util2.MvPrefs
import app.util4.MainHandler
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Suppress("unused")
class FeatureMeTipsPresenter : BaseDetailPresenter() {

    // /////////////////////////////////////////////////////////////////////////
    // view
    // /////////////////////////////////////////////////////////////////////////

    private val featureMeView: View by MiscUtils.lazyView(this, ViewIds.left_bottom_btn)
    private val featureTipsArrowDown: ImageView by MiscUtils.lazyView(this, ViewIds.tips_feature_me_arrow_down)
    private val featureTipsContent: TextView by MiscUtils.lazyView(this, ViewIds.tips_feature_me_tips_content)

    // /////////////////////////////////////////////////////////////////////////
    // data
    // /////////////////////////////////////////////////////////////////////////

    private fun showFeatureTips() {
        // The owner, active and own-video checks return without touching the views.
        if (!isOwnerPlayer()) {
            return
        }
        if (isPlayerInactive()) {
            return
        }
        if (!isOwnVideo()) {
            return
        }
        // A videoId of -1 is treated as having no video to promote.
        if (model!!.videoId == -1L) {
            return
        }
        // The default is true, so the first pass can show the tip. Once the preference is off, the
        // views are forced hidden in case an earlier bind left them visible.
        if (!MvPrefs.prefs.getBoolean("ShowFeatureTips", true)) {
            featureTipsContent.visibility = View.GONE
            featureTipsArrowDown.visibility = View.GONE
            return
        }
        // Shown only when the feature button is visible; FeatureMeVisibilityEvent controls that visibility.
        if (featureMeView.visibility == View.VISIBLE) {
            pausePlayer()
            // The preference is cleared before the views are shown, so a later bind or event never
            // shows the tip again.
            MvPrefs.prefs.edit().putBoolean("ShowFeatureTips", false).apply()
            featureTipsContent.visibility = View.VISIBLE
            featureTipsArrowDown.visibility = View.VISIBLE
            // Hides the tip after 5000 ms through a SafeRunnable that captures this presenter's
            // views.
            MainHandler.handler.postDelayed(object : SafeRunnable() {
                override fun execute() {
                    featureTipsContent.visibility = View.GONE
                    featureTipsArrowDown.visibility = View.GONE
                }
            }, 5000L)
        } else {
            // The button is hidden, so the tip stays hidden; a later enabling event retries.
            featureTipsContent.visibility = View.GONE
            featureTipsArrowDown.visibility = View.GONE
        }
    }

    // /////////////////////////////////////////////////////////////////////////
    // lifecycle
    // /////////////////////////////////////////////////////////////////////////

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FeatureMeVisibilityEvent) {
        // Enabling both shows the button and retries the tip, which needs the button already
        // visible; disabling only hides the button.
        if (event.enabled) {
            featureMeView.visibility = View.VISIBLE
            showFeatureTips()
        } else {
            featureMeView.visibility = View.GONE
        }
    }

    /**
     * Registration is skipped when data is already bound, so this presenter then receives no
     * visibility events.
     */
    override fun onCreate() {
        if (isDataBound()) {
            return
        } else {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * Tips are evaluated only on the first bind; rebinding the same data does nothing.
     */
    override fun onBind2(model: VideoModel, context: HolderContext) {
        if (isDataBound()) {
            return
        } else {
            showFeatureTips()
        }
    }
}

/*
 * Wires the detail toolbar buttons on the first bind. Back goes to the activity's back handling,
 * more posts a MoreMenuEvent, and share is either hidden or given a listener depending on
 * AppConfig.isFeatureEnabled.
 */
package app.detail.toolbar

import android.view.View
import app.AppConfig
import com.app.mv.detail.stream.event.MoreMenuEvent
import app.detail.ViewIds
import app.videodetail.holder.VideoDetailActivityHolder
import app.mvp.presenter.Presenter
import app.profile.album.MiscUtils
import org.greenrobot.eventbus.EventBus
import unnamed.LoadingDialog

class ShareBarPresenter : Presenter<Any, VideoDetailActivityHolder>() {

    private val backView: View by MiscUtils.lazyView(this, ViewIds.back_btn)
    private val moreView: View by MiscUtils.lazyView(this, ViewIds.more_btn)
    private val shareView: View by MiscUtils.lazyView(this, ViewIds.share_btn)

    override fun onBind2(model: Any, holder: VideoDetailActivityHolder) {
        // Listeners are set only once per binding; a repeat bind keeps the existing ones.
        if (dataBound) {
            return
        }
        backView.setOnClickListener(BackClickListener(holder))
        // The more button opens the current video's menu (MoreMenuPresenter).
        moreView.setOnClickListener { EventBus.getDefault().post(MoreMenuEvent()) }
        // With the feature flag on, the share button is hidden and gets no listener.
        if (AppConfig.isFeatureEnabled) {
            shareView.visibility = View.GONE
        } else {
            shareView.setOnClickListener(LoadingDialog.noOpShareListener)
        }
    }
}

/*
 * Shows the profile's fan count as a compact number. In debug builds only, tapping the count's
 * parent view opens the fans list. The count is written on bind. It is written again on every
 * FollowStateEvent, received on the main thread, except on the viewer's own profile, where the
 * event is ignored.
 */
package app.profile.card2

import android.view.View
import android.widget.TextView
import app.AppConfig
import app.analytics.Analytics
import app.mv.follow.FollowNavigator
import app.mv.follow.FollowNavigatorImpl
import app.model2.UserProfile
import app.profile.ViewIds
import app.profile.album.MiscUtils
import app.profile.card.ProfileParams
import app.user.block.FollowStateEvent
import app.util2.SizeFormatter
import app.service.ServiceLocator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FanCountPresenter : EventBusPresenter<UserProfile, ProfileParams>() {
    private val mFanCountView by MiscUtils.bindView<TextView>(this, ViewIds.fan_count_view)
    override fun onBind2(model: UserProfile, context: ProfileParams) {
        updateFanCount()
        if (AppConfig.debug) {
            (mFanCountView.parent as View).setOnClickListener {
                // If either side blocks the other, the tap is swallowed with no logging and no
                // navigation.
                if (model.isBlockingUser || model.isBlockedByUser) {
                    return@setOnClickListener
                }
                val map = HashMap<String, Any?>()
                map["type"] = 0
                Analytics.logClick("FanListClick", map)
                // The second argument 1 selects the fans list; FollowCountPresenter passes 0 for
                // the following list.
                androidContext.startActivity((ServiceLocator.get(FollowNavigator::class.java) as FollowNavigatorImpl)
                        .createFollowIntent(
                                androidContext,
                                1, // fans list
                                false,
                                model))
            }
        }
    }

    private fun updateFanCount() {
        // Reads the bound model rather than a parameter, so a call before any model is bound
        // throws.
        mFanCountView.text = SizeFormatter.formatCount(model!!.fansCount.toLong())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FollowStateEvent) {
        if (contextObject != null && contextObject!!.isMine) {
            return
        }
        updateFanCount()
    }
}

/*
 * Shows how many users the profile follows. In debug builds, tapping the count's parent view opens
 * the following list, unless either side blocks the other. Unlike the fan count, FollowStateEvent
 * changes the model: on the viewer's own profile followingCount is raised or lowered locally and
 * then shown again. On other profiles the event is ignored.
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

class FollowCountPresenter : EventBusPresenter<UserProfile, ProfileParams>() {
    private val mFollowCountView by MiscUtils.bindView<TextView>(this, ViewIds.follow_count_view)
    public override fun onBind2(model: UserProfile, context: ProfileParams) {
        updateFollowCount(model)
        if (AppConfig.debug) {
            (mFollowCountView.parent as View).setOnClickListener {
                if (model.isBlockingUser || model.isBlockedByUser) {
                    return@setOnClickListener
                }
                val map = HashMap<String, Any?>()
                map["type"] = 0
                Analytics.logClick("FollowListClick", map)
                androidContext.startActivity((ServiceLocator.get(FollowNavigator::class.java) as FollowNavigatorImpl)
                        .createFollowIntent(
                                androidContext,
                                0, // following list
                                false,
                                model))
            }
        }
    }

    private fun updateFollowCount(model: UserProfile) {
        mFollowCountView.text = SizeFormatter.formatCount(model.followingCount.toLong())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FollowStateEvent) {
        // Only the viewer's own following count changes when they follow or unfollow someone, so
        // other profiles keep their bound value.
        if (contextObject != null && contextObject!!.isMine) {
            // With no bound model or no count, the whole block is skipped and the view is left as
            // it is.
            model?.followingCount?.let {
                if (event.followed) {
                    model?.followingCount = it + 1;
                } else {
                    // Clamped at zero: an unfollow on a count of 5 gives 4, but on 0 it stays 0
                    // rather than -1; a follow on 5 gives 6.
                    model?.followingCount = Math.max(0, it - 1)
                }

                updateFollowCount(requireNotNull(model))
            }
        }
    }
}

/*
 * Drives the follow/unfollow button on a profile. onCreate makes the button visible and subscribes
 * to its clicks. Each accepted click may log an analytics event, then toggles the follow state
 * through FollowHelper. The button's background and label come from isIFollowUser, set on bind and
 * again on each FollowStateEvent received on the main thread.
 */
package app.profile.card2

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import app.AppConfig
import app.analytics.Analytics
import app.model2.UserProfile
import app.profile.DrawableIds
import app.profile.ResourceIds
import app.profile.ViewIds
import app.profile.album.MiscUtils
import app.profile.card.ProfileParams
import app.user.block.FollowHelper
import app.user.block.FollowStateEvent
import app.util2.ResourceUtils
import com.jakewharton.rxbinding3.view.clicks
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FollowButtonPresenter : EventBusPresenter<UserProfile, ProfileParams>() {

    private val mFollowView by MiscUtils.bindView<TextView>(this, ViewIds.follow_button)

    @SuppressLint("CheckResult")
    override fun onBind2(model: UserProfile, context: ProfileParams) {
        updateFollowState(model)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FollowStateEvent) {
        updateFollowState(model!!)
    }

    override fun onCreate() {
        super.onCreate()
        mFollowView.visibility = View.VISIBLE
        // throttleFirst passes the first tap and drops any others within the next second, so a
        // quick double tap toggles once instead of following and then unfollowing.
        mFollowView.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    val model = model!!
                    // Worked out from the state before the toggle: if the user is followed now,
                    // the action logged is UnfollowUser.
                    val follow = !model.isIFollowUser
                    // Logging needs a live presenter and a tracker in the params; without them
                    // only the log is skipped.
                    if (!isDestroyed) {
                        contextObject?.let {
                            val tracker = it.tracker
                            if (tracker != null) {
                                val map = mutableMapOf<String, Any?>(
                                        "page" to "profile",
                                        "targetId" to model.id,
                                        "entryPageSource" to tracker.name.lowercase()
                                )
                                val action = if (follow) "FollowUser" else "UnfollowUser"
                                Analytics.logClick("Click", action, map)
                            }
                        }
                    }
                    // Runs whether or not the analytics branch above ran.
                    FollowHelper.toggleFollow(model)
                }
    }

    private fun updateFollowState(model: UserProfile) {
        if (model.isIFollowUser) {
            mFollowView.setBackgroundResource(DrawableIds.selector_button_gray)
            mFollowView.setText(ResourceIds.following)
        } else {
            // The unfollowed background differs between debug and release builds; the followed
            // state uses the gray selector in both.
            if (AppConfig.debug) {
                mFollowView.setBackgroundResource(DrawableIds.selector_button_yellow)
            } else {
                mFollowView.setBackgroundResource(DrawableIds.ic_common_btn_background)
            }
            mFollowView.setText(ResourceUtils.getString2(ResourceIds.follow))
        }
    }
}

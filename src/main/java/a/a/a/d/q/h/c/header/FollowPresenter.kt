/*
 * Drives the follow button in the detail header: the icon is hidden once the viewer follows the
 * author, and otherwise shown fully opaque. Clicking an unfollowed author reports the event,
 * toggles the follow through FollowHelper, swaps in the followed icon and runs an 800 ms animator.
 * The animator's update listener fades the button, and its end listener clears followAnimator.
 * FollowStateEvent posts on the EventBus keep the bound model's user in step with follow changes
 * made elsewhere. The presenter registers on bind and unregisters on destroy.
 */
package a.a.a.d.q.h.c.header

import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import app.DrawableRes
import app.detail.ViewIds
import app.analytics.PhotoUtils
import app.detail.stream.presenter.base.BaseDetailPresenter
import app.model2.VideoModel
import app.profile.album.lazyView
import app.recycler.ItemViewHolder
import app.analytics2.AnalyticsReporter
import app.user.block.FollowHelper
import app.user.block.FollowStateEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FollowPresenter : BaseDetailPresenter() {
    val mFollowView: ImageView by lazyView(ViewIds.follow_btn)
    /**
     * Non-null only while a follow animation runs; the click handler uses it as a guard, and
     * FollowAnimatorListener sets it back to null.
     */
    var followAnimator: ValueAnimator? = null
    fun refreshFollowState() {
        // Cancelling fires the cancel callback, which clears followAnimator, so a running fade
        // cannot overwrite the state set below.
        if (followAnimator != null) {
            followAnimator!!.cancel()
        }
        // A followed author shows no icon. Otherwise alpha is reset, since a cancelled fade may
        // have left the button partly transparent.
        if (model!!.user.isIFollowUser) {
            mFollowView.setImageDrawable(null)
        } else {
            mFollowView.alpha = 1.0f
            mFollowView.setImageResource(DrawableRes.ic_follow_video_detail_normal)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FollowStateEvent) {
        val userId = event.user.id
        if (model != null && model!!.user != null &&
            userId == model!!.user!!.id) {
            // When the event carries a different user instance with the same id, its follow state
            // is copied into the bound model's user before refreshing.
            if (event.user !== model?.user) {
                val user = model?.user
                if (user != null) {
                    PhotoUtils.updateFollowState(user, event.followed)
                }
            }
            refreshFollowState()
        }
    }

    override fun onCreate() {
        mFollowView.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }

    override fun onBind(model: VideoModel, holderContext: ItemViewHolder.HolderContext) {
        refreshFollowState()
        mFollowView.setOnClickListener {
            // Clicks made while the animation is running are ignored.
            if (followAnimator != null) {
                return@setOnClickListener
            }
            // Only an unfollowed author reacts to a click; for a followed author the button does
            // nothing.
            if (!this.model!!.user.isIFollowUser) {
                AnalyticsReporter.reportFollowUser(this.model!!, getStreamContext()!!.config, !isOwnerPlayer())
                FollowHelper.toggleFollow(this.model!!.user)
                mFollowView.setImageResource(DrawableRes.ic_video_detail_followed)
                // Animates an int from 0 to 800 over 800 ms, matching the ranges
                // FollowAnimatorUpdateListener uses for its fade.
                val animator = ValueAnimator.ofInt(0, 800)
                animator.duration = 800
                animator.addUpdateListener(FollowAnimatorUpdateListener(this))
                animator.addListener(FollowAnimatorListener(this))
                animator.start()
                followAnimator = animator
            }
        }
        // onBind runs for every bound model, and EventBus rejects a second registration of the
        // same subscriber, so registration happens only once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }
}

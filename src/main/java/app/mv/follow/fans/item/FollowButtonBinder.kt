/*
 * Draws and toggles the follow button of one row and keeps it in step with follow changes made
 * anywhere. onBind paints the button from isIFollowUser, and a tap goes to
 * FollowHelper.toggleFollow. After binding, the button is repainted only when a FollowStateEvent
 * for the same user id arrives. The binder is on EventBus from onCreate to onDestroy. Each binder
 * loads both background drawables once.
 */
package app.mv.follow.fans.item

import android.graphics.drawable.Drawable
import android.widget.TextView
import app.model2.UserProfile
import app.mv.follow.R
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import app.user.block.FollowHelper
import app.user.block.FollowStateEvent
import app.util2.ResourceUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FollowButtonBinder : RecyclerPresenter<UserProfile>() {
    private val mFollowBtn by MiscUtils.lazyView<TextView>(this, R.id.follow_btn)
    private val followDrawable: Drawable = ResourceUtils.getDrawable(R.drawable.selector_button_yellow)
    private val followedDrawable: Drawable = ResourceUtils.getDrawable(R.drawable.selector_grey_bg)

    override fun onCreate() {
        EventBus.getDefault().register(this);
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    override fun onBind(model: UserProfile, context: ItemViewHolder.HolderContext) {
        updateButton(model)
        mFollowBtn.setOnClickListener {
            followUser(model)
        }
    }

    private fun updateButton(user: UserProfile) {
        if (user.isIFollowUser) {
            mFollowBtn.setText(ResourceUtils.getString2(R.string.following))
            mFollowBtn.setBackground(followedDrawable)
        } else {
            mFollowBtn.setText(ResourceUtils.getString2(R.string.follow))
            mFollowBtn.setBackground(followDrawable)
        }
    }

    private fun followUser(user: UserProfile) {
        FollowHelper.toggleFollow(user);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FollowStateEvent) {
        // Matching by id lets every row bound to that user update. The flag is copied into the
        // bound model so that rebinding the same object shows the new state.
        if (event.user.id == model!!.id) {
            model!!.isIFollowUser = event.user.isIFollowUser
            updateButton(event.user)
        }
    }
}

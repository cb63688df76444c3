/*
 * Shows the total likes the profile has received and updates it when a LikeToggledEvent arrives
 * for a video owned by this profile.
 */
package app.profile.card2

import android.widget.TextView
import app.analytics.PhotoUtils
import app.social.like.LikeToggledEvent
import app.model2.UserProfile
import app.profile.ViewIds
import app.profile.album.MiscUtils
import app.profile.card.ProfileParams
import app.util2.SizeFormatter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LikeCountPresenter : EventBusPresenter<UserProfile, ProfileParams>() {
    private val mLikeCountView by MiscUtils.bindView<TextView>(this, ViewIds.like_count_view)
    override fun onBind2(model: UserProfile, context: ProfileParams) {
        updateLikeCount(model.likedCount.toLong())
    }

    private fun updateLikeCount(likedCount: Long) {
        mLikeCountView.text = SizeFormatter.formatCount(likedCount)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LikeToggledEvent) {
        val userModel = model!!
        // Events for other users' videos are ignored; user!! throws if the video carries no user.
        if (event.video.user!!.id != userModel.id) {
            return
        }
        // The count is updated through PhotoUtils from the video's liked flag, then read back from
        // the model for display.
        PhotoUtils.updateLikedCount(userModel, event.video.stat!!.liked)
        updateLikeCount(userModel.likedCount.toLong())
    }
}

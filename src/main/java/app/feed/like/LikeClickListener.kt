/*
 * Logs a like or unlike click for the bound video, choosing the event from its current liked
 * state, and then toggles the like. A click with no model bound does nothing.
 */
package app.feed.like

import app.analytics.Analytics
import app.feed.stats.VideoStatJsonBuilder
import app.home.photo.PhotoConstant
import app.social.like.LikeActionHelper
import app.model2.VideoModel
import android.view.View

internal class LikeClickListener(private val presenter: LikePresenter) : View.OnClickListener {

    override fun onClick(v: View?) {
        val video = presenter.model as VideoModel?
        if (video != null) {
            // The state is read before toggleLike, so a liked video logs UnlikeVideo, which is the
            // action about to be taken.
            if (video.stat.liked) {
                val tabId: Int = presenter.getExtra2(PhotoConstant.KEY_TAB_ID)
                VideoStatJsonBuilder.buildCommonJson(tabId, video).toString().apply {
                    Analytics.logEvent("Click", "UnlikeVideo", this)
                }
            } else {
                val tabId: Int = presenter.getExtra2(PhotoConstant.KEY_TAB_ID)
                VideoStatJsonBuilder.buildCommonJson(tabId, video).toString().apply {
                    Analytics.logEvent("Click", "LikeVideo", this)
                }
            }
            LikeActionHelper.toggleLike(video)
        }
    }
}

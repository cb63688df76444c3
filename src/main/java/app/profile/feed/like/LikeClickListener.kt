/*
 * Toggles the like state of the bound video on tap by calling the like or unlike API. It flips the
 * liked flag and posts a LikeToggledEvent straight away, without waiting for the server's
 * response. The error consumer gets code 0 for unlike or 1 for like, along with the model.
 */
package app.profile.feed.like

import android.view.View
import app.model2.VideoModel
import app.net.client.RxSchedulers
import app.social.like.LikeToggledEvent
import app.social.like.VideoApiHolder
import org.greenrobot.eventbus.EventBus
import unnamed.ErrorConsumer
import unnamed.LikeSuccessConsumer

class LikeClickListener(private val likePresenter: LikePresenter) : View.OnClickListener {
    override fun onClick(v: View) {
        // Taps do nothing until a model is bound or while it is invalid.
        val model: VideoModel = likePresenter.model ?: return
        if (!model.isValid()) return
        if (model.stat.liked) {
            VideoApiHolder.getVideoApi().unlikeVideo(model.user.id, model.videoId)
                .observeOn(RxSchedulers.mainScheduler)
                .subscribe(LikeSuccessConsumer.unlike, ErrorConsumer(0, model))
            // Set right after subscribing, before the request completes, so the UI changes
            // immediately.
            model.stat.liked = false
            EventBus.getDefault().post(LikeToggledEvent(model, false))
        } else {
            VideoApiHolder.getVideoApi().likeVideo(model.user.id, model.videoId)
                .observeOn(RxSchedulers.mainScheduler)
                .subscribe(LikeSuccessConsumer.like, ErrorConsumer(1, model))
            model.stat.liked = true
            EventBus.getDefault().post(LikeToggledEvent(model, true))
        }
    }
}

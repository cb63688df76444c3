package app.social.like

import app.model2.VideoModel
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

// Reverts the like state that was posted before the request failed.
class LikeFailureHandler<T>(private val video: VideoModel) : Consumer<T> {
    /**
     * Sends false, the opposite of the true LikeActionHelper sends when liking.
     */
    override fun accept(t: T) {
        EventBus.getDefault().post(LikeToggledEvent(video, false))
    }
}

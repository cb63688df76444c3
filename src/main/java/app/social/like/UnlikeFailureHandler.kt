package app.social.like

import app.model2.VideoModel
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

// Reverts the unlike state that was posted before the request failed.
class UnlikeFailureHandler<T>(private val video: VideoModel) : Consumer<T> {
    /**
     * Sends true, the opposite of the false LikeActionHelper sends when unliking.
     */
    override fun accept(t: T) {
        EventBus.getDefault().post(LikeToggledEvent(video, true))
    }
}

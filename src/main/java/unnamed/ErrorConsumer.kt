package unnamed

import app.model2.VideoModel
import app.social.like.LikeToggledEvent
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

/**
 * A failed like (action 1) or unlike (action 0) request: the flag set before the request is put
 * back and the lists hear it again.
 */
class ErrorConsumer(private val action: Int, private val model: VideoModel) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        val liked = action == 0
        model.stat.liked = liked
        EventBus.getDefault().post(LikeToggledEvent(model, liked))
    }
}

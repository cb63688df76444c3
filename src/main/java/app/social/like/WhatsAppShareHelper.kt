/*
 * Reports a WhatsApp share of a video to the server and posts a successful ShareEvent at once. If
 * the request errors, the nested handler posts a failed ShareEvent for the same video, so
 * subscribers see true and then false.
 */
package app.social.like

import app.model2.VideoModel
import app.net.client.RxSchedulers
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

object WhatsAppShareHelper {
    class ShareFailureHandler<T>(private val video: VideoModel) : Consumer<T> {
        override fun accept(t: T) {
            EventBus.getDefault().post(ShareEvent(video, false))
        }
    }
    fun shareToWhatsApp(video: VideoModel) {
        val eventBus = EventBus.getDefault()
        VideoApiHolder.getVideoApi()
            .shareVideo(video.videoId, SharePlatform.WHATSAPP.ordinal)
            .observeOn(RxSchedulers.mainScheduler)
            .doOnError(ShareFailureHandler(video))
            .subscribe({ }, { })
        eventBus.post(ShareEvent(video, true))
    }
}

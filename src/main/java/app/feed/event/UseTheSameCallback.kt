/*
 * Login listener that retries requestFeatureMe after a successful login; the start, token and
 * error callbacks do nothing, so a failed login drops the request.
 */
package app.feed.event

import app.login.callback.LoginListener
import app.video.detail.VideoDetailViewModel
import app.videodetail.context.VideoDetailContext

class UseTheSameCallback(private val helper: UseTheSameHelper, private val videoInfo: VideoDetailViewModel, private val templateInfo: VideoDetailContext) : LoginListener {
    override fun onSuccess() {
        helper.requestFeatureMe(videoInfo, templateInfo)
    }

    override fun onStart() {}
    override fun onToken(token: String) {}
    override fun onError(error: Throwable) {}
}

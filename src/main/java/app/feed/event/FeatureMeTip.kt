/*
 * Handles a feature-me click on the video detail screen. A logged-out user is sent to the login
 * dialog and the click is retried on success; a logged-in user first confirms in a dialog, after
 * which the tip view fades in. featureMeConfirmed is kept per instance, so after one confirmation
 * later clicks skip the dialog and only show the tip again.
 */
package app.feed.event

import android.view.View
import android.view.animation.AlphaAnimation
import app.login.callback.LoginListener
import app.user.session.UserManager
import app.util4.MainHandler
import app.video.detail.VideoDetailViewModel
import app.video.logging.VideoPreviewLogger
import app.videodetail.context.VideoDetailContext
import com.kwai.mv.dialog.FeatureMeDialog

class FeatureMeTip {

    var featureMeConfirmed = false

    fun handleFeatureMeClick(viewModel: VideoDetailViewModel, context: VideoDetailContext, view: View) {
        // Items with a videoId of -1 are ignored.
        if (viewModel.currentItem!!.videoId == -1L) return
        if (UserManager.getInstance().isLogin) {
            if (featureMeConfirmed) {
                fadeInView(context, view)
            } else {
                val dialog = FeatureMeDialog(context.activity)
                dialog.setSourceId(viewModel.currentItem!!.videoId)
                    .setListener(object : FeatureMeDialog.ConfirmListener {
                        override fun onConfirm() {
                            featureMeConfirmed = true
                            fadeInView(context, view)
                            VideoPreviewLogger
                                .reportClick("VideoPreviewFeatureMe", viewModel.currentItem!!, false)
                        }
                    })
                    .show()
            }
        } else {
            UserManager.getInstance().showLoginDialog(context.activity, "VideoDetail", object : LoginListener {
                override fun onStart() {}
                override fun onSuccess() {
                    // Retries the whole click after login, which now takes the logged-in branch.
                    handleFeatureMeClick(viewModel, context, view)
                }

                override fun onToken(token: String) {}
                override fun onError(error: Throwable) {}
            })
        }
    }

    fun fadeInView(context: VideoDetailContext, view: View) {
        // An already visible tip is left alone, which also avoids queuing a second fade-out.
        if (view.visibility == View.VISIBLE) return
        view.visibility = View.VISIBLE
        val animation = AlphaAnimation(0f, 1f).also { it.duration = 160 }
        view.startAnimation(animation)
        // Fades the tip out 3000 ms after it appears.
        MainHandler.postDelayed(FadeOutTask(context, view), 3000)
    }
}

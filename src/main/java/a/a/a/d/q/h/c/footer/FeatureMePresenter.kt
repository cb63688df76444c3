package a.a.a.d.q.h.c.footer

import android.app.Activity
import android.view.View
import app.detail.StringRes
import app.detail.ViewIds
import app.detail.stream.presenter.base.BaseDetailPresenter
import app.login.callback.LoginListener
import app.model2.VideoModel
import app.profile.album.MiscUtils
import app.profile.album.lazyView
import app.recycler.ItemViewHolder
import app.user.session.UserManager
import app.video.logging.VideoPreviewLogger
import com.kwai.mv.dialog.FeatureMeDialog

/**
 * "Feature me" button on the user's own published videos: after login it asks for the video to be
 * featured through FeatureMeDialog; once the request is sent, further taps only repeat that the
 * application was received.
 */
class FeatureMePresenter : BaseDetailPresenter() {
    private val featureMeView: View by lazyView(ViewIds.feature_me)
    private var featureMeConfirmed = false

    override fun onBind(model: VideoModel, holderContext: ItemViewHolder.HolderContext) {
        featureMeConfirmed = false
        // Only a published video (a real id) of the user's own can be put forward.
        if (!isOwnVideo() || model.videoId == -1L) {
            featureMeView.visibility = View.GONE
            return
        }
        featureMeView.visibility = View.VISIBLE
        featureMeView.setOnClickListener { requestFeatureMe() }
    }

    fun requestFeatureMe() {
        val video = model ?: return
        val activity = createListener<Activity>() ?: return
        if (!UserManager.getInstance().isLogin) {
            // After login the request runs again.
            UserManager.getInstance().showLoginDialog(activity, "VideoDetail", object : LoginListener {
                override fun onStart() {}
                override fun onSuccess() {
                    requestFeatureMe()
                }

                override fun onToken(token: String) {}
                override fun onError(error: Throwable) {}
            })
            return
        }
        if (featureMeConfirmed) {
            MiscUtils.showResToast(StringRes.received_application)
            return
        }
        FeatureMeDialog(activity)
                .setSourceId(video.videoId)
                .setListener(object : FeatureMeDialog.ConfirmListener {
                    override fun onConfirm() {
                        featureMeConfirmed = true
                        VideoPreviewLogger.reportClick("VideoPreviewFeatureMe", video, !isOwnerPlayer())
                    }
                })
                .show()
    }
}

/*
 * Drives two detail-screen actions. useSameTemplate shows a blocking loading dialog, fetches the
 * item's template by id and opens the maker with the first template; the dialog is dismissed when
 * the stream ends either way, and failures show a network-error toast. requestFeatureMe goes
 * through login and a one-time confirmation dialog, recording the confirmation in
 * featureMeConfirmed.
 */
package app.feed.event

import android.annotation.SuppressLint
import app.detail.StringRes
import app.mv.api2.ApiServices
import app.net.client.RxSchedulers
import app.profile.album.MiscUtils
import app.user.session.UserManager
import app.video.detail.VideoDetailViewModel
import app.video.logging.VideoPreviewLogger
import app.videodetail.context.VideoDetailContext
import com.kwai.mv.dialog.FeatureMeDialog
import com.braderia.drabelia.dialog.BlockLoadingDialog

class UseTheSameHelper {
    var featureMeConfirmed = false

    @SuppressLint("CheckResult")
    fun useSameTemplate(viewModel: VideoDetailViewModel, context: VideoDetailContext) {
        // Items with a feedId of -1 or a templateId of 0 or below do nothing, before any logging
        // or dialog.
        if (viewModel.currentItem!!.feedId == -1L || viewModel.currentItem!!.templateId <= 0) return
        VideoPreviewLogger.reportClick("UsetheSame", viewModel.currentItem!!, false)
        BlockLoadingDialog(context.activity).also { it.show() }.run {
            // An empty list is filtered out and firstOrError then fails, so it also ends in the
            // network-error toast.
            ApiServices.getMasterApiService2().getTemplatesByIdsV5(viewModel.currentItem!!.templateId.toString())
                .filter(TemplateAvailableFilter)
                .firstOrError()
                .observeOn(RxSchedulers.mainScheduler)
                .doFinally(DismissDialogAction(this))
                .subscribe(TemplateUseAction(context, viewModel), NetworkErrorHandler)
        }
    }

    fun requestFeatureMe(viewModel: VideoDetailViewModel, context: VideoDetailContext) {
        if (UserManager.getInstance().isLogin) {
            if (featureMeConfirmed) {
                MiscUtils.showResToast(StringRes.received_application)
            } else {
                val dialog = FeatureMeDialog(context.activity)
                dialog.setSourceId(viewModel.currentItem!!.videoId)
                    .setListener(FeatureMeConfirmListener(this, viewModel))
                    .show()
            }
        } else {
            UserManager.getInstance().showLoginDialog(context.activity, "VideoDetail", UseTheSameCallback(this, viewModel, context))
        }
    }
}

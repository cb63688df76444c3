package a.a.a.d.q.h.c.footer

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import app.detail.ViewIds
import app.detail.stream.presenter.base.BaseDetailPresenter
import app.factory.BrileDexHelper
import app.feed.event.DismissDialogAction
import app.feed.event.NetworkErrorHandler
import app.feed.event.TemplateAvailableFilter
import app.model2.VideoModel
import app.mv.api2.ApiServices
import app.net.client.RxSchedulers
import app.profile.album.lazyView
import app.recycler.ItemViewHolder
import app.video.logging.VideoPreviewLogger
import com.braderia.drabelia.dialog.BlockLoadingDialog

/**
 * "Use the same" button: fetches the template the video was made with and starts making a video
 * from it. Hidden for videos without a template.
 */
class UseSamePresenter : BaseDetailPresenter() {
    private val useSameView: View by lazyView(ViewIds.btn_use_same)

    override fun onBind(model: VideoModel, holderContext: ItemViewHolder.HolderContext) {
        if (model.templateId <= 0) {
            useSameView.visibility = View.GONE
            return
        }
        useSameView.visibility = View.VISIBLE
        useSameView.setOnClickListener { useSameTemplate() }
    }

    @SuppressLint("CheckResult")
    fun useSameTemplate() {
        val video = model ?: return
        val activity = createListener<Activity>() ?: return
        VideoPreviewLogger.reportClick("UsetheSame", video, !isOwnerPlayer())
        // The loading dialog stays up for the whole request; an empty result shows the network toast.
        val dialog = BlockLoadingDialog(activity).also { it.show() }
        ApiServices.getMasterApiService2().getTemplatesByIdsV5(video.templateId.toString())
                .filter(TemplateAvailableFilter)
                .firstOrError()
                .observeOn(RxSchedulers.mainScheduler)
                .doFinally(DismissDialogAction(dialog))
                .subscribe({ response ->
                    BrileDexHelper.startMakeFromSource(activity, response.items[0], "UseTheSame", null, null, video, 24)
                }, NetworkErrorHandler)
    }
}

/*
 * Shows a blocking loading dialog, fetches the template named by a VideoModel's templateId, and
 * starts making from the given source with the first returned template.
 */
package home.flags

import com.trello.rxlifecycle3.components.support.RxFragmentActivity
import android.annotation.SuppressLint
import app.ad.AdPlacement
import app.ad.manager.AdConfig2
import app.factory.BrileDexHelper
import app.model2.VideoModel
import app.mv.api2.ApiServices
import app.mv.template.MvConfig
import app.net.client.RxSchedulers
import app.network.rx.ErrorLogConsumer
import com.braderia.drabelia.dialog.BlockLoadingDialog

class TemplateLoader {
    companion object {
        @SuppressLint("CheckResult")
        fun loadAndShow(context: RxFragmentActivity, aiAlbum: VideoModel, source: String) {
            val dialog = BlockLoadingDialog(context)
            dialog.show()
            // bindToLifecycle ends the request with the activity. firstOrError turns an empty or
            // filtered-out response into an error for ErrorLogConsumer, and doFinally dismisses
            // the dialog after success, error or disposal.
            ApiServices.getMasterApiService2()
                    .queryTemplate(MvConfig.code, aiAlbum.templateId.toString(),
                            AdConfig2.instance.isAdDisabled(AdPlacement.REWARD_HOME_START_MAKING))
                    .compose(context.bindToLifecycle())
                    .filter { !it.data.isNullOrEmpty() }
                    .firstOrError()
                    .observeOn(RxSchedulers.mainScheduler)
                    .doFinally { dialog.dismiss() }
                    .subscribe({
                        BrileDexHelper.startMakeFromSource(context, it.data!![0], source)
                    }, ErrorLogConsumer())
        }
    }
}

/*
 * Shows a loading dialog, fetches the tip title and text from the server, and then shows them in
 * the effect dialog. A response counts only when both fields are non-empty. Valid responses are
 * cached in ZaoEffectPrefs. Any failure falls back to the cached pair, or to bundled template
 * strings. On the main scheduler, a ZaoEffectStateEvent(true) is posted before the dialog appears.
 */
package app.zao.effect

import android.annotation.SuppressLint
import android.app.Activity
import app.StringResources
import app.net.client.RxSchedulers
import app.net.response.BaseResponse
import app.util2.ResourceUtils
import app.zao.effect.api.ZaoEffectApiHolder.zaoEffectApi
import app.zao.effect.event.ZaoEffectStateEvent
import app.zao.effect.prefs.ZaoEffectPrefs
import app.zao.effect.stats.ZaoStatsLogger
import app.zao.model.ZaoTipInfo
import com.kwai.photoselector.zaoeffect.ZaoEffectDialog
import com.kwai.photoselector.zaoeffect.ZaoLoadingDialog
import org.greenrobot.eventbus.EventBus

class ZaoEffectPresenter constructor(private val activity: Activity, cancelable: Boolean) {
    private val loadingDialog = ZaoLoadingDialog(activity)
    private var effectDialog = ZaoEffectDialog(activity, cancelable)

    @SuppressLint("CheckResult")
    fun showEffectTips() {
        loadingDialog.show()
         zaoEffectApi.fetchTipInfo()
                .filter {
                    val data = it.data

                    data != null && data.zaoTipContent?.isNotEmpty() ?: false
                            && ((data.zaoTipTitle?.isNotEmpty()) ?: false)
                }
                .firstOrError()
                .toObservable()
                .doOnNext {
                    // Only server data that passed the filter is cached; buildTipInfo writes
                    // nothing back.
                    it.data!!.apply {
                        ZaoEffectPrefs.licenseTitle = zaoTipTitle
                        ZaoEffectPrefs.licenseContent = zaoTipContent
                    }
                }
                .onErrorReturn {
                    buildTipInfo()
                }
                .observeOn(RxSchedulers.mainScheduler)
                .doFinally {
                    // Runs whether the tip is shown or the subscription ends otherwise.
                    loadingDialog.dismiss()
                }
                .subscribe {
                    it.data.let { tipInfo ->
                        EventBus.getDefault().post(ZaoEffectStateEvent(true))
                        val title = tipInfo!!.zaoTipTitle
                        // The content is cleaned by convertNewlines before display; the title is
                        // shown as received.
                        effectDialog.showTip(title, convertNewlines(tipInfo.zaoTipContent))
                        effectDialog.show()

                        ZaoStatsLogger.reportPrivacyWindowShow()
                    }
                }
    }

    // Falls back to the cached tips, or to the bundled template texts
    private fun buildTipInfo(): BaseResponse<ZaoTipInfo> {
        val tipInfoResponse = BaseResponse<ZaoTipInfo>()

        // The cache is used only when both values are non-empty, so a half-stored pair falls back
        // to the template texts.
        return if (!ZaoEffectPrefs.licenseTitle.isNullOrEmpty() && !ZaoEffectPrefs.licenseContent.isNullOrEmpty()) {
            tipInfoResponse.data = ZaoTipInfo(ZaoEffectPrefs.licenseTitle!!, ZaoEffectPrefs.licenseContent!!)
            tipInfoResponse
        } else {
            val title = ResourceUtils.getString(StringResources.zao_tips_title_for_template)
            tipInfoResponse.data = ZaoTipInfo(title,
                    ResourceUtils.getString(StringResources.zao_tips_content_for_template))
            tipInfoResponse
        }
    }

    // Drops the last 4 characters and turns "-n" markers into line breaks
    private fun convertNewlines(source: String): String =
            if (source.length > 4) {
                // For "a-nb1234" (8 characters) this gives "a-nb" and then "a\nb"; input of four
                // or fewer characters becomes empty.
                source.removeRange(source.length - 4, source.length).replace("-n", "\n")
            } else {
                ""
            }
}
